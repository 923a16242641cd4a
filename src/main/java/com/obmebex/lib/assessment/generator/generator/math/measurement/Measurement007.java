/*
 * Builds a choice-block question that shows a row of coins and asks for their total value in jiao.
 * serialize draws a count for each of three coin kinds, computes the sum, and builds four choices,
 * then returns them as JSON. deserialize expands the counts into a list of coin images, and
 * createTemplate lays that list out in a row with the choice labels.
 */
package com.obmebex.lib.assessment.generator.generator.math.measurement;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Measurement007 extends ChoiceBlockGenerator {

    private final Asset oneYuanAsset = new Asset(getAssetFolder(), "yi_yuan");
    private final Asset fiveJiaoAsset = new Asset(getAssetFolder(), "wu_jiao");
    private final Asset oneJiaoAsset = new Asset(getAssetFolder(), "yi_jiao");

    private List<Asset> coinAssets;
    private List<Integer> choices;

    // config
    private final int choiceCount = 4;
    private final String questionText = "数一数下面的硬币一共是几角钱？";

    /**
     * JSON shape passed from serialize to deserialize. In coins, first, second and third are read
     * as the counts of oneYuanAsset, fiveJiaoAsset and oneJiaoAsset coins.
     */
    public static class Question {
        ExpressionContext coins;
        List<Integer> choices;
    }

    public Measurement007() {
    }

    @Override
    public String serialize(String qon) {
        Question question = new Question();
        int yi_yuan = ListShuffler.randomInt(1, 4, true);
        int wu_jiao = ListShuffler.randomInt(1, 4, true);
        int yi_jiao = ListShuffler.randomInt(1, 4, true);
        // The coin kinds weigh 10, 5 and 1. For example, counts of 2, 1 and 3 give 20 + 5 + 3 =
        // 28.
        int sum = yi_yuan * 10 + wu_jiao * 5 + yi_jiao;
        question.coins = new ExpressionContext(yi_yuan, wu_jiao, yi_jiao);

        // The correct sum is stored first, and the distractors are the sum minus 5, plus 10 and
        // plus 5. For the sum of 28 these are 23, 38 and 33. The offsets are distinct, so the four
        // values always differ, and the smallest possible sum of 16 keeps sum - 5 positive.
        question.choices = new ArrayList<>();
        question.choices.add(sum);
        question.choices.add(sum - 5);
        question.choices.add(sum + 10);
        question.choices.add(sum + 5);

        ChoiceChecker.check(question.choices);

        Json json = new Json();
        return json.toJson(question, Question.class);
    }

    @Override
    public void deserialize(String qon) {
        Json json = new Json();
        Question question = json.fromJson(Question.class, qon);
        // Coins are listed grouped by kind, in order: 10-weight coins, then 5-weight coins, then
        // 1-weight coins; createTemplate shows them in that order.
        coinAssets = new ArrayList<>();
        for (int i = 0; i < question.coins.first; i++) {
            coinAssets.add(oneYuanAsset);
        }
        for (int i = 0; i < question.coins.second; i++) {
            coinAssets.add(fiveJiaoAsset);
        }
        for (int i = 0; i < question.coins.third; i++) {
            coinAssets.add(oneJiaoAsset);
        }
        choices = question.choices;
        setDescriptionArgs(new Action[0]);
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        ChoiceBlockTemplate r = new ChoiceBlockTemplate(factory, 4, 1);
        // The fixed questionText is used as the prompt, not the text that getDescription returns.
        r.setEntities(questionText);

        EntityGroup panel = new HorizontalLayout();
        for (int i = 0; i < coinAssets.size(); i++) {
            Entity coin = factory.createSpriteFromTexture(coinAssets.get(i).atlas);
            coin.setLayoutGravity(17);
            coin.setMargin(5);
            panel.addChild(coin);
        }
        r.contentPanel.addChild(panel);

        // Each label is a white text at size 60 made from one choice, in stored order.
        List labels = new ArrayList<>();
        for(Integer i : choices){
            labels.add(factory.createTextWithColor(String.valueOf(i), 60, Color.WHITE));
        }
        r.setChoiceList(labels);
        return r;
    }
}
