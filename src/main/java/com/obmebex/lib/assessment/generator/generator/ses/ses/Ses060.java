/*
 * Builds a four-option text choice question with no designated answer. serialize ignores its input
 * apart from Checks.check and always emits the same four strings as JSON. deserialize restores
 * them into items. createTemplate turns each item, in list order, into a text entity bound to the
 * action that findTexture returns for it. createTemplate depends on items, so deserialize must be
 * called first.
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

public class Ses060 extends ChoiceCircleGenerator {

    private static final int choiceCount = 4;

    private List<String> items;

    @Override
    public String serialize(String data) {
        Checks.check(data);
        Options 数据 = new Options();
        数据.choices = new ArrayList<>(Arrays.asList("黄色", "蓝色", "白色", "绿色"));
        return new Json().toJson(数据, Options.class);
    }

    @Override
    public void deserialize(String dataStr) {
        // Without a choices field the list is null, and createTemplate would throw when it
        // iterates it.
        items = new Json().fromJson(Options.class, dataStr).choices;
        setActions();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate te = new ChoiceCircleTemplate(factory, choiceCount, 1);
        te.setInstruction(getInstruction());
        // The entity order follows items, not the branch order inside findTexture.
        List<TextEntity> choiceEntities = new ArrayList<>();
        for (String item : items) {
            TextEntity entity = factory.createText(String.valueOf(item));
            bindAction(entity, findTexture(item));
            choiceEntities.add(entity);
        }
        te.setChoices(choiceEntities);

        return te;
    }

    //选项对应的动作
    private static Action findTexture(String choice) {
        // The branches test the strings in a different order from serialize's list. This makes no
        // difference, since each string can match only one branch. Any other string leaves the
        // result null.
        Action texress = null;

        if (choice.equals("蓝色")) {
            texress = Vocabulary.word_蓝色;
        } else if (choice.equals("白色")) {
            texress = Vocabulary.word_白色;
        } else if (choice.equals("黄色")) {
            texress = Vocabulary.word_黄色;
        } else if (choice.equals("绿色")) {
            texress = Vocabulary.word_绿色;
        }
        return texress;
    }

    public static class Options {
        List<String> choices;

    }
}
