/*
 * Turns four fixed text options into a choice question with one correct answer. serialize emits
 * the options as JSON, and deserialize parses that JSON into options and sets an empty action
 * array. createTemplate builds one text entity per option, attaches the action imageFor returns
 * and records the entity whose text equals answer. Calling createTemplate before deserialize
 * fails, because options is still null.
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

public class Ses047 extends ChoiceCircleGenerator {

    public static class ChoiceData {
        List<String> choices;
    }

    private static final int count = 4;
    /**
     * Exact-text target for createTemplate; it must appear verbatim in the serialized choices, or
     * correct reaches setAnswerChoices as null.
     */
    private static final String answer = "5个人";
    private List<String> options;

    @Override
    public String serialize(String language) {
        // language is passed to Checks.checkNotNull and otherwise unused, so every call returns
        // the same JSON.
        Checks.checkNotNull(language);

        ChoiceData data = new ChoiceData();
        data.choices = new ArrayList(Arrays.asList("4个人", "5个人", "6个人", "7个人"));

        Json json = new Json();
        return json.toJson(data, ChoiceData.class);
    }

    @Override
    public void deserialize(String param) {
        Json json = new Json();
        ChoiceData data = json.fromJson(ChoiceData.class, param);
        // The field name choices is the key libGDX Json reads, so JSON written by serialize comes
        // back as the same four strings in the same order.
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
            if (option.equals(answer)) {
                correct = entity;
            }
        }
        template.setAnswerChoices(correct, entities);
        return template;
    }

    // Vocabulary entry for a choice, or null if there is none
    private static Action imageFor(String option) {
        if (option.equals("5个人")) {
            return Vocabulary.word_五个人;
        } else if (option.equals("4个人")) {
            return Vocabulary.word_四个人;
        } else if (option.equals("6个人")) {
            return Vocabulary.word_六个人;
        } else if (option.equals("7个人")) {
            return Vocabulary.word_七个人;
        }
        return null;
    }

}
