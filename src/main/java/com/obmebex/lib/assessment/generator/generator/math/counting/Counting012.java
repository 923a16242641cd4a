/*
 * Builds a two-block "which side is bigger/smaller" question from two random numbers. serialize
 * stores them with the number that fits the direction first, deserialize restores them and calls
 * setup with the direction, and createTemplate shows each number as white text of size 60.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 哪边大。
 * 输入变量：
 * #compareType:比较方式方向『bigger』，『smaller』
 */
public class Counting012 extends ChoiceBlockGenerator {

    /**
     * Json holder; choices holds two numbers for the two known directions and is empty otherwise.
     */
    public static class Counting012Settings {
        String compareType;
        List<Integer> choices;
    }

    private final String compareBigger = "bigger";
    private final String compareSmaller = "smaller";

    private List<Integer> choices;

    @Override
    public String serialize(String qon) {
        // 输入变量
        JsonValue var = Checks.parse(qon);
        String compareType = var.getString("compareType", compareBigger);

        Counting012Settings settings = new Counting012Settings();
        settings.compareType = compareType;

        // 两个数据
        int a = ListShuffler.randomInt(2, 100, true);
        // a is at least 2, so b's range starting at 1 is never empty.
        int b = ListShuffler.randomInt(1, a);

        settings.choices = new ArrayList<Integer>();
        // e.g. a = 40 and b = 17: "bigger" stores [40, 17], "smaller" stores [17, 40]; any other
        // direction leaves the list empty and no blocks are shown.
        if (compareType.equals(compareBigger)) {
            settings.choices.add(a);
            settings.choices.add(b);
        } else if (compareType.equals(compareSmaller)) {
            settings.choices.add(b);
            settings.choices.add(a);
        }
        Json json = new Json();
        return json.toJson(settings, Counting012Settings.class);
    }

    @Override
    public void deserialize(String qon) {
        Json json = new Json();
        Counting012Settings settings = json.fromJson(Counting012Settings.class, qon);
        String compareType = settings.compareType;
        this.choices = settings.choices;

        setup(compareType);
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        // The 2 matches the two stored numbers.
        ChoiceBlockTemplate qui = new ChoiceBlockTemplate(context, 2, 1);

        qui.setQuestion(getQuestionPrompt());

        List<Entity> choiceEntitySet = new ArrayList<Entity>();
        // Blocks follow the stored order, so the first block is the one that fits the direction.
        for (Integer choice : choices) {
            choiceEntitySet.add(context.createText(String.valueOf(choice), 60, Color.WHITE));
        }
        qui.setChoices(choiceEntitySet);

        return qui;
    }
}
