/*
 * Builds a multiple-choice puzzle where one item is counted from both ends of a row and the child
 * must find how many items the row holds. serialize draws the numbers and writes them as JSON.
 * deserialize reads that JSON back into the description and the choices field. createTemplate
 * turns the stored choices into text buttons, so deserialize must run before createTemplate on the
 * same instance.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import algebra.GridPosition;
import algebra.sum.Sum;
import algebra.sum.SumFactory;
import app.vocabulary.Vocabulary;
import core.shared.engine.text.NumberText;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择排列
 */
public class Logic001 extends ChoiceBlockGenerator {

    /**
     * JSON shape passed from serialize to deserialize: data holds the left and right positions,
     * and choices holds the option values built around the answer.
     */
    public static class ChoiceQuestionState {
        int descriptionNo;
        GridPosition data;
        List<Integer> choices;
    }

    private String[] descriptions = {
            "小朋友排队，小红从左数是第%s个，从右数是第%s个，那么队伍里一共有多少个人？",
            "书架上新华字典从左数是第%s本，从右数是第%s本，那么书架上一共有多少本书？",
            "盒子里草莓味的甜甜圈从左数是第%s个，从右数是第%s个，那么盒子里一共有多少个甜甜圈？",
            "盒子里巧克力饼干从左数是第%s个，从右数是第%s个，那么盒子里一共有多少个饼干？",
            "柜子上的玩具机器人从左数是第%s个，从右数是第%s个，那么柜子上一共有多少个玩具？",
            "桌子上香草味的蛋糕从左数是第%s个，从右数是第%s个，那么桌子上一共有多少个蛋糕？",
    };

    private List<Integer> choices;

    // Generates the state
    @Override
    public String serialize(String configText) {
        Checks.check(configText);
        // 0. 选取数字大小
        int number = ListShuffler.randomInt(5, 20);

        // If sum.sum equals sum.first plus sum.second, then 3 from the left and 5 from the right
        // gives 8, and the answer of 7 counts the named item only once.
        Sum sum = new SumFactory().randomSum(number);
        // 1. 生成左右排序 - 没有排序需求
        int answer = sum.sum - 1;

        // 2. 保存状态
        ChoiceQuestionState state = new ChoiceQuestionState();
        // Index into descriptions, drawn with the array's length as bound; deserialize passes it
        // on to setDescription as text.
        state.descriptionNo = ListShuffler.randomInt(descriptions.length);
        state.data = new GridPosition(sum.first, sum.second);
        // The option list is built from the answer alone, so the choices stored in the state
        // already contain the value the child must pick.
        state.choices = ChoiceBuilder.createChoices(answer);

        return new Json().toJson(state, ChoiceQuestionState.class);
    }

    // Given the state, realise so that the generator can
    // render the problem
    @Override
    public void deserialize(String stateText) {
        // 0. 获取状态
        ChoiceQuestionState state = new Json().fromJson(ChoiceQuestionState.class, stateText);

        int no = state.descriptionNo;
        GridPosition data = state.data;
        // choices is only set here, and createTemplate iterates it, so a template built before
        // this call has no options to show.
        this.choices = state.choices;

        // 1. 计算实现
        setDescription(NumberText.toText(no), Vocabulary.forIndex(data.a), Vocabulary.forIndex(data.b));
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        ChoiceBlockTemplate template = new ChoiceBlockTemplate(factory, 4, 1);
        template.setDescription(getDescription());

        // 选项
        List<Entity> choiceEntities = new ArrayList<Entity>();
        // One white text entity per stored choice, in the order ChoiceBuilder produced them.
        for (Integer curChoice : choices) {
            choiceEntities.add(factory.createText(String.valueOf(curChoice), 60, Color.WHITE));
        }
        template.setChoices(choiceEntities);

        return template;
    }
}
