/*
 * Builds a one-answer choice question from four fixed text options. serialize writes them as JSON
 * under the field name choices, deserialize reads that JSON into options, and createTemplate makes
 * a text entity with a vocabulary action for each option, marking the one equal to answer as
 * correct. deserialize must run first, because the loop in createTemplate throws
 * NullPointerException while options is still null.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ses046 extends ChoiceCircleGenerator {

    public static class ChoiceData {
        List<String> choices;
    }

    private static final int count = 4;
    /**
     * Matched with String.equals, so only an option of exactly this text is marked correct; in the
     * serialized list that is the second entry.
     */
    private static final String answer = "一杯";
    private List<String> options;

    @Override
    public String serialize(String language) {
        Checks.checkNotNull(language);

        ChoiceData data = new ChoiceData();
        data.choices = new ArrayList(Arrays.asList("半杯", "一杯", "一杯半", "两杯"));

        Json json = new Json();
        return json.toJson(data, ChoiceData.class);
    }

    @Override
    public void deserialize(String param) {
        Json json = new Json();
        ChoiceData data = json.fromJson(ChoiceData.class, param);
        options = data.choices;

        setActions(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(textFactory, count, 1);
        template.setQuestion(getQuestion());
        template.setStyle(2);
        List<Entity> entities = new ArrayList<Entity>();
        TextEntity correct = null;
        for (String option : options) {
            TextEntity entity = textFactory.createText(String.valueOf(option));
            attachAction(entity, imageFor(option));
            entities.add(entity);
            // With no match, correct is still null when passed to setAnswerChoices; with two
            // matches, the later entity wins.
            if (option.equals(answer)) {
                correct = entity;
            }
        }
        template.setAnswerChoices(correct, entities);
        return template;
    }

    // Vocabulary entry for a choice, or null if there is none
    private static Action imageFor(String option) {
        if (option.equals("一杯")) {
            return Vocabulary.word_一杯;
        } else if (option.equals("半杯")) {
            return Vocabulary.word_半杯;
        } else if (option.equals("一杯半")) {
            return Vocabulary.word_一杯半;
        } else if (option.equals("两杯")) {
            return Vocabulary.word_两杯;
        }
        // Option text outside these four falls through to null, which attachAction then receives.
        return null;
    }

}
