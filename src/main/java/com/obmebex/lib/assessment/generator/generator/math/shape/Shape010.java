/*
 * Builds a drag-to-match puzzle laid out as an equation: a whole shape, the equation sign, a given
 * piece, a plus sign and an empty groove, with three candidate pieces below. Pictures come in 13
 * groups of five: index 0 is the whole shape, 1 the given piece, and 2 to 4 the candidates.
 * serialize stores only a random group index and a shuffled order of 0, 1 and 2. deserialize
 * restores these two values, and createTemplate builds every entity from the chosen group, so
 * deserialize has to run before it.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import app.vocabulary.AssetLoader;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Shape010 extends DragMatchGenerator {

    private final int groupCount = 13;
    /**
     * The constructor fills group i using the name i + 1, so group 0 comes from "1" and group 12
     * from "13".
     */
    private Asset[][] assetGroups = new Asset[groupCount][];
    private int assetIndex;
    private List<Integer> arrangeOrder;

    public final String questionText = "以下哪个选项和第二个图形拼起来是第一个图形？";
    public final Asset grooveAsset = new Asset(getAssetDirectory(), "groove");

    public final Asset panelAsset = new Asset(getAssetDirectory(), "panel");
    public final Asset plusAsset = new Asset(getAssetDirectory(), "plus");
    public final Asset equationAsset = new Asset(getAssetDirectory(), "equation");


    public Shape010() {
        for (int i = 0; i < groupCount; i++) {
            assetGroups[i] = AssetLoader.loadRange(getAssetDirectory(), (i + 1) + "", 1, 5, true);
        }
    }

    /**
     * Stacks the piece picture over the panel picture in one frame. It is used both for the
     * candidates and for the two shapes in the equation row.
     */
    private FrameLayout createPieceLayout(Asset asset) {
        FrameLayout pieceFrame = new FrameLayout();
        pieceFrame.setGravity(17);

        Entity panelEntity = factory.createEntity(panelAsset.atlas);
        panelEntity.setGravity(17);

        pieceFrame.addChild(panelEntity);

        Entity pieceEntity = factory.createEntity(asset.texture);
        pieceEntity.setGravity(17);
        pieceFrame.addChild(pieceEntity);

        return pieceFrame;
    }

    @Override
    public String serialize(String qon) {
        // Only this index and the order are written out; the pictures themselves are looked up in
        // assetGroups when the template is built.
        int assetIndex = ListShuffler.randomInt(assetGroups.length);

        ArrangeQuestionData questionData = new ArrangeQuestionData();
        questionData.assetId = assetIndex;

        // This is a permutation of the three candidate positions, for example [2, 0, 1].
        List<Integer> arrangeOrder = ListUtils.range(0, 3);
        ListShuffler.shuffle(arrangeOrder);
        questionData.arrange = arrangeOrder;

        return new Json().toJson(questionData, ArrangeQuestionData.class);
    }

    @Override
    public void deserialize(String qon) {
        ArrangeQuestionData questionData = new Json().fromJson(ArrangeQuestionData.class, qon);
        this.assetIndex = questionData.assetId;
        this.arrangeOrder = questionData.arrange;

        setTitle();
    }

    @Override
    public DragMatchTemplate createTemplate() {
        int matchSize = -1;

        DragMatchTemplate form = new DragMatchTemplate(factory, matchSize);

        // 加入标题
        float spacing = 30f;
        form.setTitle(getTitle());

        // 创建拼图板块

        List<Entity> pieceFrames = new ArrayList<>();
        // Indices 2, 3 and 4 of the chosen group become the three candidate pieces.
        for (int i = 2; i < 5; i++) {
            Entity pieceFrame = createPieceLayout(assetGroups[assetIndex][i]);
            pieceFrames.add(pieceFrame);
        }

        List<Entity> groovePieces = new ArrayList<>();
        Entity grooveEntity = factory.createEntity(grooveAsset.atlas);
        grooveEntity.setGravity(17);
        groovePieces.add(grooveEntity);

        // The candidates are passed twice, once in loaded order and once reordered by
        // arrangeOrder. groovePieces holds the single groove entity, which is the same object that
        // is added at the end of the equation row below.
        form.setEntities(pieceFrames, groovePieces, ListUtils.reorder(pieceFrames, arrangeOrder));

        // 算式
        VerticalLayout testLayout = new VerticalLayout();
        testLayout.setMarginTop(spacing);
        form.dragPanel.addChild(testLayout);

        // The row reads: whole shape (index 0), equation sign, given piece (index 1), plus sign,
        // groove.
        HorizontalLayout equationLayout = new HorizontalLayout();
        equationLayout.setGravity(1);

        // 第一个图片
        equationLayout.addChild(createPieceLayout(assetGroups[assetIndex][0]));

        Entity equalEntity = factory.createEntity(equationAsset.atlas);
        equalEntity.setGravity(17);

        equationLayout.addChild(equalEntity);

        Entity sum = createPieceLayout(assetGroups[assetIndex][1]);
        sum.setGravity(17);
        equationLayout.addChild(sum);
        // 加符号
        Entity plusEntity = factory.createEntity(plusAsset.atlas);
        plusEntity.setGravity(17);

        equationLayout.addChild(plusEntity);


        // 凹槽
        equationLayout.addChild(grooveEntity);
        float eqItemPadding = 10f;
        // 10-unit side margins are set on every item in the row, and this runs after all five
        // items have been added.
        for (Entity child: equationLayout.getChildren()) {
            child.setMarginLeft(eqItemPadding);
            child.setMarginRight(eqItemPadding);
        }

        testLayout.addChild(equationLayout);

        // 拼图板块
        float quizPadding = 80f;
        HorizontalLayout pieceLayout = new HorizontalLayout();
        pieceLayout.setGravity(17);

        // Each entity in form.srcEntitySet is placed in one row, 80 units from the one before it;
        // the first gets no left margin.
        for (int i = 0; i < form.srcEntitySet.length; i++) {
            Entity puzzleEntity = form.srcEntitySet[i];
            if (i != 0) {
                puzzleEntity.setMarginLeft(quizPadding);
            }

            pieceLayout.addChild(puzzleEntity);

        }

        pieceLayout.setMarginTop(100f);
        testLayout.addChild(pieceLayout);


        form.dragPanel.setGravity(17);

        return form;
    }

    /**
     * JSON payload: the group index and the order of the three candidates.
     */
    public static class ArrangeQuestionData {
        int assetId;
        List<Integer> arrange;
    }
}
