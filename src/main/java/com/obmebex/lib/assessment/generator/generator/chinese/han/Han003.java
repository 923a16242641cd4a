/*
 * Builds a drag-and-match question in which one question picture sits beside a single drop zone
 * and four answer pictures below can be dragged onto it. serialize draws a random question number
 * and stores it as JSON. deserialize reads that number back into questionIndex and sets no
 * actions. createTemplate then uses the number to pick the question folder's pictures, so
 * deserialize must run before createTemplate.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.han;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Han003 extends DragMatchGenerator {

    // 问题序号
    private int questionIndex;

    // 题目总数
    private final int questionCount = 18;
    // 答案总数
    private final int answerCount = 4;

    @Override
    public String serialize(String gameData) {
        Checks.check(gameData);
        // 生成随机问题序号
        int questionIndex = ListShuffler.randomInt(0, questionCount);
        QuestionSave save = new QuestionSave();
        save.questionNo = questionIndex;
        return new Json().toJson(save, QuestionSave.class);
    }

    @Override
    public void deserialize(String gameData) {
        Json json = new Json();
        QuestionSave save = json.fromJson(QuestionSave.class, gameData);
        questionIndex = save.questionNo;
        // 无动画
        setActions(new Action[0]);
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(qonFactory, -1);

        // 设置游戏信息
        template.setQuestion(getQuestion());

        // 题目与答案区域
        VerticalLayout verticalLayout = new VerticalLayout();
        verticalLayout.setGravity(17);
        template.dragPanel.addChild(verticalLayout);
        // 问题、答案
        String path = getResourceRoot();
        // 添加问题
        AbsoluteLayout absoluteLayout = new AbsoluteLayout();
        absoluteLayout.setGravity(17);
        verticalLayout.addChild(absoluteLayout);
        // 设置问题与答案的间距
        verticalLayout.setSpacing(40);
        // 问题
        Asset asset = new Asset(path, (questionIndex + 1) + "/question");
        Entity q = qonFactory.createSprite(asset.texture);
        q.setGravity(17);
        q.setMarginRight(10);
        absoluteLayout.addChild(q);

        // 匹配栏
        PlaceholderEntity dropZone = qonFactory.createPlaceholder();
        dropZone.setWidth(138);
        dropZone.setHeight(154);
        // 设置位置
        dropZone.setProperty("layout_x", 167f);
        dropZone.setProperty("layout_y", 0f);
        absoluteLayout.addChild(dropZone);

        // 答案
        List<SpriteEntity> options = new ArrayList<>();
        for (int i = 0; i < answerCount; i++) {
            asset = new Asset(path, (questionIndex + 1) + "/answer_" + (i + 1));
            options.add(qonFactory.createSprite(asset.texture));
        }

        // 选项区
        List<SpriteEntity> dragNodes = new ArrayList<>();
        dragNodes.addAll(options);
        ListUtils.shuffle(dragNodes);
        // 选项区位置
        HorizontalLayout dragZone = new HorizontalLayout();
        dragZone.setSpacing(110); // 选项之间的间距
        for (SpriteEntity node : dragNodes) {
            node.setMarginLeft(50);
            node.setMarginRight(50);
            dragZone.addChild(node);
        }
        verticalLayout.addChild(dragZone);

        // 打乱选项答案区位置
        List<Integer> shufflingIndexList = ListUtils.range(0, options.size());
        ListUtils.shuffle(shufflingIndexList);

        // 设置拖动项与目标
        template.setMatchItems(
                // 拖动项
                options,
                // 目标区
                new ArrayList<>(Arrays.asList(dropZone)),
                // 对应答案
                ListUtils.reorder(options, shufflingIndexList)
        );

        // 水平居中
        template.dragPanel.setGravity(17);

        return template;
    }

    /**
     * JSON payload shared by serialize and deserialize; questionNo is the key written into the
     * saved game data.
     */
    public static class QuestionSave {
        int questionNo; // 问题序号
    }
}
