package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import core.engine.common.util.ListUtils;
import core.engine.common.media.action.Action;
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
     * srcOrder and destOrder reorder the left and right row views. pairIndices holds the three
     * 1-based image numbers being matched.
     */
    private List<Integer> srcOrder;
    private List<Integer> destOrder;
    private List<Integer> pairIndices;

    /**
     * Must equal the length of both tables in getPairAsset (22).
     */
    private final int imageCount = 22;
    private final int pairCount = 3;

    public static class SaveData {
        List<Integer> srcOrder; // 数字索引和逻辑索引的映射关系
        List<Integer> destOrder;
        List<Integer> assetNo;
    }

    @Override
    public String generateSaveData(String sceneTag) {
        // Must contain each of 0..pairCount - 1 once, because it reorders the three views on each
        // side.
        List<Integer> indices = ListUtils.range(0, 3);

        List<Integer> srcOrder = new ArrayList<>();
        srcOrder.addAll(indices);
        Collections.copy(srcOrder, indices);
        ListUtils.randomize(srcOrder);

        List<Integer> destOrder = new ArrayList<>();
        // destOrder starts from srcOrder and is shuffled on its own, so the two sides get separate
        // orders.
        destOrder.addAll(srcOrder);
        Collections.copy(destOrder, srcOrder);
        ListUtils.randomize(destOrder);

        // Picks pairCount image numbers out of 1..imageCount.
        List<Integer> assetIndex = new ArrayList<>(ListUtils.sample(ListUtils.sequence(1, imageCount, true), pairCount));

        SaveData data = new SaveData();
        data.srcOrder = srcOrder;
        data.destOrder = destOrder;
        data.assetNo = assetIndex;
        return new Json().toJson(data, SaveData.class);
    }

    @Override
    public void restoreSaveData(String saveData) {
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
        // Index i in both image lists refers to the same image number: left_N and right_N share N.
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


        // Maps each connector id to the id of its enclosing row layout. The map is handed to the
        // MatchLineLayout below.
        Map<String, String> viewMap = new HashMap<>();
        List<HorizontalLayout> leftViews = new ArrayList<>();
        for (int i = 0; i < leftImages.size(); i++) {
            HorizontalLayout leftView = new HorizontalLayout();
            leftView.setLayoutGravity(17);
            leftView.setMarginTop(60);
            leftView.setMarginBottom(60);
            leftViews.add(leftView);
            leftView.addChild(leftImages.get(i));
            // The left connector follows its image, so the line endpoint sits on the inner side.
            // The pair's audio is attached to the connector, not the image.
            Entity connector = qonFactory.createSpriteEntity();
            connector.setLayoutGravity(17);
            connector.setMarginLeft(20);
            leftView.addChild(connector);
            leftSlots.add(connector);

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
            // The right connector comes before its image, so the two endpoints face each other.
            Entity connector = qonFactory.createSpriteEntity();
            connector.setLayoutGravity(17);
            connector.setMarginRight(20);
            rightView.addChild(connector);
            rightView.addChild(rightImages.get(i));
            rightSlots.add(connector);

            attachAction(connector, getPairAsset(pairIndices.get(i) - 1, "right"));
            viewMap.put(connector.getId(), rightView.getId());
        }

        // Connector lists are passed in pair order, so left slot i and right slot i belong to the
        // same image number. Only the views passed next are reordered.
        template.setLineEntities(leftSlots, rightSlots);
        template.setSourceViews(ListUtils.reorder(leftViews, srcOrder));
        template.setDestViews(ListUtils.reorder(rightViews, destOrder));

        // This cast requires template.view to be a MatchLineLayout.
        MatchLineLayout view = (MatchLineLayout) template.view;
        view.setViewMap(viewMap);

        template.matchPanel.setLayoutGravity(17);
        template.dstPanel.setMarginLeft(180);

        return template;
    }

    /**
     * index is the image number minus one, from 0 to 21. "left" selects the left table and any
     * other string selects the right.
     */
    private Action getPairAsset(int index, String asset) {
        Action[] leftSlots = {Vocabulary.SENTENCE017_LEFT_1,
                Vocabulary.SENTENCE017_LEFT_2,
                Vocabulary.SENTENCE017_LEFT_3,
                Vocabulary.SENTENCE017_LEFT_4,
                Vocabulary.SENTENCE017_LEFT_5,
                Vocabulary.SENTENCE017_LEFT_6,
                Vocabulary.SENTENCE017_LEFT_7,
                Vocabulary.SENTENCE017_LEFT_8,
                Vocabulary.SENTENCE017_LEFT_9,
                Vocabulary.SENTENCE017_LEFT_10,
                Vocabulary.SENTENCE017_LEFT_11,
                Vocabulary.SENTENCE017_LEFT_12,
                Vocabulary.SENTENCE017_LEFT_13,
                Vocabulary.SENTENCE017_LEFT_14,
                Vocabulary.SENTENCE017_LEFT_15,
                Vocabulary.SENTENCE017_LEFT_16,
                Vocabulary.SENTENCE017_LEFT_17,
                Vocabulary.SENTENCE017_LEFT_18,
                Vocabulary.SENTENCE017_LEFT_19,
                Vocabulary.SENTENCE017_LEFT_20,
                Vocabulary.SENTENCE017_LEFT_21,
                Vocabulary.SENTENCE017_LEFT_22};
        Action[] rightSlots = {Vocabulary.SENTENCE017_RIGHT_1,
                Vocabulary.SENTENCE017_RIGHT_2,
                Vocabulary.SENTENCE017_RIGHT_3,
                Vocabulary.SENTENCE017_RIGHT_4,
                Vocabulary.SENTENCE017_RIGHT_5,
                Vocabulary.SENTENCE017_RIGHT_6,
                Vocabulary.SENTENCE017_RIGHT_7,
                Vocabulary.SENTENCE017_RIGHT_8,
                Vocabulary.SENTENCE017_RIGHT_9,
                Vocabulary.SENTENCE017_RIGHT_10,
                Vocabulary.SENTENCE017_RIGHT_11,
                Vocabulary.SENTENCE017_RIGHT_12,
                Vocabulary.SENTENCE017_RIGHT_13,
                Vocabulary.SENTENCE017_RIGHT_14,
                Vocabulary.SENTENCE017_RIGHT_15,
                Vocabulary.SENTENCE017_RIGHT_16,
                Vocabulary.SENTENCE017_RIGHT_17,
                Vocabulary.SENTENCE017_RIGHT_18,
                Vocabulary.SENTENCE017_RIGHT_19,
                Vocabulary.SENTENCE017_RIGHT_20,
                Vocabulary.SENTENCE017_RIGHT_21,
                Vocabulary.SENTENCE017_RIGHT_22};

        if (asset.equals("left")) {
            return leftSlots[index];
        } else {
            return rightSlots[index];
        }
    }
}
