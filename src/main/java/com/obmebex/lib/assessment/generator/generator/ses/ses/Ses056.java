/*
 * Builds a choice question from four fixed text options without a designated answer. serialize
 * emits the options as JSON, and deserialize restores them into options. createTemplate creates a
 * text entity per option, attaches the vocabulary action chosen by imageFor and passes the list to
 * setChoices. options starts null, so deserialize must be called before createTemplate.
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

public class Ses056 extends ChoiceCircleGenerator {

    public static class ChoiceData {
        List<String> choices;
    }

    private static final int count = 4;
    private List<String> options;

    @Override
    public String serialize(String language) {
        // language is passed to Checks.checkNotNull and otherwise unused, so every call yields the
        // same four choices.
        Checks.checkNotNull(language);

        ChoiceData data = new ChoiceData();
        data.choices = new ArrayList(Arrays.asList("早上好", "对不起", "再见", "没关系"));

        Json json = new Json();
        return json.toJson(data, ChoiceData.class);
    }

    @Override
    public void deserialize(String param) {
        Json json = new Json();
        ChoiceData data = json.fromJson(ChoiceData.class, param);
        options = data.choices;

        // The base class gets an empty action array; per-choice actions are attached later in
        // createTemplate.
        setActions(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(textFactory, count, 1);
        template.setQuestion(getQuestion());
        List<Entity> entities = new ArrayList<Entity>();
        for (String option : options) {
            TextEntity entity = textFactory.createText(String.valueOf(option));
            attachAction(entity, imageFor(option));
            entities.add(entity);
        }
        template.setChoices(entities);
        return template;
    }

    // Vocabulary entry for a choice, or null if there is none
    private static Action imageFor(String option) {
        if (option.equals("早上好")) {
            return Vocabulary.word_早上好;
        } else if (option.equals("对不起")) {
            return Vocabulary.word_对不起;
        } else if (option.equals("再见")) {
            return Vocabulary.word_再见;
        } else if (option.equals("没关系")) {
            return Vocabulary.word_没关系;
        }
        // Text outside the four branches maps to null, which attachAction then receives.
        return null;
    }

}
