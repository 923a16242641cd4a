/*
 * Builds a choice question from three fixed text options without marking any as correct. serialize
 * writes the options as JSON, and deserialize reads them into options. createTemplate then makes a
 * padded text entity for each option, attaches its vocabulary action and hands the list to
 * setChoices rather than setAnswerChoices. options is null until deserialize runs, so
 * createTemplate must come after it.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ses051 extends ChoiceCircleGenerator {

    public static class ChoiceData {
        List<String> choices;
    }

    /**
     * Passed to the template constructor; it equals the number of choices serialize writes, which
     * is three.
     */
    private static final int count = 3;
    private List<String> options;

    @Override
    public String serialize(String language) {
        Checks.checkNotNull(language);

        ChoiceData data = new ChoiceData();
        data.choices = new ArrayList(Arrays.asList("自己脱一件外套", "自己加一件外套", "等老师帮我"));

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
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(textFactory, count, 2);
        template.setQuestion(getQuestion());
        List<Entity> entities = new ArrayList<Entity>();
        for (String option : options) {
            Entity entity = textFactory.createText(String.valueOf(option));
            entity.setPadding(40);
            attachAction(entity, imageFor(option));
            entities.add(entity);
        }
        // No correct entity is given; the list goes to setChoices in the order the JSON held it.
        template.setChoices(entities);
        return template;
    }

    // Vocabulary entry for a choice, or null if there is none
    private static Action imageFor(String option) {
        if (option.equals("自己加一件外套")) {
            return Vocabulary.word_自己加一件外套;
        } else if (option.equals("等老师帮我")) {
            return Vocabulary.word_等老师帮我;
        } else if (option.equals("自己脱一件外套")) {
            return Vocabulary.word_自己脱一件外套;
        }
        // Any text other than the three branches gets null.
        return null;
    }

}
