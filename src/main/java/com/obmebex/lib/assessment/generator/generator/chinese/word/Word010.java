/*
 * Builds a three-pair line-matching exercise whose six images all come from one numbered asset
 * folder: left_1 to left_3 and right_1 to right_3, where left_k and right_k share a pair index.
 * serialize draws separate display orders for the two columns and one folder number, and stores
 * them as JSON. deserialize restores them and calls build. createTemplate loads the images and
 * sets each beside a dot in a row layout, maps dots to rows, and hands the template the dots in
 * pair order and the rows in the saved display orders.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.word;

import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.resource.Asset;
import com.obmebex.lib.assessment.widget.MatchLineLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Word010 extends MatchLineGenerator {

    @Override

    public String serialize(String state){

        // order holds the row indices that srcOrder and destOrder permute, and srcOrder is a
        // shuffled copy of it.
        List<Integer> order = ListUtils.range(0, pairCount);
        List<Integer> srcOrder = new ArrayList<>();
        srcOrder.addAll(order);
        Collections.copy(srcOrder, order);
        ListUtils.shuffle(srcOrder);

        // destOrder is copied from srcOrder and shuffled on its own, so the two columns get
        // separately drawn orders.
        List<Integer> destOrder = new ArrayList<>();
        destOrder.addAll(srcOrder);
        Collections.copy(destOrder, srcOrder);
        ListUtils.shuffle(destOrder);


        // A single folder number drawn with the bounds 1 and 6, rather than one number per pair.
        // The pair identity comes from the file suffix in createTemplate.
        int assetNo = ListShuffler.randomInt(1,  6, true);


        SaveData saveData = new SaveData();
        saveData.srcOrder = srcOrder;
        saveData.destOrder = destOrder;
        saveData.assetsNo= assetNo;

        String out = new Json().toJson(saveData, SaveData.class);
        return out;
    }

    @Override
    public void deserialize(String state){
        // All three fields are assigned from the saved JSON before build is called, since
        // createTemplate reads each of them.
        Json json = new Json();
        SaveData saveData = json.fromJson(SaveData.class, state);
        srcOrder = saveData.srcOrder;
        destOrder = saveData.destOrder;
        assetsNo = saveData.assetsNo;


        build(new Action[0]);
    }

    private List<Integer> srcOrder;
    private List<Integer> destOrder;

    /**
     * Folder number used as the prefix of every image path in createTemplate.
     */
    private int assetsNo;

    public static class SaveData {
        List<Integer> srcOrder;
        List<Integer> destOrder;
        int assetsNo;
    }

    @Override
    public MatchLineTemplate createTemplate() {
        MatchLineTemplate template = new MatchLineTemplate(this.entityFactory, pairCount, pairCount - 1);


        template.setQuestion(getQuestion());


        List<SpriteEntity> srcDots = new ArrayList<>();
        List<SpriteEntity> destDots = new ArrayList<>();

        List<SpriteEntity> left = new ArrayList<>();
        List<SpriteEntity> right = new ArrayList<>();
        List<HorizontalLayout> left_dot = new ArrayList<>();
        List<HorizontalLayout> right_dot = new ArrayList<>();


        String TEMPLATE_ASSET_PATH = getAssetPath();
        SpriteEntity tem;
        Asset a_left = null;
        Asset a_right = null;


        // With assetsNo 2, index i loads 2/left_(i+1) and 2/right_(i+1), so i = 0 gives 2/left_1
        // and 2/right_1. The loop bound 3 equals pairCount.
        for(int i = 0;i < 3; i++){
            a_left = new Asset(TEMPLATE_ASSET_PATH, assetsNo + "/left_"+ (i+1));
            tem = this.entityFactory.createSprite(a_left.texture);
            tem.setGravity(17);
            left.add(tem);

            a_right = new Asset(TEMPLATE_ASSET_PATH, assetsNo + "/right_"+(i+1));
            tem = this.entityFactory.createSprite(a_right.texture);
            tem.setGravity(17);
            right.add(tem);

        }

        Map<String, String> viewMap = new HashMap<>();

        // Left rows place the image before its dot, with a margin of 10 between them. Every row on
        // both sides gets a top margin of layoutSize, which is 100.
        for(int i = 0 ; i < left.size(); i++){
            HorizontalLayout layout = new HorizontalLayout();
            layout.setGravity(19);
            layout.setMarginTop(layoutSize);
            left_dot.add(layout);

            layout.addChild(left.get(i));
            SpriteEntity point = this.entityFactory.createDot();
            point.setGravity(17);

            point.setMarginLeft(10);
            layout.addChild(point);


            // srcDots and destDots grow in pair order, so index i in both lists holds the dots for
            // left_(i+1) and right_(i+1).
            srcDots.add(point);
            viewMap.put(point.getId(), layout.getId());
        }
        // Right rows add the dot first, with its margin of 10 on the right, and then the image.
        for(int i = 0 ; i < right.size(); i++){
            HorizontalLayout layout = new HorizontalLayout();
            layout.setGravity(17);
            layout.setMarginTop(layoutSize);
            right_dot.add(layout);

            SpriteEntity point = this.entityFactory.createDot();
            point.setGravity(17);
            point.setMarginRight(10);
            layout.addChild(point);
            layout.addChild(right.get(i));

            destDots.add(point);
            viewMap.put(point.getId(), layout.getId());
        }


        // The dots stay in pair order while the rows are permuted by srcOrder and destOrder.
        // viewMap ties each dot to the row that contains it.
        template.setDots(srcDots, destDots);
        // 注意这里用的是List，不是entity
        template.setSourceLayouts(ListUtils.reorder(left_dot, srcOrder));
        template.setDestinationLayouts(ListUtils.reorder(right_dot, destOrder));


        template.view.setViewMap(viewMap);
        template.matchPanel.setGravity(17);


        template.dstPanel.setMarginLeft(150);
        return template;
    }


    private final int optionCount = 6;
    private final int pairCount = 3;
    private final int layoutSize = 100;


}
