/*
 * Builds a match-line item in which three boxes (long, medium, short) are joined by lines to three
 * ribbons. serialize draws one image number per size and stores the list as JSON. deserialize
 * reads the list back before createTemplate uses it. createTemplate builds a row per box with a
 * point on its right and a row per ribbon with a point on its left. It records which row each
 * point belongs to, and shuffles the two columns independently.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.observation;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.resource.Asset;
import com.obmebex.lib.assessment.widget.MatchLineLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Observation021 extends MatchLineGenerator {

	private final int count = 3;
	/**
	 * Position i in this array goes with position i of assetIndexes, so each size gets its own
	 * image number.
	 */
	private final String sizeNames[] = new String[] { "long", "medium", "short" };
	private List<Integer> assetIndexes;

	@Override
	public String serialize(String seedId) {
		List<Integer> assetIndexes = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			assetIndexes.add(ListShuffler.randomInt(3) + 1);
		}

		Observation021State state = new Observation021State();
		state.assetsNo = assetIndexes;

		Json json = new Json();
		return json.toJson(state, Observation021State.class);
	}

	@Override
	public void deserialize(String json) {

		Json j = new Json();
		Observation021State state = j.fromJson(Observation021State.class, json);

		assetIndexes = state.assetsNo;

		setup();
	}

	@Override
	public MatchLineTemplate createTemplate() {
		MatchLineTemplate template = new MatchLineTemplate(this.context, count, count - 1);
		template.setPickingPanel(createPickingPanel(), 30);

		List<Entity> ribbons = new ArrayList<>();
		List<Entity> boxs = new ArrayList<>();

		String baseName = getBasePath();

		List<Entity> ribbonsEntities = new ArrayList<>();
		List<Entity> boxsEntities = new ArrayList<>();

		for (int i = 0; i < count; i++) {
			// A box and a ribbon of the same size share the same number; for example, size 0 with
			// number 2 loads long/box_2 and long/ribbon_2, which is what makes them a matching
			// pair.
			Asset box = new Asset(baseName, sizeNames[i] + "/box_" + assetIndexes.get(i));
			Entity boxEntity = context.createSpriteEntity(box.texture);
			boxEntity.setGravity(17);
			boxsEntities.add(boxEntity);

			Asset ribbon = new Asset(baseName, sizeNames[i] + "/ribbon_" + assetIndexes.get(i));
			Entity ribbonEntity = context.createSpriteEntity(ribbon.texture);
			ribbonEntity.setGravity(17);
			ribbonsEntities.add(ribbonEntity);
		}

		Map<String, String> matchMap = new HashMap<>();

		List<Entity> entities = new ArrayList<>();
		for (int i = 0; i < boxsEntities.size(); i++) {

			HorizontalLayout boxLayout = new HorizontalLayout();
			// Gravity 19 differs from the 17 used on the ribbon rows, so the box rows are laid out
			// with a different alignment.
			boxLayout.setGravity(19);
			entities.add(boxLayout);

			boxLayout.addChild(boxsEntities.get(i));

			// point
			Entity boxPoint = context.createPointEntity();
			boxPoint.setGravity(17);
			boxPoint.setMarginLeft(10);
			boxLayout.addChild(boxPoint);

			// ribbons gets the box-side points in size order; the list is passed first to
			// setMatchPoints.
			ribbons.add(boxPoint);
			// matchMap ties each point's id to its whole row, letting the view resolve a line end
			// to the row it belongs to.
			matchMap.put(boxPoint.getId(), boxLayout.getId());
		}

		List<Entity> ribbonEntities = new ArrayList<>();
		for (int i = 0; i < ribbonsEntities.size(); i++) {

			// center ribbon
			HorizontalLayout ribbonLayout = new HorizontalLayout();
			ribbonLayout.setGravity(17);
			ribbonEntities.add(ribbonLayout);

			// point
			Entity point = context.createPointEntity();
			point.setGravity(17);
			point.setMarginRight(10);
			ribbonLayout.addChild(point);

			// ribbon
			ribbonLayout.addChild(ribbonsEntities.get(i));

			// boxs gets the ribbon-side points in the same size order, so index i in both point
			// lists refers to the same size.
			boxs.add(point);
			matchMap.put(point.getId(), ribbonLayout.getId());
		}

		// shuffle set A
		List<Integer> setAIndexes = ListUtils.range(0, count);
		List<Integer> setA = new ArrayList<>();
		setA.addAll(setAIndexes);
		Collections.copy(setA, setAIndexes);
		ListUtils.shuffle(setA);

		// shuffle set B
		List<Integer> setBIndexes = new ArrayList<>();
		// setBIndexes starts as a copy of setA and is shuffled again, for example to [1, 2, 0], so
		// the ribbon column is not in the box column's order.
		setBIndexes.addAll(setA);
		Collections.copy(setBIndexes, setA);
		ListUtils.shuffle(setBIndexes);

		// configure template
		template.setMatchPoints(ribbons, boxs);
		// shuffle entity layouts and set to template
		template.setSourceLayouts(ListUtils.reorder(entities, setA));
		template.setDestinationLayouts(ListUtils.reorder(ribbonEntities, setBIndexes));

		MatchLineLayout view = template.view;
		view.setViewMap(matchMap);

		// padding & alignment
		template.matchPanel.setGravity(17);
		// Spaces the ribbon column 80 pixels from the box column to leave room for the lines.
		template.dstPanel.setMarginLeft(80);

		return template;
	}

	/**
	 * Json field name; it should hold count entries, because createTemplate reads indexes 0 to
	 * count-1.
	 */
	public static class Observation021State {
		List<Integer> assetsNo;
	}
}
