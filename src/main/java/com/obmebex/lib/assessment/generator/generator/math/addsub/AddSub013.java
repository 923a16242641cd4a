/*
 * Builds a four-choice grid item: a monkey story is read aloud and the learner picks the matching
 * addition or subtraction expression. serialize splits a random target with SumFactory and chooses
 * the addition or subtraction config by computeType. It builds the voice key from the story
 * template index and writes four expression strings with the correct one first. deserialize sets
 * the voice from u and v and keeps the choices, which createTemplate passes to the grid.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import algebra.sum.Sum;
import algebra.sum.SumFactory;
import app.vocabulary.Vocabulary;
import com.obmebex.gdx.param.Checks;
import core.shared.engine.text.NumberText;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceGridGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceGridTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：根据应用题描述，选出正确的加法或减法算式。</p>
 *
 * <p>展示：4个单选</p>
 *
 * <p>[0] 加法：u + v 减法：u - v</p>
 * <p>[1] 运算符号反转</p>
 * <p>[2] v - u</p>
 * <p>[3] 加法：u + (v + 1) 减法：u - (v - 1)</p>
 *
 * <p>语音计算对象 被加数，加数 or 被减数，减数</p>
 */
public class AddSub013 extends ChoiceGridGenerator {

    public static class Question {
        int u;
        int v;
        List<String> choices;
        String descriptionTemplate;//描述模板
        String voiceParameter;
    }

    /**
     * Per-operation settings: computeType is compared with the difficulty value, and description
     * holds the story templates whose index goes into the voice key.
     */
    private static class Config {
        String computeType;
        String description[];
    }

    private List<String> choices;

    private Config additionConfig = new Config();

    {
        additionConfig.computeType = "+";
        additionConfig.description = new String[]{
                "树上有%s只小猴子在玩耍，又来了%s只小猴子，现在树上一共有多少只小猴子？"
        };
    }

    private Config subtractionConfig = new Config();

    {
        subtractionConfig.computeType = "-";
        subtractionConfig.description = new String[]{
                "有%s只小猴子在树上玩耍，%s只被妈妈叫回家了，还剩下多少只？"
        };
    }

    public AddSub013() {
    }

    @Override
    public String serialize(String difficulty) {
        JsonValue temp = Checks.parse(difficulty);
        int min = temp.getInt("min", 6);
        int max = temp.getInt("max", 20);
        // "+" is the default, and any other computeType value takes the subtraction branch.
        String computeType = temp.getString("computeType", additionConfig.computeType);

        Question question = new Question();
        // With the defaults, the target lies between 6 and 20 before SumFactory splits it.
        int target = ListShuffler.randomInt(min, max, true);
        SumFactory sumFactory = new SumFactory();
        Sum sum = sumFactory.randomSum(target);
        question.choices = new ArrayList<String>();
        if (computeType.equals(additionConfig.computeType)) {
            int description = ListShuffler.randomInt(additionConfig.description.length);
            question.descriptionTemplate = additionConfig.description[description];
            // The voice key is the operation prefix plus NumberText.toText of the chosen template
            // index.
            question.voiceParameter = "add" + "_" + NumberText.toText(description);
            question.u = sum.first;
            question.v = sum.second;
            // For an addition with first 3 and second 5, the choices are 3+5, 3-5, 5-3 and 3+6,
            // with the correct one at index 0.
            question.choices.add(0, question.u + "+" + question.v);
            question.choices.add(1, question.u + "-" + question.v);
            question.choices.add(2, question.v + "-" + question.u);
            question.choices.add(3, question.u + "+" + (question.v + 1));
        } else {
            int description = ListShuffler.randomInt(subtractionConfig.description.length);
            question.descriptionTemplate = subtractionConfig.description[description];
            question.voiceParameter = "sub" + "_" + NumberText.toText(description);
            // Subtraction uses the total as u and first as v: for 3 + 5 = 8, the choices are 8-3,
            // 8+3, 3-8 and 8-2.
            question.u = sum.sum;
            question.v = sum.first;
            question.choices.add(0, question.u + "-" + question.v);
            question.choices.add(1, question.u + "+" + question.v);
            question.choices.add(2, question.v + "-" + question.u);
            question.choices.add(3, question.u + "-" + (question.v - 1));
        }
        return new Json().toJson(question, Question.class);
    }

    @Override
    public void deserialize(String qon) {
        Question question = new Json().fromJson(Question.class, qon);
        int u = question.u;
        int v = question.v;
        this.choices = question.choices;
        String descriptionTemplate = question.descriptionTemplate;
        // Only u and v are voiced, matching the two %s slots in each story template.
        this.setVoice(question.voiceParameter, Vocabulary.forIndex(u), Vocabulary.forIndex(v));
    }

    @Override
    public ChoiceGridTemplate createTemplate() {
        ChoiceGridTemplate template = new ChoiceGridTemplate(entityFactory);
        template.setQuestion(getQuestion());
        // The choice strings go to the grid in stored order, so the correct one stays first.
        template.setChoices(choices);
        return template;
    }
}
