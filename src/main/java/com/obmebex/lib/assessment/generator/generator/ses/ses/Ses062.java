/*
 * Builds a four-option text question with one marked answer. serialize always writes the same four
 * choice strings. deserialize restores them into items. createTemplate creates one action-bound
 * text entity per item and marks the entity whose text equals defaultChoice. The choices and the
 * answer are passed together through setAnswerChoices, after setMode(2) has been applied.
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

public class Ses062 extends ChoiceCircleGenerator {

    private static final int choiceCount = 4;
    /**
     * Compared with each item by equals, so it must match a serialized string character for
     * character.
     */
    private static final String defaultChoice = "5分钟";

    private List<String> items;

    @Override
    public String serialize(String data) {
        Checks.check(data);
        Options 数据 = new Options();
        数据.choices = new ArrayList<>(Arrays.asList("5分钟", "10分钟", "15分钟", "20分钟"));
        return new Json().toJson(数据, Options.class);
    }

    @Override
    public void deserialize(String dataStr) {
        // A payload without choices leaves items null, which breaks the loop in createTemplate.
        items = new Json().fromJson(Options.class, dataStr).choices;
        setActions();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate te = new ChoiceCircleTemplate(factory, choiceCount, 1);
        te.setInstruction(getInstruction());
        te.setMode(2);
        List<TextEntity> choiceEntities = new ArrayList<>();
        // With the default payload, "5分钟" is the first item, so answer is assigned on the first
        // iteration and the other three items leave it unchanged. If no item matches, answer stays
        // null. If the string appears twice, the later entity replaces the earlier one.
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
        // Any string not among the four listed leaves the action null.
        Action texress = null;

        if (choice.equals("5分钟")) {
            texress = Vocabulary.word_五分钟;
        } else if (choice.equals("10分钟")) {
            texress = Vocabulary.word_十分钟;
        } else if (choice.equals("15分钟")) {
            texress = Vocabulary.word_十五分钟;
        } else if (choice.equals("20分钟")) {
            texress = Vocabulary.word_二十分钟;
        }
        return texress;
    }

    public static class Options {
        List<String> choices;

    }
}
