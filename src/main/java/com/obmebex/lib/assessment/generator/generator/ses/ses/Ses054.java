/*
 * Builds a choice question over six fixed text options without marking a correct one. serialize
 * emits the options as JSON, and deserialize parses them into options. createTemplate makes a text
 * entity per option padded by 30, attaches its vocabulary action and passes all six to setChoices.
 * options is null before deserialize, so createTemplate depends on that call coming first.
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

public class Ses054 extends ChoiceCircleGenerator {

    public static class ChoiceData {
        List<String> choices;
    }

    /**
     * Six here, matching the six strings serialize writes; it goes to the template constructor
     * together with 3, and nothing checks it against the size of options.
     */
    private static final int count = 6;
    private List<String> options;

    @Override
    public String serialize(String language) {
        Checks.checkNotNull(language);

        ChoiceData data = new ChoiceData();
        data.choices = new ArrayList(Arrays.asList("小鱼", "小猪", "小猫", "小狗", "大象", "小羊"));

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
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(textFactory, count, 3);
        template.setQuestion(getQuestion());
        List<Entity> entities = new ArrayList<Entity>();
        for (String option : options) {
            Entity entity = textFactory.createText(String.valueOf(option));
            // A padding of 30 is applied to every choice before its action is attached.
            entity.setPadding(30);
            attachAction(entity, imageFor(option));
            entities.add(entity);
        }
        template.setChoices(entities);
        return template;
    }

    // Vocabulary entry for a choice, or null if there is none
    private static Action imageFor(String option) {
        if (option.equals("小鱼")) {
            return Vocabulary.word_小鱼;
        } else if (option.equals("小猪")) {
            return Vocabulary.word_小猪;
        } else if (option.equals("小猫")) {
            return Vocabulary.word_小猫;
        } else if (option.equals("小狗")) {
            return Vocabulary.word_小狗;
        } else if (option.equals("大象")) {
            return Vocabulary.word_大象;
        } else if (option.equals("小羊")) {
            return Vocabulary.word_小羊;
        }
        // Returned for any text not among the six branches, including differently spelled variants
        // of them.
        return null;
    }

}
