/*
 * Builds a place-value multiple-choice question with a grid of choices. serialize draws a base
 * number, builds choices around it, multiplies them by ten for the "ten" type, and writes
 * everything to JSON. deserialize reads that JSON back, keeps the choices in a field and sets the
 * prompt arguments. createTemplate, which must run after deserialize, turns those choices into
 * text in a ChoiceGridTemplate.
 */
package com.obmebex.lib.assessment.generator.generator.math.placevalue;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import app.vocabulary.Vocabulary;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.utils.Json;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceGridGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceGridTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 位值选择题，questionType 为 "one" 或 "ten"。
 * <p>
 * 选项由一个随机的基础数生成，"ten" 类型时选项乘以 10。
 */
public class PlaceValue002 extends ChoiceGridGenerator {

    /**
     * These literals are compared against the questionType read from params and from the JSON.
     */
    private final String oneType = "one";
    private final String tenType = "ten";
    /**
     * Filled by deserialize and read by createTemplate, so createTemplate depends on deserialize
     * having run first.
     */
    private List<Integer> choices;

    @Override
    public String serialize(String params) {
        // 问题的类型以判断是提问十位还是个位
        String questionType = Checks.parse(params).get("questionType", oneType);

        PlaceValue002Data data = new PlaceValue002Data();

        data.questionType = questionType;
        // 答案始终是一个固定的基础数，选项由此生成
        data.baseData = ListShuffler.randomInt(2, 10);

        List<Integer> choices = ChoiceBuilder.createChoices(data.baseData);
        // 根据问题类型调整选项的数量级
        if (questionType.equals(tenType)) {
            // A base of 4 under "ten" gives choices such as 40 instead of 4.
            data.choices = new ArrayList<Integer>();
            for (Integer n : choices) {
                data.choices.add(n * 10);
            }
        } else if (questionType.equals(oneType)) {
            // The list from ChoiceBuilder is stored as is, without a copy.
            data.choices = choices;
        }

        return new Json().toJson(data, PlaceValue002Data.class);
    }

    @Override
    public void deserialize(String data) {
        PlaceValue002Data questionData = new Json().fromJson(PlaceValue002Data.class, data);
        String questionType = questionData.questionType;
        Integer baseData = questionData.baseData;
        choices = questionData.choices;

        if (questionType.equals(oneType)) {
            // Under "one" the prompt names ten times the base, so a base of 4 gives word index 40.
            setQuestionArgs(questionType, Vocabulary.forIndex(baseData * 10));
        } else if (questionType.equals(tenType)) {
            // Under "ten" the choices are already multiplied, so the prompt uses the raw base.
            setQuestionArgs(questionType, Vocabulary.forIndex(baseData));
        }
    }

    @Override
    public ChoiceGridTemplate createTemplate() {
        final ChoiceGridTemplate qwidget = new ChoiceGridTemplate(widgetFactory);

        qwidget.setQuestion(getQuestion());

        List<String> numbers = new ArrayList<String>();
        for (Integer n : choices) {
            numbers.add(String.valueOf(n));
        }
        qwidget.setChoices(numbers);

        return qwidget;
    }

    public static class PlaceValue002Data {
        String questionType;
        List<Integer> choices;
        Integer baseData;
    }
}
