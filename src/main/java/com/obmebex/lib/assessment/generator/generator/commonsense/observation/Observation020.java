/*
 * Builds a pick-one item in which a child follows a list of moves and picks the animal where they
 * end up. serialize seeds ListShuffler, picks one of four animals, then one of the step strings
 * listed for that animal in pickSteps. createTemplate splits that string into rows on the left,
 * each a direction icon and a step count. On the right, it lays invisible placeholders over the
 * four animals on the panel image. The correct animal's placeholder always goes first in the list
 * handed to assignAreaIds.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.observation;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListShuffler;
import core.lib.assessment.content.common.helper.layout.EntityPlacer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Observation020 extends PickOneGenerator {

	private final String longKey = "long";
	private final String shortKey = "short";

	private final Asset panelAsset = new Asset(getBasePath(), "panel");
	private String step;
	private String animal;

	private final String[] animals = new String[] { "lion", "pig", "rabbit", "fox" };
	/**
	 * Keys must match the animals array; createTemplate compares them with the chosen animal. Each
	 * is a 121x121 square in the same image coordinates as panelRect.
	 */
	private Map<String, Rectangle> animalRects = new HashMap<>();
	private Rectangle panelRect = new Rectangle(419f, 95f, 618f, 530f);

	public Observation020() {
		animalRects.put("lion", new Rectangle(546f, 377f, 121f, 121f));
		animalRects.put("fox", new Rectangle(791f, 499f, 121f, 121f));
		animalRects.put("pig", new Rectangle(913f, 377f, 121f, 121f));
		animalRects.put("rabbit", new Rectangle(913f, 131f, 121f, 121f));

	}

	/**
	 * Expects comma-separated "direction_length" entries; for example, "down_3,right_1,up_1"
	 * becomes (down, 3), (right, 1), (up, 1). An entry without "_" throws an index error, and a
	 * non-numeric length throws NumberFormatException.
	 */
	private List<StepSpec> parseSteps(String steps) {
		List<StepSpec> specs = new ArrayList<>();
		String[] stepsStr = steps.split(",");
		for (int i = 0; i < stepsStr.length; i++) {
			String[] info = stepsStr[i].split("_");
			specs.add(new StepSpec(info[0], Integer.parseInt(info[1])));
		}
		return specs;
	}

	@Override
	public String serialize(String seedId) {
		ListShuffler.setSeed(seedId);

		// The animal is drawn first because pickSteps needs it to choose from that animal's step
		// list.
		String animal = ListShuffler.randomElement(animals);
		String steps = pickSteps(animal);

		Observation020State state = new Observation020State();
		state.animal = animal;
		state.step = steps;

		Json json = new Json();
		return json.toJson(state, Observation020State.class);
	}

	@Override
	public void deserialize(String json) {
		Json j = new Json();
		Observation020State state = j.fromJson(Observation020State.class, json);

		animal = state.animal;
		step = state.step;

		// Runs only after animal and step are set, since the template is built from them.
		setup();
	}

	@Override
	public PickOneTemplate createTemplate() {
		PickOneTemplate template = new PickOneTemplate(context);
		template.setPickingPanel(createPickingPanel());

		HorizontalLayout contentLayout = new HorizontalLayout();
		contentLayout.setGravity(17);
		template.contentPanel.addChild(contentLayout);

		// left steps panel
		VerticalLayout stepsLayout = new VerticalLayout();
		stepsLayout.setGravity(17);
		stepsLayout.setMarginRight(30);
		contentLayout.addChild(stepsLayout);

		List<StepSpec> specs = parseSteps(step);

		for (StepSpec spec : specs) {
			String direction = spec.direction;
			int length = spec.length;

			// step layout
			HorizontalLayout stepLayout = new HorizontalLayout();
			stepLayout.setGravity(17);
			stepLayout.setMarginBottom(30f);
			stepsLayout.addChild(stepLayout);

			// icon
			Entity icon = context.createSpriteEntity(new Asset(getBasePath(), direction).texture);
			icon.setGravity(17);
			icon.setMarginRight(30);
			stepLayout.addChild(icon);

			// step no
			Entity stepText = context.createTextEntity(length + "步", 60, Color.BLACK,
					"shared/font/source_han_sans_regular.ttf");
			stepText.setGravity(17);
			stepLayout.addChild(stepText);
		}

		// right picking panel
		AbsoluteLayout pikingPanel = new AbsoluteLayout();
		pikingPanel.setGravity(17);
		contentLayout.addChild(pikingPanel);

		Entity panel = context.createSpriteEntity(panelAsset.texture);
		pikingPanel.addChild(panel);

		List<Entity> shapes = new ArrayList<>();
		PlaceholderEntity correctAnimal = null;
		List<PlaceholderEntity> distractor = new ArrayList<>();
		ArrayList<Entity> options = new ArrayList<>();

		// HashMap iteration order is not fixed, so only the order of the distractors depends on
		// it; the correct animal is placed separately.
		for (Map.Entry<String, Rectangle> entry : animalRects.entrySet()) {
			String name = entry.getKey();
			Rectangle rect = entry.getValue();

			PlaceholderEntity animalEntity = context.createPlaceholderEntity();

			EntityPlacer.place(rect, panelRect, animalEntity);

			if (name.equals(animal)) {
				// The name match is by string, so an animal missing from animalRects leaves
				// correctAnimal null.
				correctAnimal = animalEntity;
			} else {
				distractor.add(animalEntity);
			}
		}

		// Putting the correct placeholder first gives it the first area id, no matter where it
		// sits on the panel.
		shapes.add(correctAnimal);
		shapes.addAll(distractor);

		for (Entity shape : shapes) {
			pikingPanel.addChild(shape);
		}

		template.assignAreaIds(shapes);
		template.setPickingPanel(pikingPanel);
		template.view.setPadding(0);

		return template;
	}

	private static class StepSpec {
		public StepSpec(String direction, int length) {
			this.direction = direction;
			this.length = length;
		}

		String direction;
		int length;
	}

	/**
	 * Each route is listed for exactly one animal, so the animal and its route are always
	 * consistent. Lion has three routes, pig two, and rabbit and fox one each. An animal not in
	 * the map makes map.get return null.
	 */
	private String pickSteps(String animal) {
		Map<String, List<String>> map = new HashMap<>();

		map.put("lion", Arrays.asList("down_3,right_1,up_1",
				"right_2,down_2,left_1",
				"right_3,down_2,left_2"));

		map.put("rabbit", Arrays.asList("down_1,right_4,up_1"));
		map.put("pig", Arrays.asList("right_2,down_2,right_2", "right_3,down_2,right_1"));
		map.put("fox", Arrays.asList("right_2,down_3,right_1"));

		List<String> steps = map.get(animal);
		String selectedSteps = ListShuffler.randomElement(steps);

		return selectedSteps;
	}

	/**
	 * Json field names; step holds the raw route string that parseSteps splits in createTemplate.
	 */
	public static class Observation020State {
		String step;
		String animal;
	}
}
