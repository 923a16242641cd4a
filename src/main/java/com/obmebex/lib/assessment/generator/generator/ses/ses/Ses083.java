/*
 * Builds a three-choice text question with the labels "跳不出来", "1次" and "2次", each given its
 * Vocabulary action by pickIcon. serialize writes the fixed labels as Choices JSON, deserialize
 * stores them, and createTemplate reads them, so it depends on deserialize having run. No choice
 * is marked as the answer here: the entities go to setChoices rather than setAnswerChoices.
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

public class Ses083 extends ChoiceCircleGenerator {

    public static class Choices {

        List<String> choices;
    }

    private static final int choiceCount = 3;

    private List<String> choices;

    @Override
    public String serialize(String configJson) {
        Checks.parse(configJson);

        Choices choices = new Choices();
        // These strings must match pickIcon character for character, or the choice gets a null
        // action.
        choices.choices = new ArrayList<String>(Arrays.asList("跳不出来", "1次", "2次"));

        return new Json().toJson(choices, Choices.class);
    }

    @Override
    public void deserialize(String configJson) {
        Choices choices = new Json().fromJson(Choices.class, configJson);

        this.choices = choices.choices;

        setActions();
    }

    /**
     * Maps each of the three labels to its Vocabulary action; any other string returns null.
     */
    private static Action pickIcon(String choice) {
        if (choice.equals("跳不出来")) {
            return Vocabulary.word_跳不出来;
        } else if (choice.equals("1次")) {
            return Vocabulary.word_一次;
        } else if (choice.equals("2次")) {
            return Vocabulary.word_两次;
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
            // Each label gets a margin of 40 on every side to space the three entities.
            choiceEntity.setMargin(40);
            attachAction(choiceEntity, pickIcon(choice));
            choiceEntities.add(choiceEntity);
        }

        template.setChoices(choiceEntities);
        return template;
    }
}
