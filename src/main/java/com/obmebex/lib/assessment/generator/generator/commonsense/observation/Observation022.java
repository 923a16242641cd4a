/*
 * Builds a choice-circle item that shows one picture and offers four choices: the mirrored
 * counterpart of that picture and three wrong pictures. serialize seeds ListShuffler and picks a
 * picture set and which of the two correct_N images is shown. deserialize restores both values
 * before createTemplate builds the sprites.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.observation;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Observation022 extends ChoiceCircleGenerator {

	private final int choiceCount = 4;
	/**
	 * Three wrong choices plus one correct fills the four choices.
	 */
	private final int incorrectCount = choiceCount - 1;
	private int assetNo;

	// 一共就两种情况， 所以直接存储正确的那种
	private int leftAssetId;

	public Observation022() {

	}

	@Override
	public String serialize(String seedId) {
		ListShuffler.setSeed(seedId);

		int assetNo = ListShuffler.randomInt(3) + 1;
		int leftAssetId = ListShuffler.randomInt(2) + 1;

		Observation022State state = new Observation022State();
		state.leftAssetId = leftAssetId;
		state.assetNo = assetNo;

		Json json = new Json();
		return json.toJson(state, Observation022State.class);
	}

	@Override
	public void deserialize(String json) {
		Json j = new Json();
		Observation022State state = j.fromJson(Observation022State.class, json);

		assetNo = state.assetNo;
		leftAssetId = state.leftAssetId;

		setup();
	}

	@Override
	public ChoiceCircleTemplate createTemplate() {
		ChoiceCircleTemplate template = new ChoiceCircleTemplate(this.context, choiceCount, incorrectCount, 1);
		template.setPickingPanel(createPickingPanel());

		String baseName = getBasePath();
		// The prompt shows correct_1 or correct_2 from set assetNo, for example 2/correct_1.
		Asset contentAsset = new Asset(baseName, assetNo + "/correct_" + leftAssetId);
		Entity contentEntity = context.createSpriteEntity(contentAsset.texture);
		contentEntity.setGravity(17);
		template.contentPanel.addChild(contentEntity);

		List<Asset> assets = new ArrayList<>();
		// The mirrored image is added first, ahead of the incorrect_1 to incorrect_3 images, and
		// assignAreaIds receives the choices in this order.
		assets.add(new Asset(baseName, assetNo + "/correct_" + mirrorIndex(leftAssetId)));

		for (int i = 0; i < 3; i++) {
			assets.add(new Asset(baseName, assetNo + "/incorrect_" + (i + 1)));
		}

		List<Entity> choices = new ArrayList<>();
		for (Asset asset : assets) {
			Entity choice = context.createSpriteEntity(asset.texture);
			choice.setGravity(17);
			choices.add(choice);
		}

		template.assignAreaIds(choices);

		return template;
	}

	/**
	 * Swaps 1 and 2: 3 - 1 = 2 and 3 - 2 = 1.
	 */
	private int mirrorIndex(int index) {
		return 3 - index;
	}

	/**
	 * Json field names; leftAssetId must be 1 or 2 for mirrorIndex to name the other image.
	 */
	public static class Observation022State {
		int assetNo;
		int leftAssetId;
	}
}
