/*
 * Generates and shows a pick-one clock question. serialize picks a time and a set of candidate
 * times and writes them as JSON. deserialize reads that JSON into fields and sets the spoken
 * description. createTemplate draws one clock per candidate in a shuffled row. serialize touches
 * no instance state, so a question can be built and stored apart from the screen. createTemplate
 * reads choicesList and marking, which only deserialize sets, so deserialize must run before it.
 */
package com.obmebex.lib.assessment.generator.generator.math.measurement;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import algebra.GridPosition;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Measurement001 extends PickOneGenerator {
	/**
	 * Passed to ChoiceBuilder.build as the number of candidate clocks to produce.
	 */
	private final int choiceCount = 3;
	
	private final String timePrompt = "下面的时钟上指着什么时间？";
	
	private final String hourPrompt = "下面哪个时钟指的是%s点？";
	private final String minutePrompt = "下面哪个时钟指的是%s点%s分？";
	
	/**
	 * These are final and set from literals, so they are compile-time constants; that is what lets
	 * them serve as case labels in serialize.
	 */
	private final String hourType = "hour";
	private final String quarterType = "quarter";
	private final String fiveMinType = "5min";
	private String[] timeTypes = { hourType, quarterType, fiveMinType };;
	
	private Asset faceAsset = new Asset(getAssetDirectory(), "face");
	private Asset markingAsset = new Asset(getAssetDirectory(), "marking");
	private Asset hourHandAsset = new Asset(getAssetDirectory(), "hour_hand");
	private Asset minuteHandAsset = new Asset(getAssetDirectory(), "minute_hand");
	
	/**
	 * Copied from the question by deserialize and read by buildClock to decide how the marking
	 * layer is shown.
	 */
	private boolean marking;
	private List<GridPosition> choicesList;
	private GridPosition selectedTime;
    /**
     * JSON shape passed from serialize to deserialize: time is the correct answer and choices
     * holds the candidates built around it.
     */
    public static class Question {
    	boolean marking;
    	GridPosition time;
        List<GridPosition> choices;
    }
	
	private FrameLayout buildClock(int hour, int minute) {
		FrameLayout frame = new FrameLayout();
		// 17: centered
		Entity face = factory.createEntity(faceAsset.atlas);
		face.setLayoutGravity(17);
		face.setGravity(17);
		frame.addChild(face);
		Entity marking = factory.createEntity(markingAsset.atlas);
		marking.setLayoutGravity(17);
		marking.setGravity(17);
		frame.addChild(marking);
		Entity hourHand = factory.createEntity(hourHandAsset.atlas);
		hourHand.setLayoutGravity(17);
		hourHand.setGravity(17);
		frame.addChild(hourHand);
		Entity minuteHand = factory.createEntity(minuteHandAsset.atlas);
		minuteHand.setLayoutGravity(17);
		minuteHand.setGravity(17);
		frame.addChild(minuteHand);
		
		// The marking entity is always added to the frame; only its visibility changes, 0 when
		// marking is set and 1 otherwise.
		if (this.marking) {
			marking.setVisibility(0);
		} else {
			marking.setVisibility(1);
		}
		
		// The cast comes first so the division is not integer division, which would give 0 for
		// every minute below 60. The hour hand moves on with the minute. For 3:30 the portion is
		// 0.5, the minute hand turns 180 degrees and the hour hand turns (3 + 0.5) / 12 * 360 =
		// 105 degrees.
		float minutePortion = ((float)minute) / 60; 
		minuteHand.setRotation(360*minutePortion);
		hourHand.setRotation((hour+minutePortion)/12*360);
		return frame;
	}
	@Override
	public String serialize(String qon) {
		JsonValue data = Checks.parse(qon);
		// Both values may come from the incoming qon. A missing key falls back to a random type or
		// a random boolean.
		String timeType = data.getString("timeType", ListShuffler.randomElement(timeTypes));
		Boolean marking = data.getBoolean("marking", ListShuffler.randomBoolean());
		Question q = new Question();
		q.marking = marking;
		// setup
        List<Integer> hours = new ArrayList<Integer>();
        List<Integer> minutes = new ArrayList<Integer>();
		
        // All three types use the same hours and differ only in the minute steps: one minute value
        // for hour, four for quarter and twelve for 5min. A timeType other than these three leaves
        // both lists empty.
        switch (timeType) {
        case hourType:
            hours = ListUtils.range(1, 12, true);
            minutes.add(0);
            break;
        case quarterType:
            hours = ListUtils.range(1, 12, true);
            minutes.addAll(Arrays.asList(0, 15, 30, 45));
        	break;
        case fiveMinType:
            hours = ListUtils.range(1, 12, true);
            minutes.addAll(Arrays.asList(0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55));
        	break;
        }
        // a is the hour and b the minute, as buildClock(time.a, time.b) expects.
        List<GridPosition> choices = GridPosition.combine(hours, minutes);

        // question
        GridPosition selectedTime = ListShuffler.randomElement(choices);
        q.choices = ChoiceBuilder.build(selectedTime, choices, choiceCount);
        q.time = selectedTime;
        ChoiceChecker.check(q.choices);
		return new Json().toJson(q, Question.class);
	}

	@Override
	public void deserialize(String qon) {
		Json json = new Json();
		Question q = json.fromJson(Question.class, qon);
		marking = q.marking;
		selectedTime = q.time;
		choicesList = q.choices;
		// A minute of 0 uses the description keyed a with the hour alone, so 3:00 passes
		// forIndex(3). 3:15 uses key b with forIndex(3) and forIndex(15).
		if (selectedTime.b == 0) {
			setDescription("a", new Action[] { Vocabulary.forIndex(selectedTime.a) });
		} else {
			setDescription("b", Vocabulary.forIndex(selectedTime.a), Vocabulary.forIndex(selectedTime.b));
		}
	}

	@Override
	public PickOneTemplate createTemplate() {
		PickOneTemplate pickOneTemplate = new PickOneTemplate(factory);
		pickOneTemplate.setEntities(getDescription());
		List<FrameLayout> clocks = new ArrayList<FrameLayout>();
        for (GridPosition time: choicesList) {
        	clocks.add(buildClock(time.a, time.b));
        }
		HorizontalLayout horizontalLayout = new HorizontalLayout();
		horizontalLayout.setLayoutGravity(17);
		// Only the on-screen order is shuffled.
		List<Integer> order = ListUtils.range(0, clocks.size());
		ListShuffler.shuffle(order);
		for (Entity e: ListUtils.reorder(clocks, order)) {
			// A margin of 25 on each side keeps neighbouring clocks 50 apart in the row.
			e.setMarginLeft(25);
			e.setMarginRight(25);
			horizontalLayout.addChild(e);
		}
		pickOneTemplate.contentPanel.addChild(horizontalLayout);
		// Receives the unshuffled list, so each area id follows the position of its time in
		// choicesList.
		pickOneTemplate.assignAreaIds(clocks);
		pickOneTemplate.setPickingPanel(horizontalLayout);
		return pickOneTemplate;
	}
}
