/*
 * Builds a drag-and-drop puzzle where three rabbit images must be dragged onto marked spots on a
 * platform, in an order fixed by one of six clues. serialize picks the clue index and a shuffled
 * colour list and writes both as JSON. deserialize uses the index to choose a row of orders and to
 * set the description. createTemplate then makes three draggable rabbits and three targets in that
 * row's order, placing the targets over the platform image at offsets taken from design
 * coordinates. deserialize must run before createTemplate because slotOrder is set there.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import core.shared.engine.text.NumberText;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * 单拖排序
 */
public class Logic003 extends DragMatchGenerator {

    public static class RabbitOrderState {
        int resourceNo;
        List<Integer> colorSequence;
    }

    // ---------- 变量 ----------
    // 资源
    private final Asset blackRabbitAsset = new Asset(getAssetPath(), "rabbit_black");
    private final Asset greyRabbitAsset = new Asset(getAssetPath(), "rabbit_grey");
    private final Asset yellowRabbitAsset = new Asset(getAssetPath(), "rabbit_yellow");
    private final Asset platformAsset = new Asset(getAssetPath(), "platform");

    /**
     * Must equal the number of rows in orders, since serialize draws the row index with this as
     * bound.
     */
    private final int sequenceCount = 6;        // 序列数
    /**
     * Must match the length of each orders row and of slotPositions, because the target placement
     * loop indexes both with it.
     */
    private final int slotCount = 3;            // 拖动球槽的总量
    private final float spacing = 20;           // 兔子间空隙
    /**
     * Design-space point of the platform that the slot positions are measured from; only the
     * differences to slotPositions reach the layout.
     */
    private Vector2 anchorPosition = new Vector2(600, 584); // 放置兔子土坡点

    private Asset[] rabbitAssets = new Asset[]{
            yellowRabbitAsset, blackRabbitAsset, greyRabbitAsset
    };                                                      // 组成拖动的兔子模版
    /**
     * Design-space spots for the three targets, in the same order as destEntitySet.
     */
    private Vector2[] slotPositions = new Vector2[]{
            new Vector2(596.5f, 433f),
            new Vector2(482.5f, 465f),
            new Vector2(710.5f, 506f),
    };                                                      // 设计图中兔子模版们放置的位置
    /**
     * Each row lists rabbitAssets indices in slot order, where 0 is yellow, 1 black and 2 grey;
     * for example, row 3, {2, 1, 0}, gives grey, black, yellow.
     */
    private int[][] orders = {
            {0, 1, 2},
            {1, 0, 2},
            {0, 1, 2},
            {2, 1, 0},
            {1, 0, 2},
            {2, 0, 1}
    };
    private int[] slotOrder;                                // 实际各个位置需要放置的位置

    @Override
    public String serialize(String configText) {
        Checks.check(configText);

        // 0. 定颜色和顺序
        RabbitOrderState state = new RabbitOrderState();
        int no = ListShuffler.randomInt(sequenceCount);
        List<Integer> colorSequence = ListUtils.range(0, 3);
        ListShuffler.shuffle(colorSequence);

        state.resourceNo = no;
        state.colorSequence = colorSequence;

        return new Json().toJson(state, RabbitOrderState.class);
    }

    @Override
    public void deserialize(String stateText) {
        // 0. 获取状态
        RabbitOrderState state = new Json().fromJson(RabbitOrderState.class, stateText);

        // 没有颜色序列
        slotOrder = orders[state.resourceNo];

        // 1. 计算实现
        setDescription(NumberText.toText(state.resourceNo));
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(factory, 3);
        template.setDescription(getDescription());
        // 描述
        template.descriptionLayout.getTextEntity().setFontSize(35);

        // 源Entities
        List<Entity> srcEntities = new ArrayList<Entity>();

        for (int i = 0; i < slotOrder.length; i++) {
            Entity child = factory.createImage(
                    rabbitAssets[slotOrder[i]].atlas);
            child.setGravity(80);
            srcEntities.add(child);
        }

        // 目标Entities
        List<Entity> destEntities = new ArrayList<Entity>();
        // Each target reuses the rabbit image of the source at the same index, and then every
        // target gets setVisibility(1).
        for (int i = 0; i < slotOrder.length; i++) {
            Entity dst = factory.createImage(rabbitAssets[slotOrder[i]].atlas);
            dst.setGravity(81);
            dst.setVisibility(1);
            destEntities.add(dst);
        }
        template.setMatchEntities(srcEntities, destEntities);

        // 完成源摆放
        HorizontalLayout srcPanel = (HorizontalLayout) template.dragPanel;
        // 小兔们，目的地
        template.srcEntitySet[0].setMarginRight(spacing);
        // The drag panel must be a HorizontalLayout for the cast above. The first two rabbits go
        // in before the platform frame and the third after it, giving the row rabbit, rabbit,
        // platform, rabbit, with a 20-unit right gap after each of the first three.
        srcPanel.addEntity(template.srcEntitySet[0]);
        template.srcEntitySet[1].setMarginRight(spacing);
        srcPanel.addEntity(template.srcEntitySet[1]);

        // Stacks the platform and the three targets in one frame, so the targets can be shifted
        // against the platform by margins.
        FrameLayout srcEntityLayout = new FrameLayout();
        srcEntityLayout.setGravity(81);
        srcEntityLayout.setMarginRight(spacing);
        srcPanel.addChild(srcEntityLayout);

        // 土坡
        Entity trackEntity = factory.createImage(platformAsset.atlas);
        trackEntity.setGravity(81);
        srcEntityLayout.addChild(trackEntity);

        // 完成目标摆放
        float dstMarkerXDelta;
        // Converts each slot's design position into margins from the anchor. Slot 0 has an x delta
        // of 596.5 - 600 = -3.5, so a right margin of 3.5 and a bottom margin of 584 - 433 = 151.
        // Slot 2 has a delta of 710.5 - 600 = 110.5, so a left margin of 110.5 and a bottom margin
        // of 78. Splitting by sign keeps every margin non-negative.
        for (int i = 0; i < slotCount; i++) {
            Entity dstEntity = template.destEntitySet[i];
            // 大兔子左右空隙不一样
            dstMarkerXDelta = slotPositions[i].x - anchorPosition.x;
            if (dstMarkerXDelta > 0) {
                dstEntity.setMarginLeft(dstMarkerXDelta);
            } else {
                dstEntity.setMarginRight(-dstMarkerXDelta);
            }
            dstEntity.setMarginBottom(anchorPosition.y - slotPositions[i].y);
            srcEntityLayout.addChild(dstEntity);
        }

        // 摆放第三个兔子
        srcPanel.addEntity(template.srcEntitySet[2]);

        template.dragPanel.setGravity(17);

        return template;
    }
}
