/*
 * Builds a four-option text question with one marked answer. serialize writes four fixed strings,
 * deserialize restores them into items, and createTemplate builds one action-bound text entity per
 * item. The entity whose text equals defaultChoice is the answer passed to setAnswerChoices,
 * together with the full list. deserialize must be called before createTemplate, which reads
 * items.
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

public class Ses063 extends ChoiceCircleGenerator {

    private static final int choiceCount = 4;
    /**
     * The answer is the third string of the default list; it must match an item exactly, or the
     * answer passed on stays null.
     */
    private static final String defaultChoice = "小芳";

    private List<String> items;

    @Override
    public String serialize(String data) {
        Checks.check(data);
        Options 数据 = new Options();
        数据.choices = new ArrayList<>(Arrays.asList("小红", "小明", "小芳", "一样高"));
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
        // The answer is only assigned, never cleared, so with duplicate strings the later entity
        // wins.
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
        // Branch order differs from the list order, but each string matches at most one branch;
        // any other string returns null.
        Action texress = null;

        if (choice.equals("小芳")) {
            texress = Vocabulary.word_小芳;
        } else if (choice.equals("小明")) {
            texress = Vocabulary.word_小明;
        } else if (choice.equals("小红")) {
            texress = Vocabulary.word_小红;
        } else if (choice.equals("一样高")) {
            texress = Vocabulary.word_一样高;
        }
        return texress;
    }

    public static class Options {
        List<String> choices;

    }
}
