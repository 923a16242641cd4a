/*
 * Builds a drag-and-drop matching question in which three written times are dragged onto three
 * analogue clocks. serialize draws three different times, with minutes in steps of five, plus a
 * shuffled index order, and stores both as JSON. deserialize restores timeList and order.
 * createTemplate then draws one clock per time with a drop slot beneath it and builds a text
 * option per time. It passes the options, rearranged by order, to the template as the answers.
 */
package com.obmebex.lib.assessment.generator.generator.math.measurement;

import algebra.GridPosition;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.generator.generator.math.measurement.util.TimeFormatter;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * 『去图形连线』
 */
public class Measurement014 extends DragMatchGenerator {

    /**
     * 所有时间。
     */
    private List<GridPosition> timeList;

    /**
     * Index order read from JSON; createTemplate rearranges the text options by it to form the
     * answer list for the template.
     */
    private List<Integer> order;

    /**
     * 格子数目
     */
    private final int slotCount = 3;

    /**
     * 资源的前缀。
     */
    private final String assetPrefix = "measurement014";

    /**
     * 问题的文本提示。
     */
    private final String prompt = "把下面的时间和时钟一一对应起来";

    /**
     * The clock parts come from the measurement014 atlas and are added to a frame as face, hour
     * hand, minute hand and centre point.
     */
    private Asset faceAsset = new Asset(assetPrefix, "face");

    private Asset hourHandAsset = new Asset(assetPrefix, "hour_hand");

    /**
     * 分针。
     */
    private Asset minuteHandAsset = new Asset(assetPrefix, "minute_hand");

    private Asset pointAsset = new Asset(assetPrefix, "point");

    /**
     * 时间选项的底图。
     */
    private Asset srcAsset = new Asset(assetPrefix, "src");

    /**
     * 拖放目标的底图。
     */
    private Asset dstAsset = new Asset(assetPrefix, "dst");

    /**
     * 根据时间创建时钟。
     * 
     * @param time
     *            时间
     */
    private FrameLayout createClockFromTime(GridPosition time) {
        // Splits the stored hour and minute for createClockEntity.
        return createClockEntity(time.a, time.b);
    }

    @Override
    public String serialize(String prompt) {

        Checks specifiers = Checks.parse(prompt);

        // 采集已经出现的组合
        Set<String> historyPair = new HashSet<>();

        // 设计的结果保存。
        List<GridPosition> timeList = new ArrayList<>();
        // Draws until three different keys are held; a draw whose key is already present leaves
        // the set size unchanged and is dropped, so timeList grows only with new times and ends
        // with exactly slotCount entries.
        while (historyPair.size() < slotCount) {

            // 产生小时数
            int newHour = ListShuffler.randomInt(1, 12, true);
            // 分钟取5的倍数。
            int newMinutes = ListShuffler.randomInt(12) * 5;

            // Minutes are a random count times 5, e.g. a count of 5 gives 25 minutes.
            GridPosition candidate = new GridPosition(newHour, newMinutes);

            // Uniqueness is judged on toKey, so two times with the same key count as one.
            String hashString = candidate.toKey();

            int oldLength = historyPair.size();
            historyPair.add(hashString);
            // 如果新加入成功，则代表该组合没有出现过。
            if (historyPair.size() != oldLength) {
                timeList.add(candidate);
            }
        }

        // Index list from 0 up to slotCount - 1, shuffled before it is stored.
        List<Integer> order = ListUtils.range(0, slotCount - 1, true);
        ListUtils.shuffle(order);

        MatchConfig matchConfig = new MatchConfig();
        matchConfig.times = timeList;
        matchConfig.order = order;
        Json json = new Json();
        // The JSON keys are times and order, read back by deserialize.
        return json.toJson(matchConfig, MatchConfig.class);
    }

    @Override
    public void deserialize(String data) {
        Json json = new Json();
        MatchConfig matchConfig = json.fromJson(MatchConfig.class, data);

        this.order = matchConfig.order;
        this.timeList = matchConfig.times;

        initDefaultQuestion();
    }

    private FrameLayout createClockEntity(int hour, int minutes) {

        FrameLayout clockContainer = new FrameLayout();
        Entity faceEntity = entityFactory.createSprite(faceAsset.atlas);
        faceEntity.setLayoutGravity(17);
        faceEntity.setPivotGravity(17);
        clockContainer.addChild(faceEntity);

        Entity hourHandEntity = entityFactory.createSprite(hourHandAsset.atlas);
        hourHandEntity.setLayoutGravity(17);
        hourHandEntity.setPivotGravity(17);
        clockContainer.addChild(hourHandEntity);

        Entity minutesHandEntity = entityFactory.createSprite(minuteHandAsset.atlas);
        minutesHandEntity.setLayoutGravity(17);
        minutesHandEntity.setPivotGravity(17);
        clockContainer.addChild(minutesHandEntity);

        Entity pointEntity = entityFactory.createSprite(pointAsset.atlas);
        pointEntity.setLayoutGravity(17);
        clockContainer.addChild(pointEntity);

        // 按照分钟为一份
        float minuteDegree = minutes / 60.0f;
        // Same angle rule as the hour fraction times 360; e.g. 7:25 turns the minute hand 150
        // degrees and the hour hand (7 + 25/60) / 12 * 360 = 222.5 degrees.
        minutesHandEntity.setRotation(360 * minuteDegree);
        // 时针稍微推移一些角度。
        hourHandEntity.setRotation((hour + minuteDegree) / 12.0f * 360);

        // 将其UUID
        String uuid = UUID.randomUUID().toString();
        // Each clock gets a fresh random id, distinct from every other entity built here.
        clockContainer.setId(uuid);

        return clockContainer;
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(entityFactory, -1);
        template.setQuestion(getQuestion());
        List<Entity> leftCandidates = new ArrayList<>();
        // 设置时间文字。
        for (GridPosition clockGrid : this.timeList) {
            // Text options are built in timeList order, so option i shows time i.
            FrameLayout option = createSourceEntity(clockGrid.a, clockGrid.b);
            option.setLayoutGravity(17);
            leftCandidates.add(option);
        }
        // 所有目标节点
        List<Entity> rightTargets = new ArrayList<>();
        // One drop target per time; each is later placed under the clock with the same index.
        for (int i = 0; i < this.timeList.size(); i++) {
            Entity moldEntity = entityFactory.createSprite(dstAsset.atlas);
            moldEntity.setLayoutGravity(17);
            rightTargets.add(moldEntity);
        }

        // 正确映射关系。
        List<Entity> correctSlots = ListUtils.reorder(leftCandidates, this.order);

        // The answer list is leftCandidates rearranged by the stored order; changing either that
        // order or the option order changes which text the template accepts for each slot.
        template.setMatchEntitiesWithAnswers(leftCandidates, rightTargets, correctSlots);

        // 创建纵向排列
        VerticalLayout verticalRoundLayout = new VerticalLayout();
        // 保持一定的间距
        verticalRoundLayout.setMarginTop(40);
        template.dragPanel.addChild(verticalRoundLayout);

        // 创建横排局部
        HorizontalLayout horizontalRoundLayout = new HorizontalLayout();
        // 水平方向中间
        horizontalRoundLayout.setLayoutGravity(17);
        // 保持一定的间距
        horizontalRoundLayout.setMarginTop(30);
        verticalRoundLayout.addChild(horizontalRoundLayout);

        // Each column pairs the clock for time i with destination slot i, so a slot's position
        // ties it to the clock above it.
        for (int i = 0; i < this.timeList.size(); i++) {
            GridPosition clockGrid = this.timeList.get(i);
            // 创建时间
            VerticalLayout clockAndSlotContainer = new VerticalLayout();
            // 分别给出图片与拖放槽
            clockAndSlotContainer.setLayoutGravity(17);

            FrameLayout clockEntity = createClockFromTime(clockGrid);
            clockEntity.setLayoutGravity(17);
            clockAndSlotContainer.addChild(clockEntity);

            // Slot i is taken from the template by the same index as the clock above it, 20 units
            // below the clock.
            Entity rightSlot = template.destEntitySet[i];
            rightSlot.setMarginTop(20);
            clockAndSlotContainer.addChild(rightSlot);

            // Only columns after the first get a left margin, which spaces the columns 30 units
            // apart.
            if (i != 0) {
                clockAndSlotContainer.setMarginLeft(30);
            }
            horizontalRoundLayout.addChild(clockAndSlotContainer);
        }

        // 创建候选。
        HorizontalLayout perfectMatchContentEntity = new HorizontalLayout();
        perfectMatchContentEntity.setLayoutGravity(17);
        perfectMatchContentEntity.setMarginTop(60);

        // Source entities are shown in the template's array order, 40 units apart, in a row 60
        // units below the columns.
        for (int i = 0; i < template.srcEntitySet.length; i++) {
            Entity perfectMatchEntity = template.srcEntitySet[i];
            if (i != 0) {
                perfectMatchEntity.setMarginLeft(40);
            }
            perfectMatchContentEntity.addChild(perfectMatchEntity);
        }
        verticalRoundLayout.addChild(perfectMatchContentEntity);

        // 设置拖放点居中。
        template.dragPanel.setLayoutGravity(17);
        return template;
    }

    /**
     * 创建时间选项的内容。
     */
    private FrameLayout createSourceEntity(int hour, int minutes) {
        FrameLayout selectionFrame = new FrameLayout();
        Entity clockBackgroundFace = entityFactory.createSprite(srcAsset.atlas);
        clockBackgroundFace.setLayoutGravity(17);
        selectionFrame.addChild(clockBackgroundFace);
        // The label is TimeFormatter's text for the hour and minute, drawn at size 40 in white
        // with the shared Arial font file.
        Entity textEntity = entityFactory.createText(TimeFormatter.formatTime(hour, minutes), 40, Color.WHITE,
                "shared/font/arial.ttf");
        textEntity.setLayoutGravity(17);
        selectionFrame.addChild(textEntity);
        // 将其UUID
        String uuid = UUID.randomUUID().toString();
        selectionFrame.setId(uuid);
        return selectionFrame;
    }

    /**
     * JSON之保存，特别注意成员变量名需要匹配。
     */
    public static class MatchConfig {

        /**
         * times holds the three distinct times in drawing order; order holds the shuffled indices.
         */
        List<GridPosition> times;

        List<Integer> order;
    }

}
