/*
 * Builds a listening question where the learner picks two of four regions on a picture. serialize
 * picks a type and an asset number from 1 to 7 and stores them as JSON. The type comes from the
 * "type" setting, or is chosen at random between "close" and "opposite" when the setting is
 * absent. deserialize restores both values before calling setup. createOpening plays the word for
 * that pair. createTemplate draws the pair's question picture with four placeholders laid over it
 * as pickable regions, and the answer table row for the pair decides which two slots are correct.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.zhgroup;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;
import core.kit.app.assessment.generator.qon.asset.WordKeys;

import app.vocabulary.Vocabulary;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickManyGenerator;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.opening.ListeningQuestionOpening;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lib.assessment.qon.template.pick.PickManyTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Zhgroup014 extends PickManyGenerator {

	// designer-data //
	private final int optionCount = 2;
	private final int choiceCount = 4;
	private final int typeOffset = 7;
	/**
	 * Subtracted from every slot position in the constructor, which makes the slots relative to
	 * the question layout; slot 1 at (280, 264) becomes (3, 3).
	 */
	private final Vector2 centerOffset = new Vector2(277, 261);
	/**
	 * Indexed by slot number minus one, so the answer table entries 1..4 each select one position
	 * here.
	 */
	private final Vector2[] slotPositions = new Vector2[] {
		new Vector2(280, 264),
		new Vector2(425, 264),
		new Vector2(574, 264),
		new Vector2(722, 264),
	};
	// 两种类型，各7个问题，每行为4个位置编号：前2个为正确选项，后2个为错误选项。
	private int[][][] answerTable = new int[][][] {
		new int[][] {
			new int[] { 2, 4, 3, 1 },
			new int[] { 2, 4, 3, 1 },
			new int[] { 1, 3, 2, 4 },
			new int[] { 1, 3, 2, 4 },
			new int[] { 1, 3, 2, 4 },
			new int[] { 1, 3, 2, 4 },
			new int[] { 2, 4, 3, 1 },
		},
		new int[][] {
			new int[] { 2, 4, 3, 1 },
			new int[] { 2, 4, 3, 1 },
			new int[] { 2, 4, 3, 1 },
			new int[] { 2, 4, 3, 1 },
			new int[] { 1, 3, 2, 4 },
			new int[] { 1, 3, 2, 4 },
			new int[] { 2, 4, 3, 1 },
		}
	};
	// #end designer-data //

	// save data //
	private String type;
	private int assetNo;
	private List<Integer> choices;
	// #end save data //

	public static class Zhgroup014SaveData {
		int assetNo;
		String type;
	}

	/**
	 * The shift changes the Vector2 objects in place; each instance builds its own array from the
	 * field initializer, so each instance shifts its own copies once.
	 */
	public Zhgroup014 () {
		for (int i = 0; i < slotPositions.length; ++i) {
			slotPositions[i].x -= centerOffset.x;
			slotPositions[i].y -= centerOffset.y;
		}
	}

	@Override
	public QuestionOpening createOpening () {
		ListeningQuestionOpening opening = new ListeningQuestionOpening();
		// Maps assetNo 1..7 to voice index 0..6 for opposite and 7..13 for close. This matches the
		// order in pickAsset, so close with assetNo 3 gives index 9, which is word_zhgroup01410.
		int assetIndex = assetNo - 1;
		if (type.equals("close")) {
			assetIndex += 7;
		}
		// The listening audio and text are loaded as one pair from the resource path, while the
		// spoken word comes separately from pickAsset.
		QuestionAssetPair pair = QuestionAssets.load(getResourcePath(), "listening");

		Action pickedObj = pickAsset(assetIndex);
		opening.setContent(QonFactory.createList(pair.getAudio()));
		opening.setContent(pair.getText());
		// The voice list holds a single key, built from the key of the picked vocabulary action.
		opening.setVoices(QonFactory.createList(new String[] { WordKeys.toKey(pickedObj.getKey()) }));
		return opening;
	}

	@Override
	public String serialize (String rawSettings) {
		// 0-6 对应 opposite，7-13 对应 close
		String type = Checks.parse(rawSettings).get("type", ListShuffler.randomElement(Arrays.asList("close", "opposite")));
		// The inclusive range 1..7 matches the seven rows of each type's block in the answer
		// table.
		int assetNo = ListShuffler.randomInt(1, 7, true);
		Zhgroup014SaveData saveData = new Zhgroup014SaveData();
		saveData.assetNo = assetNo;
		saveData.type = type;
		String rawSaveData = new Json().toJson(saveData, Zhgroup014SaveData.class);
		return rawSaveData;
	}

	@Override
	public void deserialize (String rawSaveData) {
		Zhgroup014SaveData saveData = new Json().fromJson(Zhgroup014SaveData.class, rawSaveData);
		this.assetNo = saveData.assetNo;
		this.type = saveData.type;
		// setup gets the type only after both fields are set, because createOpening and
		// createTemplate read type and assetNo.
		setup(this.type);
	}

	@Override
	public PickManyTemplate createTemplate () {
		PickManyTemplate template = new PickManyTemplate(qonFactory);
		template.setTitle(getTemplateTitle());
		final float ICON_SIZE = 140;

		HorizontalLayout contentLayout = new HorizontalLayout();
		contentLayout.setGravity(17);
		template.contentPanel.addChild(contentLayout);

		AbsoluteLayout questionLayout = new AbsoluteLayout();
		questionLayout.setGravity(17);
		contentLayout.addChild(questionLayout);

		// question
		int typeIndex = type.equals("close") ? 2 : 1;
		// Any type other than "close" gives typeIndex 1, so the folders are 1 for opposite and 2
		// for close, and the picture is question_<assetNo> inside that folder.
		Asset questionAsset = new Asset(getResourcePath(), typeIndex + "/question_" + assetNo);
		Entity arrow = qonFactory.createSprite(questionAsset.texture);
		questionLayout.addChild(arrow);

		// content
		List<PlaceholderEntity> choices = new ArrayList<>();
		List<Entity> correctChoices = new ArrayList<>();

		for (int i = 0; i < optionCount; i++) {
			PlaceholderEntity space = qonFactory.createPlaceholder();
			// The first two entries of a table row are the correct slot numbers. For close with
			// assetNo 3 the row is answerTable[1][2] = {2, 4, 3, 1}, so slots 2 and 4, at (148, 3)
			// and (445, 3), are correct.
			int correctId = answerTable[typeIndex - 1][assetNo - 1][i];

			space.setProperty("layout_x", slotPositions[correctId - 1].x);
			space.setProperty("layout_y", slotPositions[correctId - 1].y);
			space.setWidth(ICON_SIZE);
			space.setHeight(ICON_SIZE);
			correctChoices.add(space);
			choices.add(space);
		}
		// Entries 2 and 3 of the row are the wrong slots; these placeholders go into choices only,
		// not into correctChoices.
		for (int i = optionCount; i < choiceCount; i++) {
			PlaceholderEntity space = qonFactory.createPlaceholder();
			int wrongId = answerTable[typeIndex - 1][assetNo - 1][i];
			space.setProperty("layout_x", slotPositions[wrongId - 1].x);
			space.setProperty("layout_y", slotPositions[wrongId - 1].y);
			space.setWidth(ICON_SIZE);
			space.setHeight(ICON_SIZE);
			choices.add(space);
		}

		for (PlaceholderEntity space : choices) {
			questionLayout.addChild(space);
		}

		// choices holds all four placeholders in table order, and correctChoices holds the first
		// two of them.
		template.setItems(choices, correctChoices);
		template.setPickingPanel(questionLayout);
		template.view.setLayoutMode(3);

		return template;
	}

	/**
	 * indexOfAsset must be 0..13; createOpening passes assetNo - 1, plus 7 for close.
	 */
	private Action pickAsset (int indexOfAsset) {
		Action pickedVoice = new Action[] {
			Vocabulary.word_zhgroup01401, Vocabulary.word_zhgroup01402, Vocabulary.word_zhgroup01403,
			Vocabulary.word_zhgroup01404, Vocabulary.word_zhgroup01405, Vocabulary.word_zhgroup01406,
			Vocabulary.word_zhgroup01407, Vocabulary.word_zhgroup01408, Vocabulary.word_zhgroup01409,
			Vocabulary.word_zhgroup01410, Vocabulary.word_zhgroup01411, Vocabulary.word_zhgroup01412,
			Vocabulary.word_zhgroup01413, Vocabulary.word_zhgroup01414
		}[indexOfAsset];
		return pickedVoice;
	}

}
