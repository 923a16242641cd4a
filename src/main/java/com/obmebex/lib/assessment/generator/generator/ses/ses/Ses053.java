/*
 * Builds a four-option text choice question with no designated correct answer. serialize writes
 * the fixed options as JSON, and deserialize restores them into options and sets an empty action
 * array. createTemplate wraps each option in a text entity padded by 40, attaches the vocabulary
 * action from imageFor and passes the list to setChoices. createTemplate reads options, so
 * deserialize must have run first.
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

public class Ses053 extends ChoiceCircleGenerator {

    public static class ChoiceData {
        List<String> choices;
    }

    private static final int count = 4;
    private List<String> options;

    @Override
    public String serialize(String language) {
        Checks.checkNotNull(language);

        ChoiceData data = new ChoiceData();
        // These strings contain full-width parentheses, and imageFor compares them character for
        // character, so its branches must use the same characters.
        data.choices = new ArrayList(Arrays.asList("消防车（红色）", "警车（白蓝色）", "救护车（白色）", "工程车（黄色）"));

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
        template.setChoices(entities);
        return template;
    }

    // Vocabulary entry for a choice, or null if there is none
    private static Action imageFor(String option) {
        // Branch order does not change the result, since each option text matches at most one
        // branch.
        if (option.equals("消防车（红色）")) {
            return Vocabulary.word_消防车红色;
        } else if (option.equals("警车（白蓝色）")) {
            return Vocabulary.word_警车白蓝色;
        } else if (option.equals("救护车（白色）")) {
            return Vocabulary.word_救护车白色;
        } else if (option.equals("工程车（黄色）")) {
            return Vocabulary.word_工程车黄色;
        }
        // Any other text yields null.
        return null;
    }

}
