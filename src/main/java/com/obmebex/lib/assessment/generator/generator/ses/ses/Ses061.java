/*
 * Builds a four-option text choice question from a fixed list of names. serialize checks its input
 * and returns a constant JSON list. deserialize loads that list into items, and createTemplate
 * converts each item into a text entity with the action found by findTexture. No answer is marked
 * here; the template only receives the choices. deserialize must precede createTemplate because
 * the loop reads items.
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

public class Ses061 extends ChoiceCircleGenerator {

    private static final int choiceCount = 4;

    private List<String> items;

    @Override
    public String serialize(String data) {
        Checks.check(data);
        Options 数据 = new Options();
        数据.choices = new ArrayList<>(Arrays.asList("长城", "泰姬陵", "金字塔", "自由女神"));
        return new Json().toJson(数据, Options.class);
    }

    @Override
    public void deserialize(String dataStr) {
        // Overwrites items on every call, so the last deserialized payload decides the next
        // template.
        items = new Json().fromJson(Options.class, dataStr).choices;
        setActions();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate te = new ChoiceCircleTemplate(factory, choiceCount, 1);
        te.setInstruction(getInstruction());
        // One entity is created per item, whatever choiceCount says.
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
        // Returns null when the choice is not one of the four exact strings.
        Action texress = null;

        if (choice.equals("长城")) {
            texress = Vocabulary.word_长城;
        } else if (choice.equals("泰姬陵")) {
            texress = Vocabulary.word_泰姬陵;
        } else if (choice.equals("金字塔")) {
            texress = Vocabulary.word_金字塔;
        } else if (choice.equals("自由女神")) {
            texress = Vocabulary.word_自由女神;
        }
        return texress;
    }

    public static class Options {
        List<String> choices;

    }
}
