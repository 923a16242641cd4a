/*
 * Builds a three-pair line-matching exercise from images, where each pair is a left picture and a
 * right picture that share one asset number. serialize draws separate display orders for the two
 * columns plus three asset numbers, and returns them as JSON. deserialize restores them and calls
 * build. createTemplate loads the images and sets each beside a dot in a row layout. It records
 * which row holds each dot, then passes the dots in pair order and the rows in display order to
 * the template.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.word;

import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Word008 extends MatchLineGenerator {

    @Override
    public String serialize(String argument) {
        // order holds the row indices that srcOrder and destOrder permute, and srcOrder is a
        // shuffled copy of it.
        List<Integer> order = ListUtils.range(0, pairCount);
        List<Integer> srcOrder = new ArrayList<>();
        srcOrder.addAll(order);
        Collections.copy(srcOrder, order);
        ListUtils.shuffle(srcOrder);

        // destOrder is copied from srcOrder and shuffled separately, so the right column's order
        // is drawn independently of the left's.
        List<Integer> destOrder = new ArrayList<>();
        destOrder.addAll(srcOrder);
        Collections.copy(destOrder, srcOrder);
        ListUtils.shuffle(destOrder);

        // Pool built with the bounds 1 and 14. sample takes pairCount of them, and the order it
        // returns decides which pair gets index 0, 1 or 2.
        List<Integer> assetPool  = ListUtils.range(1, 14, true);
        List<Integer> assetNo = new ArrayList<>(ListUtils.sample(assetPool, pairCount));

        SaveData saveData = new SaveData();
        saveData.srcOrder = srcOrder;
        saveData.destOrder = destOrder;
        saveData.assetNo = assetNo;
        Json json = new Json();
        String out = json.toJson(saveData, SaveData.class);

        return out;
    }

    @Override
    public void deserialize(String state) {
        Json json = new Json();
        // The fields are all assigned from the saved JSON before build is called, since
        // createTemplate reads each of them.
        SaveData saveData = json.fromJson(SaveData.class, state);
        srcOrder = saveData.srcOrder;
        destOrder = saveData.destOrder;
        assetNo = saveData.assetNo;


        build(new Action[0]);
    }

    private List<Integer> srcOrder;
    private List<Integer> destOrder;

    /**
     * Asset number per pair index. createTemplate loads left_n and right_n with the same n, so
     * both images of a pair share it.
     */
    private List<Integer> assetNo;

    public static class SaveData {
        List<Integer> srcOrder;
        List<Integer> destOrder;
        List<Integer> assetNo;
    }

    @Override
    public MatchLineTemplate createTemplate() {
        MatchLineTemplate template = new MatchLineTemplate(this.entityFactory, pairCount, pairCount - 1);

        template.setQuestion(getQuestion());


        // 连线用的点
        List<SpriteEntity> srcDots = new ArrayList<>();
        List<SpriteEntity> destDots = new ArrayList<>();
        List<SpriteEntity> left = new ArrayList<>();
        List<SpriteEntity> right = new ArrayList<>();
        List<HorizontalLayout> left_dot = new ArrayList<>();
        List<HorizontalLayout> right_dot = new ArrayList<>();
        String assetPath = getAssetPath();



        Asset temAsset;
        // For example, with assetNo [3, 11, 7], index 0 loads left_3 and right_3, index 1 loads
        // left_11 and right_11, and index 2 loads left_7 and right_7.
        for(int i = 0; i < pairCount; i++){
            temAsset = new Asset(assetPath, "left_"+ this.assetNo.get(i));
            SpriteEntity temSprite = this.entityFactory.createSprite(temAsset.texture);
            temSprite.setGravity(17);
            left.add(temSprite);
            temAsset = new Asset(assetPath, "right_"+ this.assetNo.get(i));
            temSprite = this.entityFactory.createSprite(temAsset.texture);
            temSprite.setGravity(17);
            right.add(temSprite);
        }


        Map<String, String> viewMap = new HashMap<>();

        for(int i = 0 ; i < left.size(); i++){
            HorizontalLayout layout = new HorizontalLayout();
            layout.setGravity(17);
            // layoutSize is the int 40, so each row gets 60 above and 60 below. layoutSize / 4 is
            // integer division and gives a margin of 10 between picture and dot.
            layout.setMarginTop(layoutSize*1.5f);
            layout.setMarginBottom(layoutSize*1.5f);
            left_dot.add(layout);

            layout.addChild(left.get(i));
            SpriteEntity point = this.entityFactory.createDot();


            point.setGravity(17);
            point.setMarginLeft(layoutSize / 4);
            layout.addChild(point);


            // Dots are collected in pair order, so srcDots[i] and destDots[i] belong to the two
            // images with the same asset number.
            srcDots.add(point);
            viewMap.put(point.getId(), layout.getId());
        }
        // Right rows put the dot before the picture, and its margin of 10 on the right side
        // separates dot and picture.
        for(int i = 0 ; i < right.size(); i++){
            HorizontalLayout layout = new HorizontalLayout();
            layout.setGravity(17);
            layout.setMarginTop(layoutSize*1.5f);
            layout.setMarginBottom(layoutSize*1.5f);
            right_dot.add(layout);


            SpriteEntity point = this.entityFactory.createDot();
            point.setGravity(17);
            point.setMarginRight(layoutSize / 4);

            layout.addChild(point);
            layout.addChild(right.get(i));

            destDots.add(point);
            viewMap.put(point.getId(), layout.getId());
        }

        // Rows are permuted by srcOrder and destOrder while the dots keep pair order. Because
        // viewMap links each dot to its own row, each dot stays inside its row wherever the row is
        // placed.
        template.setDots(srcDots, destDots);
        template.setSourceLayouts(ListUtils.reorder(left_dot, srcOrder));
        template.setDestinationLayouts(ListUtils.reorder(right_dot, destOrder));


        template.view.setViewMap(viewMap);
        template.matchPanel.setGravity(17);


        template.dstPanel.setMarginLeft(180);
        return template;
    }


    private final int optionCount = 14;
    private final int pairCount = 3;
    private final int layoutSize = 40;

}
