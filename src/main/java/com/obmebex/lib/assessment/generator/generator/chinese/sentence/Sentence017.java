/*
 * Builds a line-matching question from three of 22 picture pairs, where each pair has a left and a
 * right picture and each side's connector carries that pair's audio. serialize saves two shuffled
 * row orders and the pair numbers as JSON, deserialize restores them, and createTemplate builds
 * one row per picture with a connector beside it. Left connector i and right connector i always
 * belong to the same pair. srcOrder and destOrder only change the order in which the rows are
 * shown.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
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

/**
 * 看图连线
 */
public class Sentence017 extends MatchLineGenerator {

    /**
     * Permutation of the row indices that gives the display order of the left rows.
     */
    private List<Integer> srcOrder;
    /**
     * Permutation for the right rows. It is shuffled from a copy of srcOrder, so it holds the same
     * three indices in its own order.
     */
    private List<Integer> destOrder;
    /**
     * The three 1-based pair numbers restored from assetNo. The loops in createTemplate read them
     * by position 0 to 2.
     */
    private List<Integer> pairIndices;

    private final int imageCount = 22;
    private final int pairCount = 3;

    public static class SaveData {
        List<Integer> srcOrder; // 数字索引和逻辑索引的映射关系
        List<Integer> destOrder;
        List<Integer> assetNo;
    }

    @Override
    public String serialize(String sceneTag) {
        // Three row indices, one for each pair.
        List<Integer> indices = ListUtils.range(0, 3);

        List<Integer> srcOrder = new ArrayList<>();
        srcOrder.addAll(indices);
        Collections.copy(srcOrder, indices);
        ListUtils.shuffle(srcOrder);

        List<Integer> destOrder = new ArrayList<>();
        destOrder.addAll(srcOrder);
        Collections.copy(destOrder, srcOrder);
        // destOrder is shuffled separately, so the right column's order does not follow the left
        // column's.
        ListUtils.shuffle(destOrder);

        // Draws pairCount pair numbers from the range up to imageCount. Each number minus one
        // indexes the 22-entry audio arrays.
        List<Integer> assetIndex = new ArrayList<>(ListUtils.sample(ListUtils.range(1, imageCount, true), pairCount));

        SaveData data = new SaveData();
        data.srcOrder = srcOrder;
        data.destOrder = destOrder;
        data.assetNo = assetIndex;
        return new Json().toJson(data, SaveData.class);
    }

    @Override
    public void deserialize(String saveData) {
        SaveData data = new Json().fromJson(SaveData.class, saveData);
        this.srcOrder = data.srcOrder;
        this.destOrder = data.destOrder;
        this.pairIndices = data.assetNo;

        setHintActions();
    }

    @Override
    public MatchLineTemplate createTemplate() {
        MatchLineTemplate template = new MatchLineTemplate(qonFactory, pairCount, 2);
        template.setInstruction(getInstruction());

        List<Entity> leftSlots = new ArrayList<>();
        List<Entity> rightSlots = new ArrayList<>();

        List<Entity> leftImages = new ArrayList<>();
        List<Entity> rightImages = new ArrayList<>();
        String assetDirectory = getAssetDirectory();
        // Both image lists are built in pairIndices order, so the left and right pictures of one
        // pair share the same list position.
        for (int i = 0; i < pairCount; i++) {
            Asset leftAsset = new Asset(assetDirectory, "left_" + pairIndices.get(i));
            Entity leftImage = qonFactory.createSpriteFromTexture(leftAsset.texture);
            leftImage.setLayoutGravity(17);
            leftImages.add(leftImage);

            Asset rightAsset = new Asset(assetDirectory, "right_" + pairIndices.get(i));
            Entity rightImage = qonFactory.createSpriteFromTexture(rightAsset.texture);
            rightImage.setLayoutGravity(17);
            rightImages.add(rightImage);
        }


        // Maps each connector's id to the id of the row that holds it. The map is handed to the
        // layout through setViewMap.
        Map<String, String> viewMap = new HashMap<>();
        List<HorizontalLayout> leftViews = new ArrayList<>();
        for (int i = 0; i < leftImages.size(); i++) {
            HorizontalLayout leftView = new HorizontalLayout();
            leftView.setLayoutGravity(17);
            leftView.setMarginTop(60);
            leftView.setMarginBottom(60);
            leftViews.add(leftView);
            leftView.addChild(leftImages.get(i));
            // The left row puts the picture before its connector, while the right row below puts
            // the connector first.
            Entity connector = qonFactory.createSpriteEntity();
            connector.setLayoutGravity(17);
            connector.setMarginLeft(20);
            leftView.addChild(connector);
            leftSlots.add(connector);

            // Left audio for pair N uses index N - 1, so pair 5 plays word_sentence01705.
            attachAction(connector, getPairAsset(pairIndices.get(i) - 1, "left"));
            viewMap.put(connector.getId(), leftView.getId());
        }

        List<HorizontalLayout> rightViews = new ArrayList<>();
        for (int i = 0; i < rightImages.size(); i++) {
            HorizontalLayout rightView = new HorizontalLayout();
            rightView.setLayoutGravity(17);
            rightView.setMarginTop(60);
            rightView.setMarginBottom(60);
            rightViews.add(rightView);
            Entity connector = qonFactory.createSpriteEntity();
            connector.setLayoutGravity(17);
            connector.setMarginRight(20);
            rightView.addChild(connector);
            rightView.addChild(rightImages.get(i));
            rightSlots.add(connector);

            // Right audio uses the same index into the second array, so pair 5 plays
            // word_sentence01727.
            attachAction(connector, getPairAsset(pairIndices.get(i) - 1, "right"));
            viewMap.put(connector.getId(), rightView.getId());
        }

        // Both connector lists are still in pair order here, so position i on each side is the
        // same pair. Only the views passed next are reordered.
        template.setLineEntities(leftSlots, rightSlots);
        template.setSourceViews(ListUtils.reorder(leftViews, srcOrder));
        template.setDestViews(ListUtils.reorder(rightViews, destOrder));

        MatchLineLayout view = template.view;
        view.setViewMap(viewMap);

        template.matchPanel.setLayoutGravity(17);
        template.dstPanel.setMarginLeft(180);

        return template;
    }

    /**
     * "left" reads the first 22-entry array and any other string reads the second. The index is
     * the zero-based pair number.
     */
    private Action getPairAsset(int index, String asset) {
        Action[] leftSlots = {Vocabulary.word_sentence01701,
                Vocabulary.word_sentence01702,
                Vocabulary.word_sentence01703,
                Vocabulary.word_sentence01704,
                Vocabulary.word_sentence01705,
                Vocabulary.word_sentence01706,
                Vocabulary.word_sentence01707,
                Vocabulary.word_sentence01708,
                Vocabulary.word_sentence01709,
                Vocabulary.word_sentence01710,
                Vocabulary.word_sentence01711,
                Vocabulary.word_sentence01712,
                Vocabulary.word_sentence01713,
                Vocabulary.word_sentence01714,
                Vocabulary.word_sentence01715,
                Vocabulary.word_sentence01716,
                Vocabulary.word_sentence01717,
                Vocabulary.word_sentence01718,
                Vocabulary.word_sentence01719,
                Vocabulary.word_sentence01720,
                Vocabulary.word_sentence01721,
                Vocabulary.word_sentence01722};
        Action[] rightSlots = {Vocabulary.word_sentence01723,
                Vocabulary.word_sentence01724,
                Vocabulary.word_sentence01725,
                Vocabulary.word_sentence01726,
                Vocabulary.word_sentence01727,
                Vocabulary.word_sentence01728,
                Vocabulary.word_sentence01729,
                Vocabulary.word_sentence01730,
                Vocabulary.word_sentence01731,
                Vocabulary.word_sentence01732,
                Vocabulary.word_sentence01733,
                Vocabulary.word_sentence01734,
                Vocabulary.word_sentence01735,
                Vocabulary.word_sentence01736,
                Vocabulary.word_sentence01737,
                Vocabulary.word_sentence01738,
                Vocabulary.word_sentence01739,
                Vocabulary.word_sentence01740,
                Vocabulary.word_sentence01741,
                Vocabulary.word_sentence01742,
                Vocabulary.word_sentence01743,
                Vocabulary.word_sentence01744};

        if (asset.equals("left")) {
            return leftSlots[index];
        } else {
            return rightSlots[index];
        }
    }
}
