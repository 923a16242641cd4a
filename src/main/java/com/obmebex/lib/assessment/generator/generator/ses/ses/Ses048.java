/*
 * Produces a one-answer choice question over four fixed text options. The list travels as JSON:
 * serialize writes it, deserialize restores it into options, and createTemplate reads options to
 * build one text entity per entry, attach its vocabulary action and pick the entity equal to
 * answer as the correct one. The calls go serialize, then deserialize, then createTemplate, since
 * options stays null until deserialize runs.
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

public class Ses048 extends ChoiceCircleGenerator {

    public static class ChoiceData {
        List<String> choices;
    }

    private static final int count = 4;
    /**
     * Here the answer is the first serialized choice, so the loop sets correct on its first pass,
     * and later options leave it alone unless one repeats this text.
     */
    private static final String answer = "5岁";
    private List<String> options;

    @Override
    public String serialize(String language) {
        Checks.checkNotNull(language);

        ChoiceData data = new ChoiceData();
        data.choices = new ArrayList(Arrays.asList("5岁", "6岁", "9岁", "10岁"));

        Json json = new Json();
        return json.toJson(data, ChoiceData.class);
    }

    @Override
    public void deserialize(String param) {
        Json json = new Json();
        ChoiceData data = json.fromJson(ChoiceData.class, param);
        options = data.choices;

        // The base class receives only an empty action array; the actions this class supplies are
        // attached per choice in createTemplate.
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
        if (option.equals("5岁")) {
            return Vocabulary.word_五岁;
        } else if (option.equals("6岁")) {
            return Vocabulary.word_六岁;
        } else if (option.equals("9岁")) {
            return Vocabulary.word_九岁;
        } else if (option.equals("10岁")) {
            return Vocabulary.word_十岁;
        }
        return null;
    }

}
