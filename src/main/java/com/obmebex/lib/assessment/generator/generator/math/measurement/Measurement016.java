/*
 * Builds and draws a clock-reading drag question. serialize draws a random time and its time-text
 * choices, using the config's timeType and marking or random values, and returns them as JSON.
 * deserialize copies that JSON back into the fields. createTemplate then draws a clock at that
 * time above one drop slot, next to a column of draggable time labels. createTemplate reads the
 * fields that deserialize sets, so deserialize must run first; otherwise the choices loop fails on
 * a null list.
 */
package com.obmebex.lib.assessment.generator.generator.math.measurement;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import algebra.GridPosition;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.JsonValue;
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
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 时间
 *
 */
public class Measurement016 extends DragMatchGenerator {

	/**
	 * Plain holder that libGDX Json writes in serialize and reads in deserialize; the JSON keys
	 * are these field names, so renaming a field changes the stored format.
	 */
	public static class Measurement016State {

		/**
		 * Picks the visibility that buildClock gives the marking sprite: 0 when true, 1 when
		 * false.
		 */
		boolean marking;
		/**
		 * Correct time as a pair: a is passed on as the hour and b as the minute.
		 */
		GridPosition time;
		List<GridPosition> choices;
		/**
		 * Index order handed to ListUtils.reorder to lay out the draggable labels.
		 */
		List<Integer> arrange;

	}

	private final int choiceCount = 3;
	private boolean marking;
	private GridPosition time;

	private List<GridPosition> choices;
	private List<Integer> arrange;

	private final String prompt = "下面的时钟上指着什么时间？";

	/**
	 * These fields can serve as switch case labels only because they are final and set from
	 * literals, which makes them constant expressions; dropping final breaks the switch.
	 */
	private final String hourType = "hour";
	private final String quarterType = "quarter";
	private final String fiveMinType = "5min";
	private String[] timeTypes = new String[] { hourType, quarterType, fiveMinType, };

	private Asset faceAsset = new Asset(getAssetFolder(), "face");
	private Asset markingAsset = new Asset(getAssetFolder(), "marking");
	private Asset hourHandAsset = new Asset(getAssetFolder(), "hour_hand");
	private Asset minuteHandAsset = new Asset(getAssetFolder(), "minute_hand");
	private Asset srcAsset = new Asset(getAssetFolder(), "src");
	private Asset dstAsset = new Asset(getAssetFolder(), "dst");

	@Override
	public String serialize(String qon) {

		JsonValue config = Checks.parse(qon);
		// Missing keys fall back to a random type and a random marking flag; both defaults are
		// computed on every call, even when the key is present.
		String timeType = config.getString("timeType", ListShuffler.randomElement(timeTypes));
		Boolean marking = config.getBoolean("marking", ListShuffler.randomBoolean());

		Measurement016State state = new Measurement016State();
		state.marking = marking;

		List<Integer> hours = new ArrayList<>();
		List<Integer> minutes = new ArrayList<>();

		// Every case uses the same hour range and differs only in its minute list of 12, 4 or 1
		// values; a timeType other than the three constants matches no case and leaves both lists
		// empty.
		switch (timeType) {
			case fiveMinType:
				hours = ListUtils.range(1, 12, true);
				minutes.addAll(Arrays.asList(0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55));
				break;
			case quarterType:
				hours = ListUtils.range(1, 12, true);
				minutes.addAll(Arrays.asList(0, 15, 30, 45));
				break;
			case hourType:
				hours = ListUtils.range(1, 12, true);
				minutes.addAll(Arrays.asList(0));
				break;
		}

		// 组合时间
		List<GridPosition> timeList = GridPosition.combine(hours, minutes);
		// 随机选择时间
		GridPosition time = ListShuffler.randomElement(timeList);
		// 选择错误选项
		List<GridPosition> choices = ChoiceBuilder.build(time, timeList, choiceCount);
		state.choices = choices;
		state.time = time;

		ChoiceChecker.check(choices);

		// 随机拖动选项区
		List<Integer> arrange = ListUtils.range(0, choiceCount);
		// The shuffled order is stored so that deserialize rebuilds the same label order rather
		// than reshuffling.
		ListShuffler.shuffle(arrange);
		state.arrange = arrange;

		return new Json().toJson(state, Measurement016State.class);
	}

	@Override
	public void deserialize(String qon) {
		Measurement016State state = new Json().fromJson(Measurement016State.class, qon);

		marking = state.marking;
		time = state.time;
		choices = state.choices;
		arrange = state.arrange;

		setArguments();
	}

	@Override
	public DragMatchTemplate createTemplate() {

		DragMatchTemplate template = new DragMatchTemplate(factory, -1);
		template.setDescription(getDescription());

		List<Entity> src = new ArrayList<>();
		// One label per choice, kept in choices order; arrange changes only the third list passed
		// to setEntities.
		for (GridPosition p : choices) {
			Entity e = buildTimeLabel(p.a, p.b);
			e.setLayoutGravity(17);
			src.add(e);
		}

		List<Entity> dst = new ArrayList<>();
		// A single destination sprite, so the question has one answer slot under the clock.
		Entity dstSample = factory.createSprite(dstAsset.atlas);
		dstSample.setLayoutGravity(17);
		dst.add(dstSample);

		template.setEntities(src, dst, ListUtils.reorder(src, arrange));

		// 模版
		HorizontalLayout mainHorizontalLayout = new HorizontalLayout();
		mainHorizontalLayout.setMarginTop(40);
		template.dragPanel.addChild(mainHorizontalLayout);

		{ // 问题区
			HorizontalLayout questionPanel = new HorizontalLayout();
			questionPanel.setLayoutGravity(17);
			questionPanel.setMarginTop(30);
			mainHorizontalLayout.addChild(questionPanel);

			{ // 标记
				VerticalLayout markPanel = new VerticalLayout();
				markPanel.setLayoutGravity(17);
				questionPanel.addChild(markPanel);
				{
					Entity e = buildClockLayout(time);
					e.setLayoutGravity(17);
					markPanel.addChild(e);
				}

				{
					// Only index 0 is placed, which matches the single sprite in dst.
					Entity e = template.destEntitySet[0];

					e.setMarginTop(20);
					markPanel.addChild(e);
				}
			}

		}

		{ // 选项区
			VerticalLayout optionPanel = new VerticalLayout();
			optionPanel.setLayoutGravity(17);
			optionPanel.setMarginLeft(200);
			mainHorizontalLayout.addChild(optionPanel);
			for (int i = 0; i < template.srcEntitySet.length; i++) {
				Entity e = template.srcEntitySet[i];
				// Top margin goes on every option except the first, so the spacing falls only
				// between labels.
				if (i != 0) {
					e.setMarginTop(60);
				}
				optionPanel.addChild(e);
			}
		}

		template.dragPanel.setLayoutGravity(17);

		return template;
	}

	/**
	 * Stacks the src background sprite and the formatted time in one frame, so (7, 45) shows
	 * "07:45"; the random UUID gives each label its own id, even when two labels show the same
	 * text.
	 */
	private FrameLayout buildTimeLabel(int h, int m) {

		FrameLayout layout = new FrameLayout();

		{
			Entity bg = factory.createSprite(srcAsset.atlas);
			bg.setLayoutGravity(17);
			layout.addChild(bg);
		}

		{
			Entity label = factory.createText(TimeFormatter.formatTime(h, m), 40, Color.WHITE, "shared/font/arial.ttf");
			label.setLayoutGravity(17);
			layout.addChild(label);
		}

		layout.setId(UUID.randomUUID().toString());

		return layout;
	}

	private FrameLayout buildClockLayout(GridPosition time) {
		return buildClock(time.a, time.b);
	}

	private FrameLayout buildClock(int hour, int minute) {

		FrameLayout layout = new FrameLayout();

		Entity face = factory.createSprite(faceAsset.atlas);
		face.setLayoutGravity(17);
		face.setPivotGravity(17);
		layout.addChild(face);

		Entity marking = factory.createSprite(markingAsset.atlas);
		marking.setLayoutGravity(17);
		marking.setPivotGravity(17);
		layout.addChild(marking);

		Entity hour_hand = factory.createSprite(hourHandAsset.atlas);
		hour_hand.setLayoutGravity(17);
		hour_hand.setPivotGravity(17);
		layout.addChild(hour_hand);

		Entity minute_hand = factory.createSprite(minuteHandAsset.atlas);
		minute_hand.setLayoutGravity(17);
		minute_hand.setPivotGravity(17);
		layout.addChild(minute_hand);

		// The flag only toggles the marking sprite's visibility; the face and hands are always
		// added.
		if (this.marking) {
			marking.setVisibility(0);
		} else {
			marking.setVisibility(1);
		}

		// The minute fraction drives both hands: for 3:30, r = 0.5, so the minute hand turns 180
		// degrees and the hour hand (3 + 0.5) / 12 × 360 = 105 degrees; 12:00 gives the hour hand
		// 360, a full turn.
		float r = minute / 60f;
		minute_hand.setRotation(r * 360f);
		hour_hand.setRotation((hour + r) / 12f * 360f);

		return layout;
	}

}
