/*
 * Builds a drag-and-match question with two fixed question images on top and four draggable answer
 * pictures below, taken from one of nine numbered folders. serialize picks the folder number and
 * deserialize stores it. createTemplate loads the two atlas images, whose paths do not depend on
 * the folder, and the four answer sprites. It shows the answers in shuffled order and passes the
 * template the unshuffled answers, the two images and a shuffled rearrangement of the answers.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.han;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Han007 extends DragMatchGenerator {

    private int assetNo;
    private final int answerCount = 4;
    private final int questionImageCount = 2;
    private final int assetCount = 9;
    /**
     * Used both as the spacing between the question images and as the left and right margin of
     * each answer sprite.
     */
    private final float itemSize = 40f;

    @Override
    public String serialize(String gameData) {
        Checks.check(gameData);
        // 生成随机数
        int ran = ListShuffler.randomInt(1, assetCount, true);
        DragMatchSave save = new DragMatchSave();
        save.assetNo = ran;
        return new Json().toJson(save, DragMatchSave.class);
    }

    @Override
    public void deserialize(String gameData) {
        Json json = new Json();
        DragMatchSave save = json.fromJson(DragMatchSave.class, gameData);
        assetNo = (save.assetNo);
        // 无动画
        setActions(new Action[0]);
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(qonFactory, -1);

        // 设置游戏信息
        template.setQuestion(getQuestion());

        // 添加图片到视图
        VerticalLayout vl = new VerticalLayout();
        vl.setGravity(17);
        template.dragPanel.addChild(vl);

        // 资源路径
        String path = getResourceRoot();
        // 问题:
        // 添加问题图片
        HorizontalLayout questionLayout = new HorizontalLayout();
        questionLayout.setGravity(17);
        questionLayout.setSpacing(itemSize);
        vl.addChild(questionLayout);
        // 添加问题项
        List<Entity> images = new ArrayList<>();
        for (int i = 0; i < questionImageCount; i++) {
            // Question images are named "1" and "2" at the resource root and loaded as atlases
            // rather than textures.
            Asset asset = new Asset(path, String.valueOf(i + 1));
            Entity image = qonFactory.createAtlasEntity(asset.atlas);
            image.setGravity(17);
            images.add(image);
            questionLayout.addChild(image);
        }

        // 初始化选项,答案
        List<SpriteEntity> options = new ArrayList<>();
        for (int i = 0; i < answerCount; i++) {
            // 添加图片
            Asset asset = new Asset(path, assetNo + "/" + "answer_" + (i + 1));
            options.add(qonFactory.createSprite(asset.texture));
        }
        // 选项区域
        List<SpriteEntity> dragNodes = new ArrayList<>();
        dragNodes.addAll(options);
        // Only this display copy is shuffled; options keeps answer_1..answer_4 order.
        ListShuffler.shuffle(dragNodes);
        HorizontalLayout hl = new HorizontalLayout();
        hl.setGravity(17);
        hl.setSpacing(100);
        for (SpriteEntity c : dragNodes) {
            c.setMarginLeft(itemSize);
            c.setMarginRight(itemSize);
            c.setGravity(17);
            hl.addChild(c);
        }
        vl.addChild(hl);

        // 打乱答案区顺序
        List<Integer> shuffIndex = ListUtils.range(0, answerCount);
        ListUtils.shuffle(shuffIndex);

        List<SpriteEntity> image2DragNodes = ListUtils.reorder(options,shuffIndex);

        // 设置问题与答案
        template.setMatchItems(options, // 拖动项
                images,         // 题目属性
                image2DragNodes); // 答案区图片
        // 居中
        template.dragPanel.setGravity(17);


        return template;
    }

    public static class DragMatchSave {
        int assetNo;
    }
}
