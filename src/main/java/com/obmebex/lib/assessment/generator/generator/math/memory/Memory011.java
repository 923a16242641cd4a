/*
 * Builds a memory drag-and-match question with four picture cards. serialize draws a card order
 * and encodes it as JSON, and deserialize restores it into pairs and order before calling
 * setQuestion. createTemplate turns that state into front cards, groove back cards and shuffled
 * drag cards. createTemplate also records the drag panel id that createOpening targets, so the
 * opening should be built after the template.
 */
package com.obmebex.lib.assessment.generator.generator.math.memory;

import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lib.assessment.qon.opening.TweenQuestionOpening;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 根据原来的位置将卡片放回
 */
public class Memory011 extends DragMatchGenerator {

    /**
     * JSON shape shared by serialize and deserialize; libGDX Json writes these field names as
     * keys, so renaming them breaks questions already stored.
     */
    public static class PairOrderData {
        List<Integer> pair, order;
    }

    private final int pairCount = 4;
    private final int duration = 15;

    private Asset backAsset = new Asset(getAssetPath(), "groove");
    private Asset[] cardAssets;
    private List<Integer> pairs;
    private List<Integer> order;
    private String dragPanelId;

    private String instruction = "把消失的图片按顺序放回原来的位置";

    /**
     * Index i of cardAssets matches names[i], so names must hold at least pairCount entries or the
     * loop throws.
     */
    public Memory011() {
        cardAssets = new Asset[pairCount];
        String[] names = {"clothes", "girl", "owl", "tomato"};
        for (int i = 0; i < pairCount; ++i) {
            cardAssets[i] = new Asset(getAssetPath(), names[i]);
        }
    }

    @Override
    public QuestionOpening createOpening() {
        TweenQuestionOpening opening = new TweenQuestionOpening();
        QuestionAssetPair questionPair = QuestionAssets.load(getAssetPath(), "listening");
        opening.setText(questionPair.getText());
        opening.setVoice(QonFactory.createAudio(questionPair.getAudio()));
        opening.setTargetId(dragPanelId);
        opening.setDuration(duration);
        return opening;
    }

    @Override
    public String serialize(String seed) {
        Checks.parse(seed);
        // pairs is a plain index range and only order is shuffled, so all the randomness of the
        // stored question sits in order.
        List<Integer> pairs = ListUtils.range(0, pairCount);
        List<Integer> order = ListUtils.range(0, pairCount);
        ListUtils.shuffle(order);
        PairOrderData data = new PairOrderData();
        data.pair = pairs;
        data.order = order;
        return new Json().toJson(data, PairOrderData.class);
    }

    @Override
    public void deserialize(String question) {
        PairOrderData data = new Json().fromJson(PairOrderData.class, question);
        this.pairs = data.pair;
        this.order = data.order;
        this.setQuestion();
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(this.factory, 1);
        template.setQuestion(this.getQuestion());

        // Cards are permuted by the stored order and then picked through pairs, so the front row
        // depends only on the serialized data and is the same each time the question is rebuilt.
        List<Asset> orderedAssets = ListUtils.reorder(Arrays.asList(cardAssets), order);
        List<Entity> backCards = new ArrayList<>();
        List<Entity> frontCards = new ArrayList<>();
        for (int i = 0; i < pairs.size(); ++i) {
            Entity card = this.factory.createSprite(orderedAssets.get(pairs.get(i)).atlas);
            card.setGravity(17);
            frontCards.add(card);
        }
        // The drag row gets its own shuffle, which is not serialized, so the drag cards may come
        // out in a different order on each createTemplate call.
        List<Integer> dragOrder = ListUtils.range(0, pairCount);
        ListUtils.shuffle(dragOrder);
        List<Entity> dragCards = ListUtils.reorder(frontCards, dragOrder);

        for (int i = 0; i < order.size(); ++i) {
            Entity card = this.factory.createSprite(backAsset.atlas);
            card.setGravity(17);
            backCards.add(card);
        }
        template.setEntities(frontCards, backCards, dragCards);

        // Assumes srcEntitySet and destEntitySet hold at least pairCount entries after
        // setEntities; each entry is given the same gravity and attached to its panel.
        for (int i = 0; i < pairCount; ++i) {
            template.srcEntitySet[i].setGravity(17);
            template.srcPanel.addChild(template.srcEntitySet[i]);
            template.destEntitySet[i].setGravity(17);
            template.dstPanel.addChild(template.destEntitySet[i]);
        }
        template.dragPanel.setGravity(17);

        template.srcPanel.setMarginBottom(100);
        // Stored here for createOpening to target; it stays null until createTemplate has run
        // once.
        dragPanelId = template.dragPanel.getId();
        return template;
    }

}
