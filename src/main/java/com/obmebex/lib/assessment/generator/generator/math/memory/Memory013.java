/*
 * Builds a price-memory choice question: a table of four fruits with prices is shown, then an
 * equation asks for the sum of two of them. serialize picks a fruit order, the prices, two table
 * rows and the answer choices and stores them as JSON; deserialize restores that state before
 * calling setQuestion. createTemplate draws the table, the equation and the number choices, and
 * sets layoutId, which createOpening uses as its target, so the template must be built before the
 * opening. Rows link the parts: row i shows fruitAssets[selected.get(i)] beside prices.get(i).
 */
package com.obmebex.lib.assessment.generator.generator.math.memory;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import algebra.GridPosition;
import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;
import core.lib.assessment.content.common.helper.layout.EntityPlacer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lib.assessment.qon.opening.TweenQuestionOpening;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 记住水果价格表，求两个水果价格之和
 */
public class Memory013 extends ChoiceBlockGenerator {

    /**
     * JSON shape: selected is the fruit asset index per row, prices the price per row, asked the
     * two rows summed, and choices the answers with the correct sum first.
     */
    public static class ChoiceData {
        GridPosition asked;
        List<Integer> selected, choices, prices;
    }

    private final int duration = 25;
    private final Color textColor = new Color(0x4b2700ff);

    private Asset panelAsset = new Asset(getAssetPath(), "panel");
    private Asset questionAsset = new Asset(getAssetPath(), "question");
    private Asset additionAsset = new Asset(getAssetPath(), "addition");
    private Asset equationAsset = new Asset(getAssetPath(), "equation");
    private Asset[] fruitAssets;
    private final String[] fruitNames = {"apple", "orange", "grapes", "watermelon"};
    /**
     * Offsets of each table row from the panel center, filled in the constructor from absolute
     * coordinates.
     */
    private Vector2[] fruitPositions;
    private Vector2[] pricePositions;
    private List<Integer> selected;
    private List<Integer> prices;
    private List<Integer> choices;
    private GridPosition question;
    private final int optionCount = 4;
    private final int choiceCount = 4;
    private String layoutId;

    private String instruction = "根据你刚刚看到的水果的价格表，算算下面两个水果加起来多少钱";

    public Memory013() {
        fruitAssets = new Asset[fruitNames.length];
        for (int i = 0; i < fruitNames.length; ++i) {
            fruitAssets[i] = new Asset(getAssetPath(), fruitNames[i]);
        }

        // Absolute coordinates are turned into center-relative offsets: row 0's fruit at (489,
        // 266) minus (600, 410.5) gives (-111, -144.5), and its price at (689.58, 266) gives
        // (89.58, -144.5).
        Vector2 center = new Vector2(600, 410.5f);

        Vector2[] leftFruitOffset = new Vector2[]{
                new Vector2(489, 266),
                new Vector2(489, 361.5f),
                new Vector2(487, 455),
                new Vector2(488, 552),
        };
        Vector2[] rightFruitOffset = new Vector2[]{
                new Vector2(689.58f, 266),
                new Vector2(689.58f, 361.5f),
                new Vector2(689.58f, 455),
                new Vector2(689.58f, 552),
        };

        fruitPositions = new Vector2[optionCount];
        pricePositions = new Vector2[optionCount];
        for (int i = 0; i < optionCount; ++i) {
            fruitPositions[i] = leftFruitOffset[i].cpy().sub(center.cpy());
            pricePositions[i] = rightFruitOffset[i].cpy().sub(center.cpy());
        }
    }

    @Override
    public QuestionOpening createOpening() {
        TweenQuestionOpening opening = new TweenQuestionOpening();
        QuestionAssetPair questionPair = QuestionAssets.load(getAssetPath(), "listening");
        opening.setText(questionPair.getText());
        opening.setVoice(QonFactory.createAudio(questionPair.getAudio()));
        opening.setTargetId(layoutId);
        opening.setDuration(duration);
        return opening;
    }

    @Override
    public String serialize(String seed) {
        Checks.parse(seed);
        List<Integer> indexList = ListUtils.range(0, fruitNames.length);
        // Samples optionCount fruit indices and shuffles them, which gives the fruit shown on each
        // row.
        List<Integer> assets = ListUtils.sample(indexList, optionCount);
        ListShuffler.shuffle(assets);
        List<Integer> prices = ListUtils.sample(ListUtils.range(1, 5, true), optionCount);
        ListShuffler.shuffle(prices);
        // Here selected holds two table rows, not fruit indices, so the sum reads prices by row:
        // prices [3, 1, 5, 2] with rows [0, 2] give 3 + 5 = 8.
        List<Integer> selected = ListUtils.sample(indexList, 2);
        GridPosition question = new GridPosition(selected);
        int sum = prices.get(selected.get(0)) + prices.get(selected.get(1));
        // Distractors are sampled from this range with the sum excluded, and the correct sum is
        // always placed first in choices.
        List<Integer> wrongChoices = ListUtils.range(3, 9);
        List<Integer> choices = new ArrayList<>();
        choices.add(sum);
        choices.addAll(ListUtils.sampleExcluding(wrongChoices, choiceCount - 1, Collections.singletonList(sum)));
        ChoiceChecker.check(choices);

        ChoiceData data = new ChoiceData();
        // The fruit order travels in the selected JSON field and the two asked rows in asked;
        // deserialize reads them back with the same pairing.
        data.selected = assets;
        data.prices = prices;
        data.choices = choices;
        data.asked = question;
        return new Json().toJson(data, ChoiceData.class);
    }

    @Override
    public void deserialize(String question) {
        ChoiceData data = new Json().fromJson(ChoiceData.class, question);
        this.selected = data.selected;
        this.prices = data.prices;
        this.choices = data.choices;
        this.question = data.asked;
        this.setQuestion();
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        ChoiceBlockTemplate template = new ChoiceBlockTemplate(this.factory, choiceCount, 1);
        template.setQuestion(this.getQuestion());

        FrameLayout panel = new FrameLayout();
        // A fresh random id is set on the panel so createOpening can target it; each call replaces
        // the previous id.
        layoutId = UUID.randomUUID().toString();
        panel.setGravity(17);
        panel.setId(layoutId);
        template.contentPanel.addChild(panel);
        // 背景
        Entity bkg = factory.createSprite(panelAsset.atlas);
        bkg.setGravity(17);
        panel.addChild(bkg);

        // Each row places a fruit sprite and its price text at the precomputed offsets, so row i
        // always pairs fruitAssets[selected.get(i)] with prices.get(i).
        for (int i = 0; i < optionCount; ++i) {
            Entity fruitImg = factory.createSprite(fruitAssets[selected.get(i)].atlas);
            fruitImg.setGravity(17);
            EntityPlacer.place(fruitPositions[i], fruitImg);
            panel.addChild(fruitImg);

            Entity priceText = factory.createText(String.valueOf(prices.get(i)), 60, textColor, "shared/font/arial_bold.ttf");
            priceText.setGravity(17);
            EntityPlacer.place(pricePositions[i], priceText);
            panel.addChild(priceText);
        }

        // equation
        HorizontalLayout equation = new HorizontalLayout();
        // The equation runs left to right as fruit, additionAsset, fruit, equationAsset,
        // questionAsset, with a 30-unit left margin on every item except the first.
        List<SpriteEntity> equationEntities = new ArrayList<>();
        // question.a and question.b are table rows, mapped through selected, so the
        // equation shows the same fruits whose prices make up the sum.
        equationEntities.add(factory.createSprite(fruitAssets[selected.get(question.a)].atlas));
        equationEntities.add(factory.createSprite(additionAsset.atlas));
        equationEntities.add(factory.createSprite(fruitAssets[selected.get(question.b)].atlas));
        equationEntities.add(factory.createSprite(equationAsset.atlas));
        equationEntities.add(factory.createSprite(questionAsset.atlas));
        for (int i = 0; i < equationEntities.size(); ++i) {
            SpriteEntity entity = equationEntities.get(i);
            if (i != 0) {
                entity.setMarginLeft(30);
            }
            entity.setGravity(17);
            equation.addChild(entity);
        }

        template.contentPanel.addChild(equation);

        // Choices are rendered in stored order, so the correct sum stays at index 0 of the list
        // passed to setChoices.
        List<Entity> choiceImages = new ArrayList<>();
        for (int choice : choices) {
            Entity entity = factory.createNumber(choice, 60, Color.WHITE);
            entity.setGravity(17);
            choiceImages.add(entity);
        }
        template.setChoices(choiceImages);

        return template;
    }

}
