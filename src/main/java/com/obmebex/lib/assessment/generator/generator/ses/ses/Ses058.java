/*
 * Builds a three-option text choice question whose options are longer phrases. serialize checks
 * its input and always writes the same three choice strings as JSON. deserialize restores them
 * into items. createTemplate then makes one padded text entity per item and binds each to the
 * vocabulary action chosen by findTexture. deserialize has to run first, because createTemplate
 * iterates items.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import app.vocabulary.Vocabulary;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ses058 extends ChoiceCircleGenerator {
    private static final int choiceCount = 3;

    private List<String> items;

    @Override
    public String serialize(String data) {
        Checks.check(data);
        Options 数据 = new Options();
        数据.choices = new ArrayList<>(Arrays.asList("外公和外婆", "外公和爷爷", "外婆和奶奶"));
        return new Json().toJson(数据, Options.class);
    }

    @Override
    public void deserialize(String dataStr) {
        // A missing choices field leaves items null, which makes the for-each in createTemplate
        // throw.
        items = new Json().fromJson(Options.class, dataStr).choices;
        setActions();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        // The third argument here is 2, while the other generators in this package pass 1.
        ChoiceCircleTemplate te = new ChoiceCircleTemplate(factory, choiceCount, 2);
        te.setInstruction(getInstruction());
        List<Entity> choiceEntities = new ArrayList<>();
        for (String item : items) {
            Entity entity = factory.createText(String.valueOf(item));
            // Padding is set on each entity before the action is bound and before it joins the
            // list given to setChoices.
            entity.setPadding(40f);
            bindAction(entity, findTexture(item));
            choiceEntities.add(entity);
        }
        te.setChoices(choiceEntities);

        return te;
    }

    //选项对应的动作
    private static Action findTexture(String choice) {
        // Returns null unless the choice equals one of the three exact strings written by
        // serialize.
        Action texress = null;

        if (choice.equals("外公和外婆")) {
            texress = Vocabulary.word_外公和外婆;
        } else if (choice.equals("外公和爷爷")) {
            texress = Vocabulary.word_外公和爷爷;
        } else if (choice.equals("外婆和奶奶")) {
            texress = Vocabulary.word_外婆和奶奶;
        }
        return texress;
    }

    public static class Options {
        List<String> choices;

    }
}
