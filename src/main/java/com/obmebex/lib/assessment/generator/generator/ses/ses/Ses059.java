/*
 * Builds a four-option text question with one designated answer. serialize always writes the same
 * four choice strings. deserialize restores them into items. createTemplate makes one action-bound
 * text entity per item and marks the one whose text equals defaultChoice as the answer. The answer
 * is found by string equality, so the JSON strings and defaultChoice must match exactly.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import app.vocabulary.Vocabulary;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ses059 extends ChoiceCircleGenerator {

    /**
     * Matches the four strings serialize writes; the template does not check it against items.
     */
    private static final int choiceCount = 4;
    /**
     * Must equal one of the serialized strings exactly, or no answer entity is found.
     */
    private static final String defaultChoice = "5岁";

    private List<String> items;

    @Override
    public String serialize(String data) {
        Checks.check(data);
        Options 数据 = new Options();
        数据.choices = new ArrayList<>(Arrays.asList("4岁", "5岁", "7岁", "8岁"));
        return new Json().toJson(数据, Options.class);
    }

    @Override
    public void deserialize(String dataStr) {
        items = new Json().fromJson(Options.class, dataStr).choices;
        setActions();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate te = new ChoiceCircleTemplate(factory, choiceCount, 1);
        te.setInstruction(getInstruction());
        te.setMode(2);
        List<TextEntity> choiceEntities = new ArrayList<>();
        // Stays null if no item equals defaultChoice, and that null is passed to setAnswerChoices.
        // If the string appears twice, the later entity wins. With the default payload, "5岁" is
        // the second item, so answer is set on the second pass.
        TextEntity answer = null;
        for (String item : items) {
            TextEntity entity = factory.createText(String.valueOf(item));
            bindAction(entity, findTexture(item));
            choiceEntities.add(entity);
            if (item.equals(defaultChoice)) {
                answer = entity;
            }
        }
        te.setAnswerChoices(answer, choiceEntities);

        return te;
    }

    //选项对应的动作
    private static Action findTexture(String choice) {
        // Each string matches at most one branch; anything else returns null.
        Action texress = null;

        if (choice.equals("4岁")) {
            texress = Vocabulary.word_四岁;
        } else if (choice.equals("5岁")) {
            texress = Vocabulary.word_五岁;
        } else if (choice.equals("7岁")) {
            texress = Vocabulary.word_七岁;
        } else if (choice.equals("8岁")) {
            texress = Vocabulary.word_八岁;
        }
        return texress;
    }

    public static class Options {
        List<String> choices;

    }
}
