/*
 * Builds a multiple-choice grid question on adding or subtracting two numbers, drawn from a
 * library of prepared expressions. serialize reads the question type, number type and carry type,
 * picks a matching expression and copies its operands and answer, swapping the operands for "v-u".
 * It stores them with a description variant and the options as JSON. deserialize turns that into a
 * question key and two vocabulary operands, and createTemplate lists the options as text.
 * deserialize must run before createTemplate, which reads the choices deserialize sets.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;
import core.shared.app.assessment.generator.model.expression.library.ExpressionLibrary;
import app.vocabulary.Vocabulary;
import com.obmebex.gdx.param.Checks;
import core.shared.engine.text.NumberText;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceGridGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceGridTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 两个数字加减的选择题
 */
public class AddSub009 extends ChoiceGridGenerator {
    /**
     * These keys are the accepted questionType values and also the prefixes of the question key
     * built in deserialize.
     */
    private final String additionKey = "u+v", subtractionKey = "u-v", reverseSubtractionKey = "v-u";
    /** 每个类型的描述有多少种方式 */
    private Map<String, Integer> descriptionNumbers = new HashMap<>();
    private List<Integer> choices;

    {
        // Every count is 1, so each type currently has a single description variant. A
        // questionType outside these three keys has no entry, and the lookup in serialize returns
        // null.
        descriptionNumbers.put(additionKey, 1);
        descriptionNumbers.put(subtractionKey, 1);
        descriptionNumbers.put(reverseSubtractionKey, 1);
    }

    @Override
    public String serialize(String param) {
        JsonValue json = Checks.parse(param);
        String questionType = json.getString("questionType", additionKey);
        String numberType = json.getString("numberType", "normal");
        String carryType = json.getString("carryType", "non");

        QuestionState2 state = new QuestionState2();

        state.questionType = questionType;

        String signature;
        // Both subtraction types query the library with "-"; every other type, including an
        // unknown one, queries with "+".
        if (questionType.equals(subtractionKey) || questionType.equals(reverseSubtractionKey))
            signature = "-";
        else
            signature = "+";

        // One expression is drawn at random from those matching the number type, sign and carry
        // type.
        ExpressionContext context = ListShuffler.randomElement(
                new ExpressionLibrary().catalog.clone().query(numberType, signature, carryType));
        // Only the operands and the answer are copied. The answer keeps the built expression's
        // value: built 7-3=4 under "v-u" is stored as first 3, second 7, third 4.
        ExpressionContext ec = new ExpressionContext();
        ec.third = context.third;
        if (questionType.equals(reverseSubtractionKey)) {
            ec.first = context.second;
            ec.second = context.first;
        } else {
            ec.first = context.first;
            ec.second = context.second;
        }

        state.descriptionNo = ListShuffler.randomInt(descriptionNumbers.get(questionType));
        // The options are built from the library answer, which ec also keeps unchanged as third.
        state.choices = ChoiceBuilder.createChoices(context.third);
        state.data = ec;

        Json json_ = new Json();
        return json_.toJson(state, QuestionState2.class);
    }

    @Override
    public void deserialize(String text) {
        Json json = new Json();
        QuestionState2 state = json.fromJson(QuestionState2.class, text);
        String questionType = state.questionType;

        ExpressionContext context = state.data;
        int descriptionNo = state.descriptionNo;
        this.choices = state.choices;
        // The question key joins the type and the text of the description number, such as "u+v_"
        // followed by the text for 0. The two operands are passed as vocabulary entries looked up
        // by their values.
        this.setQuestion(questionType + "_" + NumberText.toText(descriptionNo),
                Vocabulary.forIndex(context.first),
                Vocabulary.forIndex(context.second));
    }

    @Override
    public ChoiceGridTemplate createTemplate() {
        ChoiceGridTemplate template = new ChoiceGridTemplate(this.context);
        template.setPrompt(this.getPrompt());
        // The grid template takes plain strings, so each option is turned into text rather than
        // into a choice entity.
        List<String> list = new ArrayList<>();

        for (Integer ch : this.choices)
            list.add(String.valueOf(ch));
        template.setChoices(list);

        return template;
    }

    /**
     * libGDX Json reads and writes these fields by name, so renaming one stops strings made
     * earlier from loading into it.
     */
    public static class QuestionState2 {
        String questionType;
        ExpressionContext data;
        int descriptionNo;
        List<Integer> choices;
    }
}
