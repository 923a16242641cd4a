/*
 * Builds a four-choice colour question with the labels "红色", "白色", "黑色" and "红蓝色". serialize
 * writes them as Choices JSON, deserialize stores them, and createTemplate turns each into a text
 * entity with the Vocabulary action found by pickColor. The entities go to setChoices, so no
 * answer is marked here.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import app.vocabulary.Vocabulary;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ses086 extends ChoiceCircleGenerator {

    public static class Choices {

        List<String> choices;
    }

    private static final int choiceCount = 4;

    private List<String> choices;

    @Override
    public String serialize(String configJson) {
        Checks.parse(configJson);

        Choices choices = new Choices();
        // These strings must match pickColor exactly, or the choice gets a null action.
        choices.choices = new ArrayList<String>(Arrays.asList("红色", "白色", "黑色", "红蓝色"));

        return new Json().toJson(choices, Choices.class);
    }

    @Override
    public void deserialize(String configJson) {
        Choices choices = new Json().fromJson(Choices.class, configJson);

        this.choices = choices.choices;

        setActions();
    }

    /**
     * Exact-match lookup from colour label to Vocabulary action; any other label returns null.
     */
    private static Action pickColor(String choice) {
        if (choice.equals("红色")) {
            return Vocabulary.word_红色;
        } else if (choice.equals("白色")) {
            return Vocabulary.word_白色;
        } else if (choice.equals("黑色")) {
            return Vocabulary.word_黑色;
        } else if (choice.equals("红蓝色")) {
            return Vocabulary.word_红蓝色;
        }
        return null;
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, choiceCount, 2);
        template.setQuestion(getQuestion());

        List<Entity> choiceEntities = new ArrayList<Entity>();

        for (String choice : choices) {
            Entity choiceEntity = factory.createTextEntity(String.valueOf(choice));
            // A margin of 40 spaces the four text entities apart.
            choiceEntity.setMargin(40);
            attachAction(choiceEntity, pickColor(choice));
            choiceEntities.add(choiceEntity);
        }

        template.setChoices(choiceEntities);
        return template;
    }
}
