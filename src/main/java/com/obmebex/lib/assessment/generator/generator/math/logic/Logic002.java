/*
 * Builds a drag-and-drop puzzle where four coloured balls must be put in the order given by a
 * written clue. serialize only picks which clue to use. deserialize maps that pick to a fixed ball
 * order in slotOrder and sets the description. createTemplate makes one draggable ball image per
 * slot and an identical target marker per slot, and lays the balls out over a box. createTemplate
 * reads slotOrder, so deserialize must come first.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import core.shared.engine.text.NumberText;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 拖动排序
 */
public class Logic002 extends DragMatchGenerator {
    public static class BallOrderState {
        int resourceNo;
    }

    // ---------- 变量 ----------
    // 资源
    private final Asset blueBallAsset = new Asset(getAssetPath(), "ball_b");
    private final Asset greenBallAsset = new Asset(getAssetPath(), "ball_g");
    private final Asset redBallAsset = new Asset(getAssetPath(), "ball_r");
    private final Asset yellowBallAsset = new Asset(getAssetPath(), "ball_y");
    private final Asset boxAsset = new Asset(getAssetPath(), "box");
    private final Asset destinationAsset = new Asset(getAssetPath(), "dst");

    /**
     * Indexed by the values in slotOrders: 0 is red, 1 green, 2 blue, 3 yellow.
     */
    private Asset[] ballAssets = {
            redBallAsset, greenBallAsset, blueBallAsset, yellowBallAsset
    };     // 组成拖动的球正确顺序

    private final int slotCount = 4;        // 拖动球槽的总量
    private int[] slotOrder;                // 球槽位置顺序序号
    /**
     * Row i gives the ball order that satisfies clue i in descriptions. For example, row 0, {0, 3,
     * 2, 1}, is red, yellow, blue, green, which fits clue 0: red first, yellow between red and
     * blue, green beside blue. The row count must match descriptions.length, since serialize draws
     * the row index from that length, and each row must have slotCount entries.
     */
    private int[][] slotOrders = {
            {0, 3, 2, 1},
            {0, 1, 2, 3},
            {0, 1, 2, 3},
    };

    private String[] descriptions = {
            "第一个球是红色的，绿色的在蓝色的旁边，黄色的在红色的和蓝色的之间，你能把球按照正确的顺序排好吗？",
            "第一个球是红色的，最后一个球是黄色的，绿色的在红色的和蓝色的之间，你能把球按照正确的顺序排好吗？",
            "第二个球是绿色的，红色的在绿色的左边，蓝色的在黄色的和绿色的之间，你能把球按照正确的顺序排好吗？",
    };

    // ---------- 实现 ----------
    @Override
    public String serialize(String configText) {
        Checks.check(configText);

        // 2. 保存状态
        BallOrderState state = new BallOrderState();
        state.resourceNo = ListShuffler.randomInt(descriptions.length);
        return new Json().toJson(state, BallOrderState.class);
    }

    @Override
    public void deserialize(String stateText) {
        // 0. 获取状态
        BallOrderState state = new Json().fromJson(BallOrderState.class, stateText);
        // Picks the row by the stored index; an index outside the three rows throws
        // ArrayIndexOutOfBoundsException.
        this.slotOrder = slotOrders[state.resourceNo];
        // 1. 计算实现
        setDescription(NumberText.toText(state.resourceNo));
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(factory, 2);
        template.setDescription(getDescription());
        // 描述
        template.descriptionLayout.getTextEntity().setFontSize(35);

        // 源Entities
        List<Entity> srcEntities = new ArrayList<Entity>();
        // Source balls are created in the answer order given by slotOrder.
        for (int i = 0; i < slotOrder.length; i++) {
            Entity child = factory.createImage(
                    ballAssets[slotOrder[i]].atlas);
            child.setGravity(17);
            srcEntities.add(child);
        }

        // 目标Entities
        List<Entity> destEntities = new ArrayList<Entity>();
        // Every target uses the same marker image, so nothing on the target side shows the answer;
        // one target is made per ball.
        for (int i = 0; i < slotOrder.length; i++) {
            Entity dst = factory.createImage(destinationAsset.atlas);
            dst.setGravity(17);
            destEntities.add(dst);
        }
        template.setMatchEntities(srcEntities, destEntities);

        // 完成目标摆放
        for (int i = 0; i < slotCount; i++) {
            template.destEntitySet[i].setGravity(17);
            template.dstPanel.addEntity(template.destEntitySet[i]);
        }

        // 完成源摆放
        FrameLayout srcPanel = (FrameLayout) template.srcPanel;

        // The cast above requires srcPanel to be a FrameLayout, or a ClassCastException is thrown.
        // The box is added to the frame before the ball grid, so it is the frame's first child.
        Entity box = factory.createImage(boxAsset.atlas);
        box.setGravity(17);
        srcPanel.addChild(box);

        // The grid is built from srcEntitySet, the entities as held by the template after
        // setMatchEntities, rather than from the local list, and it is given a fixed 350 by 225
        // size.
        Entity srcGrid = factory.createGrid(Arrays.asList(template.srcEntitySet), 2);
        srcGrid.setGravity(17);
        srcGrid.setWidth(350);
        srcGrid.setHeight(225);
        srcPanel.addChild(srcGrid);

        template.dragPanel.setGravity(17);

        return template;
    }
}
