/*
 * Builds a drag-and-drop clock pattern question: four clocks step forward by a fixed number of
 * minutes, one position is left empty, and the child drags the matching clock from three
 * candidates into the gap. serialize draws a start time, a step and a gap position. It computes
 * the time that belongs in the gap as the first candidate, adds two sampled wrong times and stores
 * everything as JSON. deserialize restores these into fields. createTemplate redraws the row by
 * repeating the same minute-to-hour carry, so the gap's time equals the first candidate only while
 * both carry loops agree.
 */
package com.obmebex.lib.assessment.generator.generator.math.measurement;

import algebra.GridPosition;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 『根据规律连连看』
 */
public class Measurement013 extends DragMatchGenerator {

    /**
     * 格子数目
     */
    private final int slotCount = 4;

    /**
     * 候选时间数目。
     */
    private final int choiceCount = 3;

    /**
     * 资源的前缀。
     */
    private final String assetPrefix = "measurement013";

    /**
     * 已经生成的起始时间。
     */
    private GridPosition startTime;

    /**
     * 相邻时钟之间相差的分钟数。
     */
    private int offset;

    /**
     * 缺失的图形。
     */
    private int missingIndex;

    /**
     * 所有备选图形。
     */
    private List<GridPosition> choices;

    /**
     * 问题的文本提示。
     */
    private final String prompt = "根据时间规律填出缺少表针的钟表时间？";

    /**
     * The clock parts are separate sprites from the measurement013 atlas; createClockEntity adds
     * face, hour hand, minute hand and centre point to one frame in that order.
     */
    private Asset faceAsset = new Asset(assetPrefix, "face");

    private Asset hourHandAsset = new Asset(assetPrefix, "hour_hand");

    /**
     * 分针。
     */
    private Asset minuteHandAsset = new Asset(assetPrefix, "minute_hand");

    private Asset pointAsset = new Asset(assetPrefix, "point");

    /**
     * 拖放目标的凹槽。
     */
    private Asset grooveAsset = new Asset(assetPrefix, "groove");

    /**
     * 候选区的底板。
     */
    private Asset panelAsset = new Asset(assetPrefix, "panel");

    /**
     * 根据时间创建时钟。
     * 
     * @param hour
     *            小时
     * @param minutes
     *            分钟
     */
    private FrameLayout createClockEntity(int hour, int minutes) {

        // Each call builds a new frame, so every clock in the row and every candidate is its own
        // entity.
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
        // The minute hand turns by the fraction of an hour times 360, and the hour hand adds the
        // same fraction to the hour before dividing by 12; e.g. 4:30 gives 180 degrees and (4 +
        // 0.5) / 12 * 360 = 135 degrees. Hours past 12 only add whole turns, so 13 draws like 1
        // and 0 draws like 12.
        minutesHandEntity.setRotation(360 * minuteDegree);
        // 时针稍微推移一些角度。
        hourHandEntity.setRotation((hour + minuteDegree) / 12.0f * 360);

        // 将其UUID
        String uuid = UUID.randomUUID().toString();
        // A fresh random id per clock keeps ids distinct even when two clocks show the same time,
        // as a distractor and a row clock may.
        clockContainer.setId(uuid);

        return clockContainer;
    }

    @Override
    public String serialize(String prompt) {

        Checks specifiers = Checks.parse(prompt);
        // measurement013 多数数据都是随机产生的。

        // 产生起始的小时数
        int hours = ListShuffler.randomInt(1, 12, true);
        // 产生起始点,目前只考虑到半刻。
        int minutes = ListShuffler.randomBoolean() ? 0 : 30;

        // Step sizes in minutes between neighbouring clocks; 60 and 70 move the time by at least a
        // full hour per step.
        Integer[] offsetCandidateArray = {
                5, 10, 15, 30, 60, 70
        };

        // 产生时间间隔
        int offset = ListShuffler.randomElement(offsetCandidateArray);
        // Position of the clock left out of the row; the correct answer is the time that belongs
        // at this position.
        int missing = ListShuffler.randomInt(slotCount);

        // 生成时间
        List<GridPosition> choices = new ArrayList<>();
        // The correct time is the start advanced by offset times missing, with whole hours carried
        // out of the minutes; e.g. start 3:30, offset 15, missing 2 gives 60 minutes, carried to
        // 4:00.
        int newMinutes = minutes + (offset * missing);
        int newHour = hours;
        while (newMinutes >= 60) {
            newHour++;
            newMinutes -= 60;
        }
        // 正确答案
        choices.add(new GridPosition(newHour, newMinutes));

        // 干扰
        List<GridPosition> distractors = new ArrayList<>();
        // 分钟相差十分钟
        distractors.add(new GridPosition(newHour, (newMinutes + 10) % 60));
        // Adding 50 modulo 60 is ten minutes earlier with the hour unchanged; for 4:00 the two
        // minute distractors are 4:10 and 4:50.
        distractors.add(new GridPosition(newHour, (newMinutes + 50) % 60));

        // 小时相差一小时。
        distractors.add(new GridPosition((newHour + 1) % 12, newMinutes));
        // Adding 11 modulo 12 is one hour earlier; for 4:00 the hour distractors are 5:00 and
        // 3:00. Each of the four distractors differs from the correct time in exactly one hand by
        // a nonzero step, so none draws the same as the answer.
        distractors.add(new GridPosition((newHour + 11) % 12, newMinutes));

        // Two of the four distractors are kept (choiceCount minus one), so the candidate list
        // holds three times with the correct one first.
        distractors = ListUtils.sample(distractors, choiceCount - 1);

        choices.addAll(distractors);

        ClockConfig clock = new ClockConfig();
        clock.start = new GridPosition(hours, minutes);
        clock.missing = missing;
        clock.offset = offset;
        clock.choices = choices;
        Json json = new Json();
        // The JSON keys are ClockConfig's field names, which deserialize reads back one to one.
        return json.toJson(clock, ClockConfig.class);
    }

    @Override
    public void deserialize(String data) {
        Json json = new Json();
        ClockConfig clock = json.fromJson(ClockConfig.class, data);

        this.startTime = clock.start;
        this.offset = clock.offset;
        this.missingIndex = clock.missing;
        this.choices = clock.choices;

        initDefaultQuestion();
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(entityFactory, -1);
        template.setQuestion(getQuestion());
        List<Entity> leftCandidates = new ArrayList<>();
        // Candidates are built in stored order, so the correct clock is the first source entity
        // handed to the template.
        for (GridPosition clockGrid : this.choices) {
            // 按照角度创建
            FrameLayout option = createClockEntity(clockGrid.a, clockGrid.b);
            option.setLayoutGravity(17);
            leftCandidates.add(option);
        }
        // 所有目标节点
        List<Entity> rightTargets = new ArrayList<>();
        Entity moldEntity = entityFactory.createSprite(grooveAsset.atlas);
        moldEntity.setLayoutGravity(17);
        // A single groove target, because only the one missing clock is dragged into place.
        rightTargets.add(moldEntity);

        template.setMatchEntities(leftCandidates, rightTargets);

        // 创建纵向布局
        VerticalLayout verticalRoundLayout = new VerticalLayout();
        // 保持一定的间距
        verticalRoundLayout.setMarginTop(20);
        template.dragPanel.addChild(verticalRoundLayout);

        // 维持初始的时钟设置。
        int currentHour = this.startTime.a;
        int currentMinute = this.startTime.b;

        List<Entity> clockEntityList = new ArrayList<>();
        // 采集每个时钟。
        int minuteCollector = currentMinute;
        // 小时同理。
        int hourCollector = currentHour;
        // 初始化所有的图形吧
        for (int i = 0; i < slotCount; i++) {
            // Every position advances the running time, including the gap, so the clocks after the
            // gap keep the pattern; with start 3:30, offset 15 and missing 2 the row reads 3:30,
            // 3:45, gap, 4:15, and the gap itself would be 4:00, the first candidate.
            if (i != this.missingIndex) {
                FrameLayout clockEntity = createClockEntity(hourCollector, minuteCollector);
                clockEntity.setLayoutGravity(17);
                clockEntityList.add(clockEntity);
            } else {
                // 对于为缺失点，挂上呗。不要忘记了。
                clockEntityList.add(template.destEntitySet[0]);
            }
            // This carry loop must stay identical to the one in serialize; otherwise the gap's
            // time and the first candidate no longer match.
            minuteCollector += this.offset;
            while (minuteCollector >= 60) {
                minuteCollector -= 60;
                hourCollector += 1;
            }
        }

        // 将所有图形组合成队列。
        HorizontalLayout horizontalEntities = new HorizontalLayout();
        for (Entity clockEntity : clockEntityList) {
            // 设置挂载点的间距。
            if (clockEntityList.indexOf(clockEntity) != 0) {
                // Only clocks after the first get a left margin, so the 20-unit spacing lies
                // between neighbours and not before the row.
                clockEntity.setMarginLeft(20);
            }
            horizontalEntities.addChild(clockEntity);
        }

        // 放入纵向布局中。
        verticalRoundLayout.addChild(horizontalEntities);

        // This frame sits below the clock row and holds the panel sprite, then the row of
        // draggable candidates.
        FrameLayout grooveContainer = new FrameLayout();
        // 设置间距
        grooveContainer.setMarginTop(20);
        grooveContainer.setLayoutGravity(17);
        verticalRoundLayout.addChild(grooveContainer);

        Entity groove = entityFactory.createSprite(panelAsset.atlas);
        groove.setLayoutGravity(17);
        grooveContainer.addChild(groove);

        // 创建候选。
        HorizontalLayout grooveSlotContainer = new HorizontalLayout();
        grooveSlotContainer.setLayoutGravity(17);

        // The template's source entities are laid out in its own array order, 20 units apart.
        for (int i = 0; i < template.srcEntitySet.length; i++) {
            Entity slotEntity = template.srcEntitySet[i];
            if (i != 0) {
                slotEntity.setMarginLeft(20);
            }
            grooveSlotContainer.addChild(slotEntity);
        }
        grooveContainer.addChild(grooveSlotContainer);

        // 设置拖放点居中。
        template.dragPanel.setLayoutGravity(17);

        return template;
    }

    /**
     * JSON之保存，特别注意成员变量名需要匹配。
     */
    public static class ClockConfig {

        /**
         * start is the first clock's time, choices the candidate times with the correct one first,
         * offset the step in minutes and missing the gap position.
         */
        GridPosition start;

        List<GridPosition> choices;

        int offset;

        int missing;
    }

}
