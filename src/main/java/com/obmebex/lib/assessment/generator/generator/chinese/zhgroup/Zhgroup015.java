/*
 * Builds a drag-and-classify question from two picture categories taken from four. serialize
 * samples two category numbers into JSON. deserialize restores them, loads answer_1..answer_4 for
 * each category and calls setup. createTemplate places both category labels and shuffles eight
 * voiced pictures into the eight middle slots. It also sets eight more copies at fixed answer
 * spots under the labels. Each picture and each copy is then mapped to its label's id, one map for
 * the template and one for validation. All positions are made relative to the drag panel in the
 * constructor.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.zhgroup;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;

import app.vocabulary.Vocabulary;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragClassifyGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragClassifyTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Zhgroup015 extends DragClassifyGenerator {

	/**
	 * Number of categories; serialize draws from 1..rowCount.
	 */
	private final int rowCount = 4;
	/**
	 * Pictures per category; it is also the stride of the index passed to pickAsset.
	 */
	private final int columnCount = 4;
	private final int dragOffset = 200;
	// designer - data //
	private int dragPanelWidth = 1022;  // 1022
	private int dragPanelHeight = 444;   // 444
	private final Vector2 leftLabelPosition;
	private final Vector2 rightLabelPosition;
	private final Vector2[] dragSlotPositions;
	private final Vector2[] leftAnswerPositions;
	private final Vector2[] rightAnswerPositions;
	// #end designer - data //

	public static class Zhgroup015SaveData {
		int leftCategoryNo;
		int rightCategoryNo;
	}

	public Zhgroup015 () {
		// Every design-space point below goes through the same cpy().sub(panelPosition.cpy()) step, so
		// any new point must be given in the same design space as these.
		Vector2 panelPosition = new Vector2(98, 141);
		Vector2 renderLeftLabel = new Vector2(98, 141);
		Vector2 renderRightLabel = new Vector2(837, 141);
		Vector2[] originLeftAnswerPosition = new Vector2[] {
			new Vector2(133, 229),
			new Vector2(133, 321),
			new Vector2(133, 414),
			new Vector2(133, 507),
		};
		Vector2[] originRightAnswerPosition = new Vector2[] {
			new Vector2(872, 229),
			new Vector2(872, 321),
			new Vector2(872, 414),
			new Vector2(872, 507),
		};
		// Eight slots in two columns of four, one for each picture of the two chosen categories;
		// createTemplate uses them in shuffled-list order.
		Vector2[] originDragSlotPositions = new Vector2[] {
			new Vector2(394, 175),
			new Vector2(394, 298),
			new Vector2(394, 421),
			new Vector2(394, 542),
			new Vector2(611, 175),
			new Vector2(611, 298),
			new Vector2(611, 421),
			new Vector2(611, 542),
		};

		leftLabelPosition = renderLeftLabel.cpy().sub(panelPosition.cpy());
		rightLabelPosition = renderRightLabel.cpy().sub(panelPosition.cpy());
		renderLeftLabel.x += dragOffset;
		renderRightLabel.x += dragOffset;

		dragSlotPositions = new Vector2[8];
		for (int i = 0; i < dragSlotPositions.length; i++) {
			dragSlotPositions[i] = originDragSlotPositions[i].cpy().sub(panelPosition.cpy());
		}

		leftAnswerPositions = new Vector2[4];
		for (int i = 0; i < leftAnswerPositions.length; i++) {
			leftAnswerPositions[i] = originLeftAnswerPosition[i].cpy().sub(panelPosition.cpy());
		}

		rightAnswerPositions = new Vector2[4];
		for (int i = 0; i < rightAnswerPositions.length; i++) {
			rightAnswerPositions[i] = originRightAnswerPosition[i].cpy().sub(panelPosition.cpy());
		}

	}

	// 每个类别4个，按 (类别 - 1) * 4 + 序号 排列
	private static Action pickAsset (int indexOfAsset) {
		// The index is (category - 1) * 4 + image index. For example, category 3, image index 1
		// gives 9, which is word_zhgroup01510. Valid indices are 0..15.
		Action pickedVoice = new Action[] {
			Vocabulary.word_zhgroup01501, Vocabulary.word_zhgroup01502,
			Vocabulary.word_zhgroup01503, Vocabulary.word_zhgroup01504,
			Vocabulary.word_zhgroup01505, Vocabulary.word_zhgroup01506,
			Vocabulary.word_zhgroup01507, Vocabulary.word_zhgroup01508,
			Vocabulary.word_zhgroup01509, Vocabulary.word_zhgroup01510,
			Vocabulary.word_zhgroup01511, Vocabulary.word_zhgroup01512,
			Vocabulary.word_zhgroup01513, Vocabulary.word_zhgroup01514,
			Vocabulary.word_zhgroup01515, Vocabulary.word_zhgroup01516
		}[indexOfAsset];
		return pickedVoice;
	}

	/**
	 * Category numbers from the save data; they name the resource folders and choose the
	 * vocabulary block.
	 */
	private int leftCategory;
	private int rightCategory;
	/**
	 * Four assets per side, answer_1..answer_4 of that side's category, filled by deserialize and
	 * read by createTemplate.
	 */
	private List<Asset> leftAssets;
	private List<Asset> rightAssets;

	@Override
	public String serialize (String rawSettings) {
		Checks.parse(rawSettings);

		// The first sampled category becomes the left side and the second becomes the right. The
		// settings are parsed, but no value is read from them.
		List<Integer> categoryList = ListUtils.sample(
			ListUtils.range(1, rowCount, true),
			2
		);
		int leftCategoryNo = categoryList.get(0);
		int rightCategoryNo = categoryList.get(1);

		Zhgroup015SaveData saveData = new Zhgroup015SaveData();
		saveData.leftCategoryNo = leftCategoryNo;
		saveData.rightCategoryNo = rightCategoryNo;
		String rawSaveData = new Json().toJson(saveData, Zhgroup015SaveData.class);
		return rawSaveData;
	}

	@Override
	public void deserialize (String rawSaveData) {
		Zhgroup015SaveData saveData = new Json().fromJson(Zhgroup015SaveData.class, rawSaveData);
		leftCategory = saveData.leftCategoryNo;
		rightCategory = saveData.rightCategoryNo;

		leftAssets = new ArrayList<>();
		rightAssets = new ArrayList<>();

		// Index 0..3 maps to file numbers 1..4, the same order pickAsset uses, so picture i and
		// its word stay matched.
		for (int index = 0; index < columnCount; index++) {
			Asset imageAsset0 = new Asset(getResourcePath(), leftCategory + "/answer_" + (index + 1));
			Asset imageAsset1 = new Asset(getResourcePath(), rightCategory + "/answer_" + (index + 1));

			leftAssets.add(imageAsset0);
			rightAssets.add(imageAsset1);
		}

		// setup runs last, once the categories and both asset lists are ready for createTemplate.
		setup();
	}

	@Override
	public DragClassifyTemplate createTemplate () {
		DragClassifyTemplate template = new DragClassifyTemplate(qonFactory);
		template.setTitle(getTemplateTitle());

		Asset leftQuestionAsset = new Asset(getResourcePath(), leftCategory + "/question");
		Entity left = qonFactory.createSprite(leftQuestionAsset.texture);
		left.setProperty("layout_x", leftLabelPosition.x);
		left.setProperty("layout_y", leftLabelPosition.y);

		Asset rightQuestionAsset = new Asset(getResourcePath(), rightCategory + "/question");
		Entity right = qonFactory.createSprite(rightQuestionAsset.texture);
		right.setProperty("layout_x", rightLabelPosition.x);
		right.setProperty("layout_y", rightLabelPosition.y);

		// entityContainerMap links the eight voiced pictures to their label ids and goes to
		// setEntities. dstEntityContainerMap links the eight fixed copies to the same label ids
		// and goes to validation.
		HashMap<String, String> entityContainerMap = new HashMap<>();
		Map<String, String> dstEntityContainerMap = new HashMap<>();

		List<Entity> dstEntity = new ArrayList<>();

		//  左侧图片
		for (int i = 0; i < leftAssets.size(); i++) {
			Entity imageEntity0 = qonFactory.createSprite(leftAssets.get(i).texture);
			// Category 2 with picture index 3 gives (2 - 1) * 4 + 3 = 7, which is
			// word_zhgroup01508.
			setVocabulary(imageEntity0, pickAsset((leftCategory - 1) * columnCount + i));

			imageEntity0.setGravity(17);
			dstEntity.add(imageEntity0);
			entityContainerMap.put(imageEntity0.getId(), left.getId());
		}

		// 1) 右侧图片
		for (int i = 0; i < rightAssets.size(); i++) {
			Entity imageEntity1 = qonFactory.createSprite(rightAssets.get(i).texture);
			setVocabulary(imageEntity1, pickAsset((rightCategory - 1) * columnCount + i));

			imageEntity1.setGravity(17);
			dstEntity.add(imageEntity1);
			entityContainerMap.put(imageEntity1.getId(), right.getId());
		}

		// The pictures are shuffled through an index permutation, so their slot placement below is
		// random while dstEntity keeps its left-then-right order.
		List<Integer> indexList = ListUtils.range(0, dstEntity.size());
		ListShuffler.shuffle(indexList);
		List<Entity> shuffledItemList = ListUtils.reorder(dstEntity, indexList);

		List<Entity> leftDragEntity = new ArrayList<>();

		// 2) 左侧拖动图片
		for (int i = 0; i < leftAnswerPositions.length; i++) {
			// These are separate sprites with the same textures as the voiced pictures, raised to
			// z order 1 and placed at fixed spots under each label.
			Entity srcEntity = qonFactory.createSprite(leftAssets.get(i).texture);
			srcEntity.setGravity(17);
			srcEntity.setZOrder(1);
			srcEntity.setProperty("layout_x", leftAnswerPositions[i].x);
			srcEntity.setProperty("layout_y", leftAnswerPositions[i].y);
			leftDragEntity.add(srcEntity);
			dstEntityContainerMap.put(srcEntity.getId(), left.getId());
		}

		// 2) 右侧侧拖动图片
		for (int i = 0; i < rightAnswerPositions.length; i++) {
			Entity srcEntity = qonFactory.createSprite(rightAssets.get(i).texture);
			srcEntity.setGravity(17);
			srcEntity.setZOrder(1);
			srcEntity.setProperty("layout_x", rightAnswerPositions[i].x);
			srcEntity.setProperty("layout_y", rightAnswerPositions[i].y);
			// Right-side copies also go into leftDragEntity, so that list holds all eight copies,
			// with the left four first.
			leftDragEntity.add(srcEntity);
			dstEntityContainerMap.put(srcEntity.getId(), right.getId());
		}

		template.setEntities(dstEntity, leftDragEntity, shuffledItemList, entityContainerMap);

		Entity emptyEntity = qonFactory.createPlaceholder();
		emptyEntity.setFixedWidth(dragPanelWidth);
		emptyEntity.setFixedHeight(dragPanelHeight);
		template.dragPanel.addEntity(emptyEntity);

		EntityGroup opsPanel = new AbsoluteLayout();
		template.dragPanel.addEntity(opsPanel);

		// The labels are added first, then the shuffled pictures, then the fixed copies, all in
		// the same absolute layout.
		opsPanel.addChild(left);
		opsPanel.addChild(right);

		// 3) 拖动区域
		for (int i = 0; i < shuffledItemList.size(); i++) {
			Entity entity = shuffledItemList.get(i);
			entity.setProperty("layout_x", dragSlotPositions[i].x);
			entity.setProperty("layout_y", dragSlotPositions[i].y);

			opsPanel.addChild(entity);
		}

		for (int i = 0; i < leftDragEntity.size(); i++) {
			opsPanel.addChild(leftDragEntity.get(i));
		}

		template.dragPanel.setGravity(17);

		template.validation.setEntityContainerMap(dstEntityContainerMap);

		// Auto layout is turned off, and positions come from the layout_x and layout_y values set
		// above.
		template.view.setAutoLayout(false);
		return template;
	}
}
