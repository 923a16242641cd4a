/*
 * Builds a two-digit place-value question with a grid of choices, in one of four variants.
 * serialize forms a two-digit number from a random tens digit and a random ones digit, then builds
 * choices around the whole number or around one of its digits, depending on the type. deserialize
 * restores the number and the choices, and picks prompt arguments by the same type. createTemplate
 * then renders the stored choices as text, so it relies on deserialize having run first.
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
 * 两位数的位值选择题。
 * <p>
 * 根据 questionType（result、total_ones、tens、ones）生成不同的选项和提问参数。
 */
public class PlaceValue003 extends ChoiceGridGenerator {

    /**
     * The switch statements use these fields as case labels, which is legal only because they are
     * final and set to String literals; they must stay that way.
     */
    private final String resultType = "result";
    private final String totalOnesType = "total_ones";
    private final String tensType = "tens";
    private final String onesType = "ones";
    private String[] types = new String[]{resultType, totalOnesType, tensType, onesType};
    private String questionType;
    private List<Integer> choices;

    @Override
    public String serialize(String param) {
        // When params name no type, one of the four types is chosen at random as the default.
        String questionType = Checks.parse(param).get("questionType", ListShuffler.randomElement(types));

        PlaceValue003Data data = new PlaceValue003Data();
        // For example, a tens draw of 4 and a ones draw of 7 give 47.
        int result = ListShuffler.randomInt(2, 10) * 10 + ListShuffler.randomInt(1, 10);
        data.data = result;
        data.questionType = questionType;

        switch (questionType) {
            case resultType:
                // Both result and total_ones ask about the whole number, so their choices are
                // built around 47 itself.
                data.choices = ChoiceBuilder.createChoices(result);
                break;
            case totalOnesType:
                data.choices = ChoiceBuilder.createChoices(result);
                break;
            // 问十位
            case tensType:
                // 47 / 10 gives 4, the tens digit.
                data.choices = ChoiceBuilder.createChoices(result / 10);
                break;
            // 问个位
            case onesType:
                // 47 % 10 gives 7, the ones digit.
                data.choices = ChoiceBuilder.createChoices(result % 10);
                break;
            default:
                break;
        }

        return new Json().toJson(data, PlaceValue003Data.class);
    }

    @Override
    public void deserialize(String data) {
        PlaceValue003Data questionData = new Json().fromJson(PlaceValue003Data.class, data);
        questionType = questionData.questionType;
        choices = questionData.choices;
        int digit = questionData.data;

        switch (questionType) {
            case resultType:
                // For 47 this passes the words for 4 and 7.
                setQuestionArgs(questionType, Vocabulary.forIndex(digit / 10), Vocabulary.forIndex(digit % 10));
                break;
            case totalOnesType:
                setQuestionArgs(questionType, Vocabulary.forIndex(digit));
                break;
            case tensType:
                // The tens question passes the whole number and its ones digit, for example 47 and
                // 7.
                setQuestionArgs(questionType, Vocabulary.forIndex(digit), Vocabulary.forIndex(digit % 10));
                break;
            case onesType:
                // The ones question passes the whole number and its tens digit, for example 47 and
                // 4.
                setQuestionArgs(questionType, Vocabulary.forIndex(digit), Vocabulary.forIndex(digit / 10));
                break;
            default:
                break;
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

    public static class PlaceValue003Data {
        List<Integer> choices;
        String questionType;
        int data;
    }
}
