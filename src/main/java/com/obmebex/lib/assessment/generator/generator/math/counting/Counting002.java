/*
 * Generates a missing-number question: a run of numbers is shown with one value replaced, and the
 * learner picks it from choices. serialize draws the missing value, gets the run bounds from
 * RandomNumbers.generateRange and encodes numberType as a code from 0 to 3, drawing a picture only
 * for mix. deserialize passes the missing value, the choices and the whole run through helper with
 * that code and builds the content layout, so factory must be ready by then. createTemplate only
 * places that layout and the choice labels.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import app.vocabulary.AssetLoader;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import algebra.GridPosition;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.generator.generator.math.counting.compare.CountingLayoutBuilder;
import com.obmebex.lib.assessment.generator.generator.math.counting.compare.RandomNumbers;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * 找出缺失的图片
 * min：缺失图片数字下限
 * max：缺失图片数字上限
 * sequenceMin：数列参数下限
 * sequenceMax：数列参数上限
 * numberType：数字图片类型，normal普通，x10，+100，mix
 */
public class Counting002 extends ChoiceBlockGenerator {


	public static class SequenceData {
		int start;
		int end;
		int missing;
		/**
		 * Code set by serialize's switch: 0 normal, 1 x10, 2 +100, 3 mix.
		 */
		int numberType;
		Asset asset;
		List<Integer> choices;
	}


	private final String prompt = "找一找下面的图中缺了哪个数字。";
	private final Asset[] assets = AssetLoader.Mixed.assets;

	private List<Integer> choices;
	private HorizontalLayout contentLayout;

	@Override
	public String serialize(String difficulty) {
		JsonValue jo = Checks.parse(difficulty);

		int min = jo.getInt("min",1);
		int max = jo.getInt("max",5);
		int seqMin = jo.getInt("sequenceMin", 1);
		int seqMax = jo.getInt("sequenceMax", 5);
		String numberType = jo.getString("numberType","normal");

		int missing = ListShuffler.randomInt(min, max, true);
		// rn.a and rn.b are stored as the run's start and end, and deserialize expands them with
		// ListUtils.range(start, end, true).
		GridPosition rn = RandomNumbers.generateRange(missing, seqMin, seqMax);

		List<Integer> choices = ChoiceBuilder.createChoices(missing);

		// 未知类型保持0，不使用图片
		int type = 0;
		Asset asset = null;

		// Only "mix" draws an asset from AssetLoader.Mixed.assets; the other listed types store
		// null explicitly.
		switch (numberType) {
			case "normal":
				type = 0;
				asset = null;
				break;
			case "x10":
				type = 1;
				asset = null;
				break;
			case "+100":
				type = 2;
				asset = null;
				break;
			case "mix":
				type = 3;
				asset = ListShuffler.randomElement(assets);
				break;
		}

		SequenceData sequenceData = new SequenceData();
		sequenceData.start = rn.a;
		sequenceData.end = rn.b;
		sequenceData.missing = missing;
		sequenceData.numberType = type;
		sequenceData.asset = asset;
		sequenceData.choices = choices;

		return new Json().toJson(sequenceData, SequenceData.class);
	}

	@Override
	public void deserialize(String data) {
		SequenceData sequenceData = new Json().fromJson(SequenceData.class, data);
		int start = sequenceData.start;
		int end = sequenceData.end;
		int missing = sequenceData.missing;
		int numberType = sequenceData.numberType;
		Asset asset = sequenceData.asset;
		List<Integer> choices = sequenceData.choices;

		// Choices are built from the plain missing value in serialize and are transformed only
		// here, with the same code used for missing and for the run, so the stored JSON keeps
		// untransformed numbers.
		int replacement = helper.transformValue(numberType, missing);
		this.choices = ListUtils.toList(helper.transformValues(numberType, ArrayUtils.toIntArray(choices)));

		int[] missingNumbers = helper.transformValues(numberType, ArrayUtils.toIntArray(ListUtils.range(start, end, true)));

		setDescriptionArgs();

		// The cast requires helper.build to return a HorizontalLayout for every code.
		contentLayout =
				(HorizontalLayout)helper.build(factory, replacement, missingNumbers, numberType, asset);
	}

	/**
	 * Field initializers run at construction, so helper exists before any method runs even though
	 * it is declared below them.
	 */
	private CountingLayoutBuilder helper = new CountingLayoutBuilder();

	@Override
	public ChoiceBlockTemplate createTemplate() {
		// 选项区
		ChoiceBlockTemplate template = new ChoiceBlockTemplate(factory, 4, 1);

		template.setDescription(createDescription());

		// 顺序排列
		template.contentPanel.addChild(contentLayout);

		List<Entity> choicesQon = new ArrayList<>();
		for (Integer choice : choices) {
			choicesQon.add(factory.createLabel(String.valueOf(choice), 60, Color.WHITE));
		}

		template.setChoices(choicesQon);

		return template;
	}
}
