/*
 * Builds a question that asks how many blocks a picture shows, answered by tapping a number.
 * serialize ignores its input, draws a count from minNumber to maxNumber, and stores it with the
 * number choices from ChoiceBuilder. deserialize picks a picture for that count, and
 * createTemplate shows that picture above one text button per choice.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import app.vocabulary.AssetLoader;

import com.obmebex.gdx.util.ListShuffler;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Shape008 extends ChoiceBlockGenerator {

    private final String questionText = "数一数下面的图片中有几块积木？";

    private final int minNumber = 5;
    private final int maxNumber = 9;
    /**
     * There is one row of pictures per count, indexed by count - minNumber: row 0 is for 5 blocks
     * and row 4 is for 9.
     */
    private final Asset[][] numberAssets = new Asset[][]{
            AssetLoader.loadRange(getAssetDirectory(), "", 1, 1, true),
            AssetLoader.loadRange(getAssetDirectory(), "", 1, 1, true),
            AssetLoader.loadRange(getAssetDirectory(), "", 1, 4, true),
            AssetLoader.loadRange(getAssetDirectory(), "", 1, 4, true),
            AssetLoader.loadRange(getAssetDirectory(), "", 1, 6, true),
    };

    private Asset answerAsset;
    private List<Integer> choices;

    @Override
    public String serialize(String qon) {
        NumberQuestionData blockQuestionData = new NumberQuestionData();
        // The count must fall within the five rows of numberAssets, because deserialize indexes
        // them with number - minNumber.
        blockQuestionData.number = ListShuffler.randomInt(minNumber, maxNumber, true);
        blockQuestionData.choices = ChoiceBuilder.createChoices(blockQuestionData.number);

        return new Json().toJson(blockQuestionData, NumberQuestionData.class);
    }

    @Override
    public void deserialize(String qon) {
        NumberQuestionData blockQuestionData = new Json().fromJson(NumberQuestionData.class, qon);
        // The picture is chosen at load time and is not stored in the JSON, so deserializing the
        // same data again can show a different picture with the same count.
        answerAsset = ListShuffler.randomElement(numberAssets[blockQuestionData.number - minNumber]);
        choices = blockQuestionData.choices;

        setTitle();
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        int columns = 4;
        ChoiceBlockTemplate form = new ChoiceBlockTemplate(factory, columns, 1);
        form.setTitle(getTitle());

        SpriteEntity answerSprite = factory.createSprite(answerAsset.texture, 0.6f);
        form.contentPanel.addChild(answerSprite);

        List<Entity> choiceButtons = new ArrayList<>();

        // Each choice becomes a white text label of size 60, kept in the order ChoiceBuilder
        // returned.
        for (Integer choice : choices) {
            choiceButtons.add(factory.createText(String.valueOf(choice), 60, Color.WHITE));
        }

        form.setChoices(choiceButtons);

        return form;
    }

    /**
     * JSON payload: the correct count and the number choices.
     */
    public static class NumberQuestionData {
        int number;
        List<Integer> choices;
    }
}
