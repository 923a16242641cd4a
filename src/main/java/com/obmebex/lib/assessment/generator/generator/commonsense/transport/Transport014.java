/*
 * Builds a single-choice picture question with one correct picture and three wrong ones. The
 * constructor loads both image sets. serialize picks one correct index and samples three wrong
 * indices, and deserialize stores them for createTemplate. createTemplate shows the four pictures
 * in a shuffled table but passes the template a list that keeps the correct picture first,
 * followed by the three distractors.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.transport;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import app.vocabulary.AssetLoader;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * 交通工具_单选题
 */
public class Transport014 extends PickOneGenerator {
    public static class Params {
        /**
         * Index into correctAssets; wrongAssetsId holds indices into incorrectAssets.
         */
        int rightAssetId;
        List<Integer> wrongAssetsId;
    }

    // 图片索引
    private int rightAssetIndex;
    private List<Integer> wrongAssetIndices;

    // 图片文件
    private Asset[] correctAssets;
    private Asset[] incorrectAssets;

    public Transport014() {
        // 加载正确图片
        String basePath = getAssetPath();
        // Images are loaded from the correct/ and incorrect/ subfolders with the range arguments 1
        // and 4.
        correctAssets = AssetLoader.loadRange(basePath, "correct/%d", 1, 4, true);
        // 加载错误图片
        incorrectAssets = AssetLoader.loadRange(basePath, "incorrect/%d", 1, 4, true);
    }

    @Override
    public String serialize(String difficulty) {
        // 如果有难度检查难度
        Checks.check(difficulty);

        int answerI = ListShuffler.randomInt(correctAssets.length);
        // Three indices are sampled from the incorrect set; createTemplate reads exactly three, so
        // the list must hold at least that many.
        List<Integer> distroctI = ListUtils.sample(ListUtils.range(0, incorrectAssets.length),3);

        Params params = new Params();
        params.rightAssetId = answerI;
        params.wrongAssetsId = distroctI;

        Json json = new Json();
        return json.toJson(params, Params.class);
    }

    @Override
    public void deserialize(String paramsJson) {
        // 解析参数
        Json json = new Json();
        Params params = json.fromJson(Params.class, paramsJson);

        this.rightAssetIndex = params.rightAssetId;
        this.wrongAssetIndices = params.wrongAssetsId;

        initStaticQon(new Action[0]);
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate template = new PickOneTemplate(entityFactory);
        // 配置头部
        template.setHeader(getHeader());

        List<Entity> distractors = new ArrayList<>();
        List<Entity> choices = new ArrayList<>();
        SpriteEntity leftEntity = entityFactory.createSprite(correctAssets[rightAssetIndex].texture);

        choices.add(leftEntity);
        // Runs a fixed three times, once for each sampled wrong index.
        for (int i = 0;i < 3;i++) {
            int incorrectIndex = wrongAssetIndices.get(i);
            Entity rightEntity = entityFactory.createSprite(incorrectAssets[incorrectIndex].texture);
            rightEntity.setGravity(17);
            distractors.add(rightEntity);
            choices.add(rightEntity);
        }
        // 选项随机顺序
        ListShuffler.shuffle(choices);
        TableLayout layout = entityFactory.createTable(choices, 2, 40, 40);
        layout.setGravity(17);
        template.contentPanel.addChild(layout);

        // answers keeps the correct picture at index 0 and the distractors after it, whatever the
        // shuffled display order.
        List<Entity> answers = new ArrayList<>();
        answers.add(leftEntity);
        answers.addAll(distractors);

        // 配置响应参数
        template.setChoices(answers);
        // 视图展示
        template.setChoiceView(layout);

        return template;
    }
}
