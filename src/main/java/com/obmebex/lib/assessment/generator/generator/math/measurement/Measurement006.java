/*
 * Builds a choice-grid word problem about length, which is a difference for "sub" and a sum for
 * "add". serialize picks a question type and a Spec, draws two numbers within that Spec's ranges,
 * computes the answer and its choices, and stores the Spec's index as parameterNo. deserialize
 * uses the question type and parameterNo to pick the same Spec again and to build the description
 * key. createTemplate turns the choices into text labels.
 */
package com.obmebex.lib.assessment.generator.generator.math.measurement;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import core.shared.engine.text.NumberText;
import algebra.GridPosition;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceGridGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceGridTemplate;

import java.util.ArrayList;
import java.util.List;

public class Measurement006 extends ChoiceGridGenerator {

    private List<Integer> choices;
    private Spec spec;

    // config
    private final int choiceCount = 4;
    private final String addType = "add";
    private final String subType = "sub";
    private final String[] questionTypes = new String[]{addType, subType};
    /**
     * Each Spec holds the two ranges for one problem wording. subtractionSpecs and additionSpecs
     * are indexed by parameterNo, so reordering either array changes which wording a stored
     * question maps to.
     */
    private Spec pipeSpec = new Spec();
    private Spec truckSpec = new Spec();
    private Spec tailSpec = new Spec();
    private Spec deskSpec = new Spec();
    private Spec[] subtractionSpecs = new Spec[]{pipeSpec, truckSpec, tailSpec};
    private Spec[] additionSpecs = new Spec[]{deskSpec};

    public Measurement006() {
        pipeSpec.description = "小明家的水管有%s米长,小红家的水管有%s米长。他们两家的水管相差多少米？";
        pipeSpec.firstNumber = new GridPosition(30, 60);
        pipeSpec.secondNumber = new GridPosition(30, 60);
        truckSpec.description = "一辆卡车有%s米长,一辆汽车有%s米长。火车和汽车的长度差多少米？";
        truckSpec.firstNumber = new GridPosition(6, 10);
        truckSpec.secondNumber = new GridPosition(2, 4);
        tailSpec.description = "小兔子的尾巴有%s厘米长,小猫的尾巴有%s厘米长。小兔子和小猫的尾巴长度差多少厘米？";
        tailSpec.firstNumber = new GridPosition(2, 4);
        tailSpec.secondNumber = new GridPosition(30, 50);
        deskSpec.description = "小明的桌子有%s厘米高,小明比桌子高%s厘米。小明有多高？";
        deskSpec.firstNumber = new GridPosition(70, 100);
        deskSpec.secondNumber = new GridPosition(30, 60);
    }

    /**
     * JSON shape passed from serialize to deserialize. parameterNo is an index into the array that
     * matches questionType.
     */
    public static class Params {
        int firstNumber;
        int secondNumber;
        String questionType;
        List<Integer> choices;
        int parameterNo;
    }

    /**
     * firstNumber and secondNumber hold the bounds a and b of the range that each number is drawn
     * from.
     */
    private static class Spec {
        String description;
        GridPosition firstNumber;
        GridPosition secondNumber;
    }

    @Override
    public String serialize(String qon) {
        Checks config = Checks.parse(qon);
        String questionType = config.get("questionType", ListShuffler.randomElement(questionTypes));

        Params params = new Params();

        // Only "sub" selects the subtraction specs; every other questionType, including one set in
        // the config, uses the addition specs.
        Spec[] specs;
        if (questionType.equals(subType)) {
            specs = subtractionSpecs;
        } else {
            specs = additionSpecs;
        }
        int parameterNo = ListShuffler.randomInt(specs.length);
        Spec spec = specs[parameterNo];
        int firstNumber = ListShuffler.randomInt(spec.firstNumber.a, spec.firstNumber.b, true);

        int secondNumber = ListShuffler.randomInt(spec.secondNumber.a, spec.secondNumber.b, true);
        // A second number above 10 is rounded down to whole tens, so 47 becomes 40, while 10 or
        // less is kept as drawn; the first number is never rounded.
        if (secondNumber > 10) {
            secondNumber = secondNumber / 10 * 10;
        }
        int answer;
        if (questionType.equals(subType)) {
            // A subtraction answer is the absolute difference, so the order of the two numbers
            // does not matter. For example, the tail spec drawing 3 and 45 (rounded to 40) gives
            // 37.
            answer = Math.abs(secondNumber - firstNumber);
        } else {
            // For example, the desk spec drawing 85 and 53 (rounded to 50) gives an answer of 135.
            answer = secondNumber + firstNumber;
        }
        params.choices = ChoiceBuilder.createChoices(answer);
        params.firstNumber = firstNumber;
        params.secondNumber = secondNumber;
        params.questionType = questionType;
        params.parameterNo = parameterNo;

        Json json = new Json();
        return json.toJson(params, Params.class);
    }

    @Override
    public void deserialize(String qon) {
        Json json = new Json();
        Params params = json.fromJson(Params.class, qon);
        String questionType = params.questionType;
        int parameterNo = params.parameterNo;
        int firstNumber = params.firstNumber;
        int secondNumber = params.secondNumber;
        choices = params.choices;

        // This branch has to match the one in serialize; otherwise parameterNo would index the
        // wrong array.
        if (questionType.equals(subType)) {
            spec = subtractionSpecs[parameterNo];
        } else {
            spec = additionSpecs[parameterNo];
        }

        // The description key is built from the question type and parameterNo, and its two
        // arguments come from the vocabulary entries for the two stored numbers.
        setDescription(questionType + "_" + NumberText.toText(parameterNo), Vocabulary.forIndex(firstNumber), Vocabulary.forIndex(secondNumber));
    }

    @Override
    public ChoiceGridTemplate createTemplate() {
        ChoiceGridTemplate r = new ChoiceGridTemplate(factory);
        r.setEntities(getDescription());

        // Each label is the decimal text of one choice, in stored order.
        List<String> labels = new ArrayList<>();
        for(Integer i : choices){
            labels.add(String.valueOf(i));
        }
        r.setChoiceLabels(labels);
        return r;
    }
}
