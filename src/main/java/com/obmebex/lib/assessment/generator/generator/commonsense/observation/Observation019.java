/*
 * Builds a pick-one item in which the child chooses the longest or the shortest of six bars drawn
 * on a panel image. serialize seeds ListShuffler and picks the "long" or "short" variant and a
 * panel number. deserialize loads that panel's rectangles and image, and it must run before
 * createTemplate, which reads them. createTemplate lays one invisible placeholder over each bar,
 * reverses their order for the short variant, and hands that order to assignAreaIds.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.observation;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListShuffler;
import core.lib.assessment.content.common.helper.layout.EntityPlacer;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Observation019 extends PickOneGenerator {

	private final int optionCount = 3;

	private Asset panelAsset;
	private Rectangle[] shapeRects;
	private Rectangle panelRect;
	private String lengthType;

	private final String longKey = "long";
	private final String shortKey = "short";

	/**
	 * Each case puts the first rectangle on the bar with the greatest length and the last on the
	 * one with the smallest. In item 1, the first is 49x410 and the last is 106x32. Reversing the
	 * list therefore swaps which extreme comes first. An itemNo other than 1, 2 or 3 leaves both
	 * fields as they were.
	 */
	private void loadRectangles(int itemNo) {
		if (itemNo == 1) {
			// All three panels share this frame; the bar rectangles are in the same image
			// coordinates, so placement is relative to it.
			panelRect = new Rectangle(266, 114, 667, 517);
			shapeRects = new Rectangle[] { new Rectangle(677, 218, 49, 410), new Rectangle(267, 219, 360, 36),
					new Rectangle(266, 425, 258, 50), new Rectangle(830, 373, 49, 204),
					new Rectangle(778, 115, 51, 154), new Rectangle(524, 528, 106, 32) };
		} else if (itemNo == 2) {
			panelRect = new Rectangle(266, 114, 667, 517);
			shapeRects = new Rectangle[] { new Rectangle(521, 492, 409, 36), new Rectangle(423, 118, 49, 357),
					new Rectangle(624, 287, 258, 33), new Rectangle(268, 167, 38, 204),
					new Rectangle(319, 475, 51, 154), new Rectangle(522, 185, 106, 32) };
		} else if (itemNo == 3) {
			panelRect = new Rectangle(266, 114, 667, 517);
			shapeRects = new Rectangle[] { new Rectangle(269, 270, 457, 50), new Rectangle(795, 118, 33, 307),
					new Rectangle(318, 492, 360, 36), new Rectangle(881, 167, 49, 204),
					new Rectangle(829, 475, 51, 154), new Rectangle(473, 185, 101, 32) };
		}

	}

	public Observation019() {

	}

	@Override
	public String serialize(String seedId) {
		ListShuffler.setSeed(seedId);

		String lengthType = ListShuffler.randomElement(Arrays.asList(longKey, shortKey));
		// The +1 lines the draw up with loadRectangles' item numbers 1 to 3 and the panel_1 to
		// panel_3 image names.
		int asset = ListShuffler.randomInt(3) + 1;

		Observation019State state = new Observation019State();
		state.type = lengthType;
		state.assetNo = asset;

		Json json = new Json();
		return json.toJson(state, Observation019State.class);
	}

	@Override
	public void deserialize(String json) {
		Json j = new Json();
		Observation019State state = j.fromJson(Observation019State.class, json);

		lengthType = state.type;
		int panelNo = state.assetNo;

		// The rectangles and the panel image are picked by the same number, so the placeholders
		// line up with the bars drawn in panel_N.
		loadRectangles(panelNo);
		panelAsset = new Asset(getBasePath(), "panel_" + panelNo);

		// 细分具体考点， 正确答案是最长 还是最短
		setupVariant(lengthType);
	}

	@Override
	public PickOneTemplate createTemplate() {
		PickOneTemplate template = new PickOneTemplate(context);
		template.setPickingPanel(createPickingPanel());

		AbsoluteLayout contentLayout = new AbsoluteLayout();
		contentLayout.setGravity(17);
		template.contentPanel.addChild(contentLayout);

		Entity panelEntity = context.createSpriteEntity(panelAsset.texture);
		contentLayout.addChild(panelEntity);

		List<Entity> shapes = new ArrayList<>();
		List<Entity> options = new ArrayList<>();

		for (int i = 0; i < shapeRects.length; i++) {

			PlaceholderEntity entity = context.createPlaceholderEntity();
			// EntityPlacer maps the bar's rectangle, relative to panelRect, onto the placeholder
			// so it covers that bar in the laid-out panel.
			EntityPlacer.place(shapeRects[i], panelRect, entity);

			options.add(entity);
		}

		// For the short variant the shortest bar moves to the front of the list, the place the
		// longest bar holds in the long variant.
		if (lengthType.equals(shortKey)) {
			Collections.reverse(options);
		}

		shapes.addAll(options);

		for (Entity shape : shapes) {
			contentLayout.addChild(shape);
		}

		// Area ids follow the list order, so the reversal above is what changes which bar the
		// first id lands on.
		template.assignAreaIds(shapes);
		template.setPickingPanel(contentLayout);
		template.view.setPadding(0);

		return template;
	}

	/**
	 * Json field names; assetNo must stay 1 to 3 for loadRectangles to set anything.
	 */
	public static class Observation019State {
		String type;
		int assetNo;
	}
}
