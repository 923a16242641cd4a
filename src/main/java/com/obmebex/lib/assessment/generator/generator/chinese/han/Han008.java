/*
 * Builds a circle-the-choice question: one word picture is shown with four answer pictures, taken
 * from a fixed table that names the four answers for each of eight questions. serialize draws the
 * question number and deserialize stores it. createTemplate loads "question_N" and the answers
 * listed in row N - 1 of the table, in the row's order.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.han;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Han008 extends ChoiceCircleGenerator {

    private int questionNo;
    private List<String> choices;
    private final int optionCount = 4;
    private final int assetCount = 8;
    /**
     * Row N - 1 lists the answer picture numbers for question N; e.g. question 3 uses {4, 5, 3,
     * 6}, so answer_4, answer_5, answer_3 and answer_6 are created in that order, and nothing
     * shuffles them.
     */
    private final int[][] choiceTable = {
            {2, 4, 3, 1},
            {3, 4, 1, 2},
            {4, 5, 3, 6},
            {5, 4, 3, 6},
            {6, 7, 8, 4},
            {7, 6, 5, 9},
            {8, 6, 5, 10},
            {9, 10, 8, 7}
    };

    public Han008() {
        choices = new ArrayList<>();
    }

    @Override
    public String serialize(String gameData) {
        Checks.check(gameData);
        // 生成随机数字 1~8
        int ran = ListShuffler.randomInt(1, assetCount, true);
        ChoiceCircleSave save = new ChoiceCircleSave();
        save.assetNo = ran;
        return new Json().toJson(save, ChoiceCircleSave.class);
    }

    @Override
    public void deserialize(String gameData) {
        Json json = new Json();
        ChoiceCircleSave save = json.fromJson(ChoiceCircleSave.class, gameData);
        // Stored 1-based; it must be in 1..8 because createTemplate subtracts one to index
        // choiceTable.
        questionNo = save.assetNo;
        // 无动画
        setActions(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(qonFactory, 4, 1);
        // 设置游戏信息
        template.setQuestion(getQuestion());

        // 问题
        Asset wordAsset = new Asset(getResourceRoot(), "question_" + questionNo);
        Entity question = qonFactory.createSprite(wordAsset.texture);
        question.setGravity(17);
        template.contentPanel.addChild(question);
        // 初始化选项
        List<Asset> choiceAssets = new ArrayList<>();
        String path = getResourceRoot();
        for (int i = 0; i < optionCount; i++)
            choiceAssets.add(new Asset(path, "answer_" + choiceTable[questionNo - 1][i]));

        // 初始化选项
        List<Entity> options = new ArrayList<>();
        for (Asset opt : choiceAssets) {
            Entity ent = qonFactory.createSprite(opt.texture);
            ent.setMarginRight(40);
            options.add(ent);
        }

        template.setChoiceItems(options);

        return template;
    }

    /**
     * JSON payload holding the drawn question number under the key assetNo.
     */
    public static class ChoiceCircleSave {
        int assetNo;
    }
}
