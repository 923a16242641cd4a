/*
 * Builds a drag-and-match question on a picture set whose number is drawn from 1 up to
 * optionCount. Four question pictures stand in a row, each above a groove, and below them the four
 * answer pictures appear in shuffled order for dragging. serialize stores only the set number as
 * JSON; deserialize restores questionNo and sets up the question id that createTemplate reads.
 * createTemplate shuffles through ListShuffler, which the base class reseeds from the question
 * seed before deserialize in both generate and restore, so the same seed gives the same layout.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.ensemblepin;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 *配词3
 */
public class Ensemblepin003 extends DragMatchGenerator {

    public static class Data {
        int assetNo;
    }

    private final int rowCount = 4;
    private final int optionCount = 6;
    /**
     * Built at construction from the generator name ensemblepin003, so every hole shares one
     * groove texture.
     */
    private final Asset grooveAsset = new Asset(getGeneratorName(), "groove");
    private final float dragSpacing = 20;
    private int questionNo;

    @Override
    public String serialize(String options) {
        Checks.parse(options);

        int assetNo = ListShuffler.randomInt(1, optionCount, true);

        Data data = new Data();
        data.assetNo = assetNo;
        return new Json().toJson(data, Data.class);
    }

    @Override
    public void deserialize(String data) {
        Data d = new Json().fromJson(Data.class, data);
        questionNo = d.assetNo;
        this.initStaticQon();
    }

    @Override
    public DragMatchTemplate createTemplate() {
        // 创建模板
        DragMatchTemplate temp = new DragMatchTemplate(qonFactory, -1);

        temp.setQonId(this.getQonId());
        // 创建拖拽布局
        VerticalLayout verticalLayout = new VerticalLayout();
        verticalLayout.setGravity(17);
        temp.dragPanel.addChild(verticalLayout);

        String generatorName = this.getGeneratorName();

        HorizontalLayout horizontalLayout = new HorizontalLayout();
        horizontalLayout.setGravity(17);
        // The question row gets a top margin of 2 × 20 = 40; the drag row added below it later
        // gets 3 × 20 = 60.
        horizontalLayout.setMarginTop(2 * dragSpacing);
        verticalLayout.addChild(horizontalLayout);

        //创建槽
        List<Entity> holeEntities = new ArrayList<>();
        for (int i = 0; i < rowCount; i++) {
            VerticalLayout v = new VerticalLayout();
            v.setGravity(17);
            v.setMarginLeft(dragSpacing);
            v.setMarginRight(dragSpacing);
            horizontalLayout.addChild(v);


            // For set 2 and i = 0 this names 2/question_1, and the answer loop below names
            // 2/answer_1, so the picture in column i and drag i share the suffix i + 1.
            Asset asset = new Asset(generatorName, questionNo + "/" + "question_" + (i + 1));
            Entity questionEntity = qonFactory.createSpriteFromTexture(asset.texture);
            questionEntity.setGravity(17);

            v.addChild(questionEntity);


            Entity holeEntity = qonFactory.createSpriteFromTexture(grooveAsset.texture);
            holeEntity.setMarginTop(dragSpacing);
            holeEntity.setGravity(17);
            v.addChild(holeEntity);
            holeEntities.add(holeEntity);
        }

        // 创建可拖拽物品
        List<Entity> contentEntities = new ArrayList<>();
        for (int i = 0; i < rowCount; i++) {
            Asset asset = new Asset(generatorName, questionNo + "/" + "answer_" + (i + 1));
            contentEntities.add(qonFactory.createSpriteFromTexture(asset.texture));
        }
        // The shuffled copy only sets the display order. contentEntities keeps asset order, so
        // index i still lines up with holeEntities index i when both are passed to the template.
        List<Entity> shuffledContentEntities = new ArrayList<>();
        shuffledContentEntities.addAll(contentEntities);
        ListShuffler.shuffle(shuffledContentEntities);

        horizontalLayout = new HorizontalLayout();
        horizontalLayout.setGravity(17);
        horizontalLayout.setMarginTop(3 * dragSpacing);
        for (Entity contentEntity : shuffledContentEntities) {
            contentEntity.setMarginLeft(dragSpacing);
            contentEntity.setMarginRight(dragSpacing);
            contentEntity.setGravity(17);
            horizontalLayout.addChild(contentEntity);
        }
        verticalLayout.addChild(horizontalLayout);

        List<Integer> list = ListUtils.range(0, rowCount);
        ListUtils.shuffle(list);
        temp.setDragsTargetsAnswers(contentEntities, holeEntities, ListUtils.reorder(contentEntities, list));

        temp.dragPanel.setGravity(17);

        return temp;
    }

}
