/*
 * Builds a three-option text choice question. serialize ignores its input apart from Checks.check
 * and always emits the same JSON list of choice strings. deserialize reads that list back into
 * items, and createTemplate turns each item into a text entity bound to the vocabulary action that
 * findTexture picks for it. createTemplate reads items, so deserialize must run before it.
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

public class Ses057 extends ChoiceCircleGenerator {

    /**
     * Passed to the template as the choice count; it is never compared with the size of items.
     */
    private static final int choiceCount = 3;

    private List<String> items;

    @Override
    public String serialize(String data) {
        Checks.check(data);
        Options 数据 = new Options();
        数据.choices = new ArrayList<>(Arrays.asList("叔叔", "舅舅", "姑姑"));
        return new Json().toJson(数据, Options.class);
    }

    @Override
    public void deserialize(String dataStr) {
        // Replaces items with the parsed list; a payload without choices leaves items null, and
        // the loop in createTemplate then throws a NullPointerException.
        items = new Json().fromJson(Options.class, dataStr).choices;
        setActions();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate te = new ChoiceCircleTemplate(factory, choiceCount, 1);
        te.setInstruction(getInstruction());
        // choiceEntities keeps the order of items, so the JSON list order is the order handed to
        // setChoices.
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
        // Stays null for any string other than the three listed, and that null is what bindAction
        // receives.
        Action texress = null;

        if (choice.equals("叔叔")) {
            texress = Vocabulary.word_叔叔;
        } else if (choice.equals("舅舅")) {
            texress = Vocabulary.word_舅舅;
        } else if (choice.equals("姑姑")) {
            texress = Vocabulary.word_姑姑;
        }
        return texress;
    }

    public static class Options {
        List<String> choices;

    }
}
