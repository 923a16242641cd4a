/*
 * Builds a choose-the-number question: a picture named after a number from 3 to 7 is shown with
 * numeric text choices. serialize seeds ListShuffler with the uid, picks the number and asks
 * ChoiceBuilder for the choice values. deserialize restores the picture name and the values, then
 * calls prepare. createTemplate shows the picture and one text entity per stored value.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.plant;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListShuffler;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Plant012 extends ChoiceCircleGenerator {

    /**
     * This is passed to ChoiceCircleTemplate as its choice count; ChoiceBuilder.createChoices
     * receives only the number, not this count.
     */
    private static final int choiceCount = 4;

    private final String[] numberNames = new String[]{"3", "4", "5", "6", "7"};

    private String assetName;
    private List<Integer> choices;

    @Override
    public String serialize(String uid) {
        ListShuffler.setSeed(uid);

        String numberString = ListShuffler.randomElement(numberNames);
        // The same string serves as the asset name and, once parsed, as the number given to
        // ChoiceBuilder; for example, "5" loads picture "5" and yields choices built from 5.
        int number = Integer.parseInt(numberString);

        Data json = new Data();
        json.assetName = numberString;
        json.choices = ChoiceBuilder.createChoices(number);
        return new Json().toJson(json, Data.class);
    }

    @Override
    public void deserialize(String gen) {
        Json parser = new Json();
        Data json = parser.fromJson(Data.class, gen);
        choices = json.choices;
        assetName = json.assetName;
        prepare();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(entityFactory, choiceCount, 1);
        template.setQuestion(getQuestion());

        // assetName is the number string, so the picture is named by digits alone.
        Asset asset = new Asset(getAssetPath(), assetName);
        Entity question = entityFactory.createSprite(asset.texture);
        question.setGravity(17);
        template.contentPanel.addChild(question);

        List<Entity> children = new ArrayList<>();
        for (Integer number : choices) {
            // The choices keep the order that serialize stored, and each is shown as the decimal
            // text of its value.
            children.add(entityFactory.createText(String.valueOf(number)));
        }

        template.setChoices(children);
        return template;
    }

    public static class Data {
        String assetName;
        List<Integer> choices;
    }
}
