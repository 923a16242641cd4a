/*
 * Builds a four-choice question from one of four fixed images whose names carry both the question
 * key and the numeric answer. serialize picks a name, derives the answer and the candidate
 * numbers, and stores them as JSON. deserialize restores them and prepares the question.
 * createTemplate shows the image with the numbers as text choices.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.observation;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Observation012 extends ChoiceCircleGenerator {

    private static final int CHOICE_COUNT = 4;

    private List<Integer> choices;
    private String assetName;

    /**
     * Each name has the form key_answer: for "left_5", serialize takes 5 as the answer,
     * deserialize takes "left" as the question key, and the whole name selects the image.
     */
    private final String[] options = new String[]{"down_3", "left_5", "right_6", "up_4"};

    @Override
    public String serialize(String data) {
        Checks.check(data);

        String assetName = ListShuffler.randomElement(options);
        int answer = Integer.parseInt(assetName.split("_")[1]);

        ChoiceCircleSettings settings = new ChoiceCircleSettings();
        settings.assetName = assetName;
        // The candidate numbers come from ChoiceBuilder using the answer; createTemplate shows
        // them in this stored order.
        settings.choices = ChoiceBuilder.createChoices(answer);

        return new Json().toJson(settings, ChoiceCircleSettings.class);
    }

    @Override
    public void deserialize(String data) {
        ChoiceCircleSettings s = new Json().fromJson(ChoiceCircleSettings.class, data);
        this.choices = s.choices;
        this.assetName = s.assetName;
        // The key is the part before the underscore, so every name in options must contain one.
        this.prepareQuestion(this.assetName.split("_")[0], new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, CHOICE_COUNT, 1);
        template.setQuestion(this.getQuestion());

        Asset asset = new Asset(getAssetPath(), assetName);
        Entity imageEntity = factory.createSprite(asset.texture);
        imageEntity.setLayoutGravity(17);
        template.contentPanel.addChild(imageEntity);

        List<Entity> options = new ArrayList<Entity>();
        // Each stored number becomes one text entity, and no shuffle is done here.
        for (Integer x : choices) {
            options.add(factory.createText(String.valueOf(x)));
        }
        template.setChoices(options);

        return template;
    }

    public static class ChoiceCircleSettings {
        String assetName;
        List<Integer> choices;
    }

}
