/*
 * Clock-in-a-mirror question: a clock showing a whole hour is drawn inside a mirror, and the
 * player picks the real time a given number of hours later. serialize picks the shown hour and the
 * offset, computes the answer, and stores hour, offset and four choices as JSON. deserialize
 * restores hour and choices and fills the description with the offset. createTemplate draws the
 * mirror with the rotated clock and one white text per choice, so hour must be set by deserialize
 * first.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import app.vocabulary.Vocabulary;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Logic011 extends ChoiceBlockGenerator {

    //state
    private int hour;
    private List<Integer> choices;

    //config
    private final String assetGroup = "logic011";
    private final int choiceCount = 4;
    /**
     * Asks what time it will be %s hours after the clock seen in the mirror.
     */
    private final String questionText = "艾迪晚上从镜子中看到墙壁上面时钟显示为下图，那么，再过%s个小时是几点？";

    private Asset mirrorAsset = new Asset(assetGroup, "mirror");
    private Asset faceAsset = new Asset(assetGroup, "face");
    private Asset hourHandAsset = new Asset(assetGroup, "hour_hand");
    private Asset minuteHandAsset = new Asset(assetGroup, "minute_hand");
    private Asset pointAsset = new Asset(assetGroup, "point");

    /**
     * All four parts are centered with centered pivots, so the hands turn about the middle of the
     * face; the minute hand stays at 0 and the hour hand turns hour / 12 of a full turn, so hour 3
     * gives 90 degrees.
     */
    private FrameLayout createClockFace(int hour) {
        FrameLayout layout = new FrameLayout();
        // clock
        Entity clockFace = context.createEntity(faceAsset.atlas);
        clockFace.setGravity(17);
        clockFace.setPivotGravity(17);
        layout.addChild(clockFace);

        // hour hand
        Entity hourHand = context.createEntity(hourHandAsset.atlas);
        hourHand.setGravity(17);
        hourHand.setPivotGravity(17);
        layout.addChild(hourHand);

        // minute hand
        Entity minuteHand = context.createEntity(minuteHandAsset.atlas);
        minuteHand.setGravity(17);
        minuteHand.setPivotGravity(17);
        layout.addChild(minuteHand);

        // point
        Entity axis = context.createEntity(pointAsset.atlas);
        axis.setGravity(17);
        axis.setPivotGravity(17);
        layout.addChild(axis);

        minuteHand.setRotation(0);
        hourHand.setRotation(hour / 12.0F * 360.0F);
        return layout;
    }

    @Override
    public String serialize(String xml) {
        Checks.check(xml);

        // Six and twelve are left out, so the mirrored hour 12 - hour never equals the hour
        // itself; the extra distractors are also drawn from this list.
        Integer[] validHours = new Integer[]{1, 2, 3, 4, 5, 7, 8, 9, 10, 11};

        int hour = ListShuffler.randomElement(validHours);
        int offset = ListShuffler.randomInt(1, 5, true);
        // Mirrors the hour as 12 - hour, adds the offset and wraps into 1..12: hour 3 with offset
        // 2 gives (9 + 2 - 1) % 12 + 1 = 11, and hour 1 with offset 5 gives 15 % 12 + 1 = 4.
        int answer = (12 - hour + offset - 1) % 12 + 1;

        List<Integer> choices = new ArrayList<>();
        choices.add(answer);
        // Distractor that adds the offset to the unmirrored hour without wrapping, so it can
        // exceed 12 (11 + 5 = 16); with 6 and 12 excluded it never equals the answer.
        int exclude1 = (hour + offset);
        choices.add(exclude1);

        List<Integer> exclusions = ListUtils.toList(new int[]{answer, exclude1});
        // Two more values from validHours, skipping the answer and the first distractor; the list
        // order is answer, that distractor, then these two.
        List<Integer> others = ListUtils.sampleExcluding(Arrays.asList(validHours), choiceCount - 2, exclusions);

        choices.addAll(others);
        ClockState state = new ClockState();
        state.hour = hour;
        state.offset = offset;
        state.choices = choices;
        // ChoiceChecker runs on the finished four-element list before the JSON is written.
        ChoiceChecker.check(choices);
        return new Json().toJson(state, ClockState.class);
    }

    @Override
    public void deserialize(String xml) {

        ClockState state = (new Json()).fromJson(ClockState.class, xml);
        this.hour = state.hour;
        int offset = state.offset;
        this.choices = state.choices;

        // Only the offset appears in the description; the hour is shown by the clock drawing.
        setDescriptionArgs(Vocabulary.forIndex(offset));
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        ChoiceBlockTemplate template = new ChoiceBlockTemplate(context, choiceCount, 1);
        template.setDescription(getDescription());

        // content group
        FrameLayout mirrorCc = new FrameLayout();
        mirrorCc.setGravity(17);

        Entity mirror = context.createEntity(mirrorAsset.atlas);
        mirror.setGravity(17);
        mirrorCc.addChild(mirror);

        Entity clockFaceLayout = createClockFace(hour);
        clockFaceLayout.setGravity(17);
        // Margins shift the clock inside the mirror frame, 11 on the left and 14 at the bottom.
        clockFaceLayout.setMarginLeft(11);
        clockFaceLayout.setMarginBottom(14);
        mirrorCc.addChild(clockFaceLayout);
        template.contentPanel.addChild(mirrorCc);

        List<Entity> choiceEntities = new ArrayList<>();
        for (Integer value : choices) {
            choiceEntities.add(context.createText(String.valueOf(value), 60, Color.WHITE));
        }

        template.setChoices(choiceEntities);
        return template;
    }


    /**
     * Field names are the JSON keys written by serialize.
     */
    public static class ClockState {
        List<Integer> choices;
        int hour;
        int offset;
    }
}
