package com.obmebex.lib.assessment.generator.generator.ses.ses;

import app.vocabulary.Vocabulary;

import core.base.engine.check.Checks;
import core.base.engine.media.action.Action;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Four landmark names shown as text; none of them is passed as the answer.
 */
public class Ses061 extends ChoiceCircleGenerator {

    private static final int choiceCount = 4;

    private List<String> items;

    @Override
    public String generate(String data) {
        // The input is validated but not used, so every generated question carries the same four
        // names.
        Checks.validate(data);
        Options 数据 = new Options();
        数据.choices = new ArrayList<>(Arrays.asList("长城", "泰姬陵", "金字塔", "自由女神"));
        return new Json().toJson(数据, Options.class);
    }

    @Override
    public void load(String dataStr) {
        items = new Json().fromJson(Options.class, dataStr).choices;
        setActions();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        // choiceCount 4 matches the four names written by generate.
        ChoiceCircleTemplate te = new ChoiceCircleTemplate(factory, choiceCount, 1);
        te.setInstruction(getInstruction());
        List<TextEntity> choiceEntities = new ArrayList<>();
        for (String item : items) {
            TextEntity entity = factory.createText(String.valueOf(item));
            // findTexture compares exact strings, so a name edited in generate but not there gets
            // a null action.
            bindAction(entity, findTexture(item));
            choiceEntities.add(entity);

        }
        te.setChoices(choiceEntities);

        return te;
    }

    //选项对应的动作
    private static Action findTexture(String choice) {
        // The result stays null for any string outside the four cases.
        Action texress = null;

        if (choice.equals("长城")) {
            texress = Vocabulary.GREAT_WALL;
        } else if (choice.equals("泰姬陵")) {
            texress = Vocabulary.TAJ_MAHAL;
        } else if (choice.equals("金字塔")) {
            texress = Vocabulary.PYRAMID;
        } else if (choice.equals("自由女神")) {
            texress = Vocabulary.STATUE_OF_LIBERTY;
        }
        return texress;
    }

    public static class Options {
        List<String> choices;

    }
}
