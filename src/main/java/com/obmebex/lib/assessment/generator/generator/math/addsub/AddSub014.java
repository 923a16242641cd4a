/*
 * Builds a four-choice grid item that asks for the total of three fruit counts read aloud.
 * serialize draws three positive counts within a budget of 20 and stores them as JSON, together
 * with the correct total and three nearby wrong totals. deserialize restores the choices and
 * voices the three counts, and createTemplate shows the choices as text.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import core.shared.app.assessment.generator.model.expression.ExpressionContext;
import app.vocabulary.Vocabulary;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceGridGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceGridTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>标题：苹果+桃子+桔子</p>
 *
 * <p>描述：三种水果的数量相加，求总数。</p>
 *
 * <p>选项：结果，结果-1，结果+1，结果+2</p>
 */
public class AddSub014 extends ChoiceGridGenerator {
    private List<Integer> choices;
    private final String fruitPrompt = "阳阳去果园里摘了%s个苹果，%s个桃子，和%s个桔子，请问阳阳一共摘了多少水果？";


    public static class Question {
        ExpressionContext data;
        List<Integer> choices;//第一个为正确答案
    }

    public AddSub014() {

    }

    @Override
    public String serialize(String difficulty) {
        Question question = new Question();
        ExpressionContext context = new ExpressionContext();
        context.first = ListShuffler.randomInt(1, 19);
        // Each later count is drawn from what remains of 20 after the earlier counts, starting at
        // 1.
        context.second = ListShuffler.randomInt(1, 20 - context.first);
        // When exactly 1 remains, third is set to 1 without a draw: first 12 and second 7 leave 1,
        // so third is 1 and the total is 20.
        if ((20 - context.first - context.second) == 1) {
            context.third = 1;
        } else {
            context.third = ListShuffler.randomInt(1, 20 - context.first - context.second);
        }
        question.data = new ExpressionContext(context.first, context.second, context.third);

        // The correct total goes first; for counts 12, 7 and 1 the list becomes 20, 19, 21, 22.
        question.choices = new ArrayList<Integer>();
        //正确选项
        question.choices.add(context.first + context.second + context.third);
        //干扰项：结果-1，结果+1，结果+2
        question.choices.add(context.first + context.second + context.third - 1);
        question.choices.add(context.first + context.second + context.third + 1);
        question.choices.add(context.first + context.second + context.third + 2);

        return new Json().toJson(question, Question.class);
    }

    @Override
    public void deserialize(String qon) {
        Question question = new Json().fromJson(Question.class, qon);
        choices = question.choices;
        ExpressionContext data = question.data;
        // The three counts are voiced in the order first, second, third.
        this.setVoiceItems(Vocabulary.forIndex(data.first), Vocabulary.forIndex(data.second), Vocabulary.forIndex(data.third));
    }

    @Override
    public ChoiceGridTemplate createTemplate() {
        ChoiceGridTemplate template = new ChoiceGridTemplate(entityFactory);
        template.setQuestion(getQuestion());
        List<String> choiceTexts = new ArrayList<String>();
        // The integers become strings for the grid in stored order, so the correct total stays at
        // index 0.
        for (Integer o : choices) {
            choiceTexts.add(String.valueOf(o));
        }
        template.setChoices(choiceTexts);
        return template;
    }
}
