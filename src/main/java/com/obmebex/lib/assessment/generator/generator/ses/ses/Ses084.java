/*
 * Builds a four-choice number question with an image above the choices; the correct answer is
 * "16". serialize writes the fixed numbers as Choices JSON, deserialize stores them, and
 * createTemplate shows the image, makes a text entity per number and marks the one equal to
 * targetValue. Unlike the other choice questions, no Vocabulary action is attached to these
 * entities.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ses084 extends ChoiceCircleGenerator {

    public static class Choices {

        List<String> choices;
    }

    private static final int choiceCount = 4;

    /**
     * Compared as a string, so the stored choice must be exactly "16" for an answer to be marked.
     */
    private static final String targetValue = "16";

    private List<String> choices;

    private final Asset imageAsset;

    public Ses084() {
        String pack = getAssetFolder();

        imageAsset = new Asset(pack, "image");
    }

    @Override
    public String serialize(String configJson) {
        Checks.parse(configJson);

        Choices choices = new Choices();
        // The list order is the display order; the target sits third.
        choices.choices = new ArrayList<String>(Arrays.asList("2", "8", targetValue, "20"));

        return new Json().toJson(choices, Choices.class);
    }

    @Override
    public void deserialize(String configJson) {
        Choices choices = new Json().fromJson(Choices.class, configJson);

        this.choices = choices.choices;

        setActions();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, choiceCount, 1);
        template.setQuestion(getQuestion());
        template.setColumnCount(2);

        Entity image = factory.createEntity(imageAsset.texture);
        image.setGravity(17);
        template.contentPanel.addChild(image);

        List<Entity> choiceEntities = new ArrayList<Entity>();
        // Stays null if no stored choice equals targetValue; with duplicate labels the last match
        // is kept.
        TextEntity targetEntity = null;
        for (String choice : choices) {
            TextEntity choiceEntity = factory.createTextEntity(String.valueOf(choice));
            choiceEntities.add(choiceEntity);
            if (choice.equals(targetValue)) {
                targetEntity = choiceEntity;
            }
        }

        template.setAnswerChoices(targetEntity, choiceEntities);
        return template;
    }
}
