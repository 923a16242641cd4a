/*
 * Builds a bus waiting-time question. serialize picks a departure interval, a scheduled hour and
 * minute, and an arrival minute, then stores them with answer choices as JSON. deserialize reads
 * that JSON back, keeps the choices in a field and fills the typed description with the interval,
 * the scheduled hour and the arrival time as vocabulary entries. createTemplate then shows the
 * description, one illustration and one text option per stored choice, so deserialize must run
 * before it.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import app.vocabulary.Vocabulary;
import algebra.GridPosition;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * 等车时间问题
 */
public class Logic013 extends ChoiceBlockGenerator {

    /**
     * Set only by deserialize and read by createTemplate, which needs it to be non-null.
     */
    private List<Integer> choices;

    private final int optionCount = 4;
    private final String timeQuestionTemplate = "汽车每隔%s分钟开出一班，小明想搭乘%s点那班车，到达车站时已经是%s点%s分，小明在车站等多长时间才会再来车？";
    private final String fixedTimeQuestionTemplate = "汽车每隔%s分钟开出一班，小明想搭乘%s点30分那班车，到达车站时已经是%s点%s分，小明在车站等多长时间才会再来车？";
    private final Asset illustration = new Asset(getAssetFolder(), "illustration");

    public Logic013() {
        super();
    }

    @Override
    public String serialize(String aAssetPackPath) throws Exception {
        Checks.checkNotNull(aAssetPackPath);

        TrainQuestionData data = new TrainQuestionData();

        int hour, timeGap, minute, arriveMinute;
        boolean found = false;
        int retryCount = 0;

        // At most ten attempts. data is overwritten on each pass, so the last attempt is what gets
        // serialized, and the loop ends as soon as the arrival minute has two digits.
        while (!found && retryCount < 10) {
            retryCount++;

            timeGap = ListShuffler.randomElement(new Integer[] { 10, 15, 30});
            hour = ListShuffler.randomInt(1, 12, true);
            minute = ListShuffler.randomBoolean() ? 30 : 0;

            // Minutes already past the scheduled departure at arrival, drawn with bounds 1 and
            // timeGap - 1.
            int gap = ListShuffler.randomInt(1, timeGap - 1, true);
            arriveMinute = minute + gap;

            // gap is reused as the answer: the wait until the next bus, timeGap minus the minutes
            // already passed. Example: timeGap 15, hour 3, minute 30 and gap 7 give arrival 3:37
            // and a wait of 8.
            gap = timeGap - gap;

            // With minute 30 the arrival minute is already past 30, so this can fail only for an
            // on-the-hour departure with few minutes passed. For example, minute 0 and gap 4 give
            // 4 and force a retry.
            if (arriveMinute >= 10) {
                found = true;
            }

            data.gap = timeGap;
            // GridPosition is used with the hour in a and the minute in b.
            data.expect = new GridPosition(hour, minute);
            data.arrival = new GridPosition(hour, arriveMinute);
            data.choices = ChoiceBuilder.createChoices(gap);
        }

        // All ten attempts produced a one-digit arrival minute, so the caller gets a plain
        // Exception instead of a question.
        if (!found) {
            throw new Exception();
        }

        return new Json().toJson(data, TrainQuestionData.class);
    }

    @Override
    public void deserialize(String aQuestionData) {
        Json json = new Json();
        TrainQuestionData data = json.fromJson(TrainQuestionData.class, aQuestionData);

        int gap = data.gap;
        GridPosition expect = data.expect;
        GridPosition arrival = data.arrival;
        choices = data.choices;

        // hour is chosen for an on-the-hour departure and half for a half-past one.
        String type = expect.b == 0 ? "hour" : "half";
        // A one-digit arrival minute gets an extra zero entry ahead of the minute, so this branch
        // passes five entries where the other passes four.
        if (arrival.b < 10) {
            super.prepareTypedDescription(type,
                Vocabulary.forIndex(gap),
                Vocabulary.forIndex(expect.a),
                Vocabulary.forIndex(arrival.a),
                Vocabulary.forIndex(0),
                Vocabulary.forIndex(arrival.b));
        } else {
            super.prepareTypedDescription(type,
                Vocabulary.forIndex(gap),
                Vocabulary.forIndex(expect.a),
                Vocabulary.forIndex(arrival.a),
                Vocabulary.forIndex(arrival.b));
        }
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        ChoiceBlockTemplate template = new ChoiceBlockTemplate(factory, optionCount, 1);

        // Description layout setting
        template.descriptionLayout.getTextEntity().setText(getDescription());
        template.descriptionLayout.getTextEntity().setFontSize(30);

        // Content panel settings
        Entity illustrationEntity = factory.createSprite(illustration.texture);
        illustrationEntity.setGravity(17);
        template.contentPanel.addChild(illustrationEntity);

        // Answer Options
        List<Entity> optionEntities = new ArrayList<Entity>();

        // One text option per stored choice, in the order the list holds them.
        for (Integer option : choices) {
            optionEntities.add(factory.createText(String.valueOf(option), 60, Color.WHITE));
        }
        template.setChoices(optionEntities);

        return template;
    }

    /**
     * Fields carried through the JSON round trip. gap is the bus interval, not the wait; the
     * computed wait is handed only to ChoiceBuilder.createChoices.
     */
    public static class TrainQuestionData {
        int gap;
        GridPosition expect;
        GridPosition arrival;
        List<Integer> choices;
    }
}
