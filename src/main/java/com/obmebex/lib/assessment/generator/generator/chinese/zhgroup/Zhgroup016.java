/*
 * Builds a pick-many question from one of four picture sets. serialize picks the set number 1..4
 * into JSON, and deserialize restores it and calls setup. createTemplate shows the set's question
 * hint above a panel. It then shuffles the set's three right_ and three wrong_ pictures onto six
 * fixed slots, and passes all six as items with the three right ones as the correct answers.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.zhgroup;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickManyGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickManyTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Zhgroup016 extends PickManyGenerator {

	// design-data //
	private final int rowCount = 4;
	private final int columnCount = 3;
	private final int wrongCount = 3;
	/**
	 * One slot per picture, three correct plus three wrong; the shuffled list must be no longer
	 * than this.
	 */
	private final int slotCount = 6;
	private final Asset panelAsset = new Asset(getResourcePath(), "panel");
	// #end design-data //

	// save data //
	private int assetNo;
	private final Asset[] unusedAssets = new Asset[wrongCount];
	private final Asset[] unusedWrongAssets = new Asset[wrongCount];
	// #end save data //

	private Vector2[] slotPositions = new Vector2[slotCount];

	public Zhgroup016 () {
		// Slots are stored relative to this point, so (522, 284) becomes (341, 32) and (221, 264)
		// becomes (40, 12).
		Vector2 centerOffset = new Vector2(181, 252);
		Vector2[] originSlotPositions = new Vector2[] {
			new Vector2(522, 284),
			new Vector2(282, 480),
			new Vector2(840, 480),
			new Vector2(560, 479),
			new Vector2(822, 294),
			new Vector2(221, 264),
		};

		for (int i = 0; i < slotCount; i++) {
			this.slotPositions[i] = originSlotPositions[i].cpy().sub(centerOffset.cpy());
		}
	}

	public static class Zhgroup016SaveData {
		int assetNo;
	}

	@Override
	public String serialize (String rawSettings) {
		Checks.parse(rawSettings);

		// The range is inclusive, so every set from 1 to 4 can be chosen; the settings are parsed
		// but not read.
		int assetNo = ListShuffler.randomInt(1, rowCount, true);
		Zhgroup016SaveData saveData = new Zhgroup016SaveData();
		saveData.assetNo = assetNo;
		String rawSaveData = new Json().toJson(saveData, Zhgroup016SaveData.class);
		return rawSaveData;
	}

	@Override
	public void deserialize (String rawSaveData) {
		Zhgroup016SaveData saveData = new Json().fromJson(Zhgroup016SaveData.class, rawSaveData);
		assetNo = saveData.assetNo;

		setup();
	}

	@Override
	public PickManyTemplate createTemplate () {
		PickManyTemplate template = new PickManyTemplate(qonFactory);
		template.setTitle(getTemplateTitle());

		VerticalLayout contentLayout = new VerticalLayout();
		contentLayout.setGravity(17);
		template.contentPanel.addChild(contentLayout);

		// question //
		Asset questionAsset = new Asset(getResourcePath(), assetNo + "/question");
		Entity questionHint = qonFactory.createSprite(questionAsset.texture);
		contentLayout.addChild(questionHint);
		questionHint.setMarginTop(10);
		questionHint.setMarginBottom(40);

		AbsoluteLayout questionLayout = new AbsoluteLayout();
		questionLayout.setGravity(17);

		// #end question //

		// content //
		contentLayout.addChild(questionLayout);

		// The panel sprite is added before the pictures, so it comes first among the layout's
		// children.
		Entity questionPanel = qonFactory.createSprite(panelAsset.texture);
		questionLayout.addChild(questionPanel);

		List<Entity> allItemList = new ArrayList<>();
		List<Entity> correctItemList = new ArrayList<>();

		// item
		for (int i = 0; i < wrongCount; i++) {
			int itemNo = i + 1;

			Asset asset = new Asset(getResourcePath(), assetNo + "/right_" + itemNo);
			SpriteEntity item = qonFactory.createSprite(asset.texture);

			allItemList.add(item);
			correctItemList.add(item);
		}
		// incorrect
		for (int i = 0; i < wrongCount; i++) {
			int itemNo = i + 1;

			Asset asset = new Asset(getResourcePath(), assetNo + "/wrong_" + itemNo);
			SpriteEntity spriteEntity = qonFactory.createSprite(asset.texture);

			allItemList.add(spriteEntity);
		}

		// Shuffling after correctItemList is filled leaves the correct set unchanged and only
		// moves the pictures to random slots.
		ListShuffler.shuffle(allItemList);

		for (Entity item : allItemList) {
			// indexOf gives the item's position after the shuffle, and that position picks its
			// slot; each sprite is a distinct object, so no two items share a slot.
			int index = allItemList.indexOf(item);
			item.setProperty("layout_x", slotPositions[index].x);
			item.setProperty("layout_y", slotPositions[index].y);

			questionLayout.addChild(item);
		}

		template.setItems(allItemList, correctItemList);
		template.setPickingPanel(questionLayout);
		template.view.setLayoutMode(0);

		// #end content //
		return template;
	}
}
