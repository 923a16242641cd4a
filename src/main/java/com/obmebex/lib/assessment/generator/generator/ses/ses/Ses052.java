/*
 * Turns three fixed text options into a choice question that names no correct answer. serialize
 * emits the options as JSON, and deserialize parses that JSON into options and sets an empty
 * action array. createTemplate builds a text entity with its vocabulary action for each option and
 * passes them to setChoices. deserialize has to come before createTemplate, which iterates
 * options.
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

public class Ses052 extends ChoiceCircleGenerator {

    public static class ChoiceData {
        List<String> choices;
    }

    /**
     * Matches the three serialized choices; it is the size handed to the template and is not
     * derived from options.
     */
    private static final int count = 3;
    private List<String> options;

    @Override
    public String serialize(String language) {
        Checks.checkNotNull(language);

        ChoiceData data = new ChoiceData();
        data.choices = new ArrayList(Arrays.asList("绿灯", "红灯", "黄灯"));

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
        List<Entity> entities = new ArrayList<Entity>();
        for (String option : options) {
            TextEntity entity = textFactory.createText(String.valueOf(option));
            // The action comes from imageFor by exact text, so a choice renamed in serialize
            // without a matching change in its branch gets null.
            attachAction(entity, imageFor(option));
            entities.add(entity);
        }
        template.setChoices(entities);
        return template;
    }

    // Vocabulary entry for a choice, or null if there is none
    private static Action imageFor(String option) {
        if (option.equals("绿灯")) {
            return Vocabulary.word_绿灯;
        } else if (option.equals("红灯")) {
            return Vocabulary.word_红灯;
        } else if (option.equals("黄灯")) {
            return Vocabulary.word_黄灯;
        }
        // Returned for text outside the three branches.
        return null;
    }

}
