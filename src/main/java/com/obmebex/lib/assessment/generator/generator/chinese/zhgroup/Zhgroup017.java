/*
 * Builds a match-line question with three pairs. serialize draws three asset numbers from 1..12
 * and two separate shuffles of the row indices, one for the left column and one for the right, and
 * saves them as JSON. deserialize restores the three lists and calls setup. createTemplate builds
 * one row per asset on each side, pairing a left_ or right_ picture with an entity voiced with
 * that asset's word. It hands the items to the template in asset order and the rows in the saved
 * orders.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.zhgroup;

import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.model.action.Action;

import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Zhgroup017  extends MatchLineGenerator {

	/**
	 * Size of the asset pool; each number 1..12 has a left_ picture, a right_ picture and one word
	 * per side.
	 */
	private final int pairCount = 12;
	/**
	 * Number of pairs shown, which is also the length of each of the three saved lists.
	 */
	private final int groupSize = 3;
	private final int lineSpacing = 40;

	private List<Integer> srcOrder;
	private List<Integer> destOrder;
	private List<Integer> assetNo;

	public Zhgroup017 () {

	}

	/**
	 * "right" selects word_zhgroup01701..01712, and any other whichSide value selects
	 * word_zhgroup01713..01724; indexOfAsset must be 0..11.
	 */
	private Action pickAsset (int indexOfAsset, String whichSide) {
		Action[] index2;
		if (whichSide.equals("right")) {
			index2 = new Action[] {
				Vocabulary.word_zhgroup01701, Vocabulary.word_zhgroup01702, Vocabulary.word_zhgroup01703,
				Vocabulary.word_zhgroup01704, Vocabulary.word_zhgroup01705, Vocabulary.word_zhgroup01706,
				Vocabulary.word_zhgroup01707, Vocabulary.word_zhgroup01708, Vocabulary.word_zhgroup01709,
				Vocabulary.word_zhgroup01710, Vocabulary.word_zhgroup01711, Vocabulary.word_zhgroup01712
			};
		} else {
			index2 = new Action[] {
				Vocabulary.word_zhgroup01713, Vocabulary.word_zhgroup01714, Vocabulary.word_zhgroup01715,
				Vocabulary.word_zhgroup01716, Vocabulary.word_zhgroup01717, Vocabulary.word_zhgroup01718,
				Vocabulary.word_zhgroup01719, Vocabulary.word_zhgroup01720, Vocabulary.word_zhgroup01721,
				Vocabulary.word_zhgroup01722, Vocabulary.word_zhgroup01723, Vocabulary.word_zhgroup01724
			};
		}

		return index2[indexOfAsset];
	}

	public static class Zhgroup017SaveData {
		List<Integer> srcOrder;
		List<Integer> destOrder;
		List<Integer> assetNo;  // 表示一组的序号
	}

	@Override
	public String serialize (String rawSettings) {
		// shuffled asset to group.
		List<Integer> srcIdx0 = ListUtils.range(0, groupSize);
		List<Integer> srcIdx = new ArrayList<>();
		srcIdx.addAll(srcIdx0);
		Collections.copy(srcIdx, srcIdx0);
		ListUtils.shuffle(srcIdx);

		// shuffle the right column.
		List<Integer> dstIdx = new ArrayList<>();
		dstIdx.addAll(srcIdx);
		Collections.copy(dstIdx, srcIdx);
		ListUtils.shuffle(dstIdx);
		// Three asset numbers drawn from 1 to 12 inclusive; entry i is the asset for pair i.
		ArrayList<Integer> assets = new ArrayList<>(ListUtils.sample(
																ListUtils.range(1, pairCount, true),
																groupSize
		));
		Zhgroup017SaveData saveData = new Zhgroup017SaveData();
		saveData.srcOrder = srcIdx;
		saveData.destOrder = dstIdx;
		saveData.assetNo = assets;
		String rawSaveData = new Json().toJson(saveData, Zhgroup017SaveData.class);

		return rawSaveData;
	}

	@Override
	public void deserialize (String rawSaveData) {
		Zhgroup017SaveData saveData = new Json().fromJson(Zhgroup017SaveData.class, rawSaveData);
		srcOrder = saveData.srcOrder;
		destOrder = saveData.destOrder;
		assetNo = saveData.assetNo;

		setup();
	}

	@Override
	public MatchLineTemplate createTemplate () {
		MatchLineTemplate template = new MatchLineTemplate(qonFactory, groupSize, 2);
		template.setTitle(getTemplateTitle());

		List<Entity> srcEntities = new ArrayList<>();
		List<Entity> dstEntities = new ArrayList<>();
		List<Entity> srcPicEntities = new ArrayList<>();
		List<Entity> dstPicEntities = new ArrayList<>();

		String path = getResourcePath();
		// Both pictures of pair i come from the same asset number; asset 7 gives left_7 and
		// right_7.
		for (int i = 0; i < groupSize; i++) {
			// Left
			Asset srcAsset = new Asset(path, "left_" + String.valueOf(assetNo.get(i)));
			Entity srcImageEntity = qonFactory.createSprite(srcAsset.texture);
			srcImageEntity.setGravity(17);
			srcPicEntities.add(srcImageEntity);

			// Right
			Asset dstAsset = new Asset(path, "right_" + String.valueOf(assetNo.get(i)));
			Entity dstImageEntity = qonFactory.createSprite(dstAsset.texture);
			dstImageEntity.setGravity(17);
			dstPicEntities.add(dstImageEntity);
		}

		Map<String, String> entityContainerMap = new HashMap<>();

		// Left
		List<Entity> srcButtons = new ArrayList<>();
		// Each left row holds the picture followed by the voiced entity, with a 20-unit left
		// margin on the entity.
		for (int i = 0; i < srcPicEntities.size(); i++) {
			HorizontalLayout layout = new HorizontalLayout();
			layout.setGravity(17);
			layout.setMarginTop(60);
			layout.setMarginBottom(60);
			srcButtons.add(layout);

			layout.addChild(srcPicEntities.get(i));

			// srcEntities and dstEntities are both filled in asset order, so index i in each list
			// refers to the same asset.
			Entity itemEntity = qonFactory.createEntity();
			itemEntity.setGravity(17);
			itemEntity.setMarginLeft(20);
			// Asset numbers are 1-based and the voice arrays are 0-based. For example, asset 12
			// uses index 11, which is word_zhgroup01724.
			setVocabulary(itemEntity, pickAsset(assetNo.get(i) - 1, "left"));
			layout.addChild(itemEntity);
			srcEntities.add(itemEntity);

			entityContainerMap.put(itemEntity.getId(), layout.getId());
		}

		// Right
		List<Entity> dstButtons = new ArrayList<>();
		for (int i = 0; i < dstPicEntities.size(); i++) {
			HorizontalLayout layout = new HorizontalLayout();
			layout.setGravity(17);
			layout.setMarginTop(60);
			layout.setMarginBottom(60);
			dstButtons.add(layout);

			// Right rows put the voiced entity before the picture, the reverse of the left rows.
			Entity itemEntity = qonFactory.createEntity();
			itemEntity.setGravity(17);
			itemEntity.setMarginRight(20);
			// The same asset index picks from the right-side word block; asset 12 gives
			// word_zhgroup01712.
			setVocabulary(itemEntity, pickAsset(assetNo.get(i) - 1, "right"));
			layout.addChild(itemEntity);
			layout.addChild(dstPicEntities.get(i));
			dstEntities.add(itemEntity);

			// Items from both sides share this map from item id to row layout, which is passed to
			// the view.
			entityContainerMap.put(itemEntity.getId(), layout.getId());
		}

		template.setItems(srcEntities, dstEntities);
		// Only the row layouts are reordered by the saved orders; the item lists given to setItems
		// keep asset order.
		template.setSrcButtons(ListUtils.reorder(srcButtons, srcOrder));
		template.setDstButtons(ListUtils.reorder(dstButtons, destOrder));
		template.view.setViewMap(entityContainerMap);
		template.matchPanel.setGravity(17);
		template.dstPanel.setMarginLeft(180);

		return template;
	}
}
