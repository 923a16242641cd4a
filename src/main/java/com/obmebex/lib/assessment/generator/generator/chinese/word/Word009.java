/*
 * Builds a drag-to-fill exercise with two rows. The top row shows two hint images followed by four
 * empty grooves, and the second row shows four answer images in shuffled order. serialize only
 * picks an asset folder number and stores it as JSON, and deserialize restores it and calls build.
 * createTemplate loads every image from that folder and passes the answers, the grooves and a
 * reordered answer list to the template through setDragData.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.word;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Word009 extends DragMatchGenerator {

    @Override
    public String serialize(String state) {
        Checks.check(state);
        // Folder number drawn with the bounds 1 and optionCount (6). It is the only saved state,
        // so the shuffles inside createTemplate are drawn anew on each call and are not part of
        // the saved string.
        int assetID = ListShuffler.randomInt(1, optionCount,true);

        Json json = new Json();
        SaveData saveData = new SaveData();
        saveData.assetNo = assetID;
        return json.toJson(saveData, SaveData.class);
    }

    @Override
    public void deserialize(String state) {
        Json json = new Json();

        SaveData saveData = json.fromJson(SaveData.class, state);
        this.assetNo = saveData.assetNo;


        build(new Action[0]);
    }
    public static class SaveData {

        int assetNo;

    }


    /**
     * Folder number set by deserialize, and every image path in createTemplate starts with it.
     */
    int assetNo;

    private final int answerCount = 4;
    private final int optionCount = 6;
    /**
     * Created when the instance is constructed and reused as the texture for all four groove
     * sprites.
     */
    private final Asset grooveAsset = new Asset(getAssetPath(), "groove");
    /**
     * Horizontal spacing placed between the hints, the grooves and the answers.
     */
    private final float gap = 20;
    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(this.entityFactory, -1);

        template.setQuestion(getQuestion());
        VerticalLayout dragLayout = new VerticalLayout();
        dragLayout.setGravity(17);
        template.dragPanel.addChild(dragLayout);
        // With assetNo 5, the hints come from 5/hint_1 and 5/hint_2 under this path, and the
        // answers from 5/answer_1 to 5/answer_4.
        String TEMPLATE_ASSET_PATH = getAssetPath();
        // 第一行：提示图和凹槽
        HorizontalLayout horizontalLayout = new HorizontalLayout();
        horizontalLayout.setGravity(17);
        horizontalLayout.setMarginTop(130);
        dragLayout.addChild(horizontalLayout);



        SpriteEntity firstHint = this.entityFactory.createSprite(new Asset(TEMPLATE_ASSET_PATH, assetNo + "/hint_1").texture);
        horizontalLayout.addChild(firstHint);
        firstHint.setGravity(17);

        SpriteEntity secondHint = this.entityFactory.createSprite(new Asset(TEMPLATE_ASSET_PATH, assetNo + "/hint_2").texture);
        horizontalLayout.addChild(secondHint);
        secondHint.setGravity(17);
        secondHint.setMarginLeft(gap);

        SpriteEntity temGroove;
        List<SpriteEntity> groove = new ArrayList<>();
        // Four grooves follow the hints in the same row, each with a margin of 20 on its left. The
        // groove list keeps them in left-to-right order for setDragData.
        for(int i = 0; i < 4; i++){
            temGroove = this.entityFactory.createSprite(this.grooveAsset.texture);
            temGroove.setMarginLeft(gap);
            temGroove.setGravity(17);
            groove.add(temGroove);
            horizontalLayout.addChild(temGroove);
        }

        // 第二行：打乱顺序的答案
        Asset temAsset;
        List<SpriteEntity> data = new ArrayList<>();
        // data keeps the answers in file order, answer_1 to answer_4. Only the copy in slot is
        // shuffled for display, so the indices in data still match the file numbers.
        for(int i = 0; i<4; i++){
            temAsset = new Asset(TEMPLATE_ASSET_PATH, assetNo + "/answer_"+(i+1));
            data.add(this.entityFactory.createSprite(temAsset.texture));
        }

        List<SpriteEntity> slot = new ArrayList<>(data);
        ListUtils.shuffle(slot);

        horizontalLayout = new HorizontalLayout();
        horizontalLayout.setGravity(17);
        horizontalLayout.setMarginTop(160);
        for(SpriteEntity temEntity: slot){
            temEntity.setMarginLeft(gap);
            temEntity.setMarginRight(gap);
            temEntity.setGravity(17);
            horizontalLayout.addChild(temEntity);
        }
        dragLayout.addChild(horizontalLayout);


        // A fresh permutation of the four indices reorders data for the third argument of
        // setDragData. data and groove themselves are passed in file order and left-to-right
        // order.
        List<Integer> correctOrder = ListUtils.range(0, 4);
        ListUtils.shuffle(correctOrder);
        template.setDragData(data, groove,  ListUtils.reorder(data, correctOrder));

        template.dragPanel.setGravity(17);
        return template;
    }
}
