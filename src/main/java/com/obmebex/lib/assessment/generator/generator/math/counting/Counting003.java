/*
 * Generates a missing-card question: a run of card images from one of three sets is shown with the
 * missing number's card swapped for missingAsset, and the learner picks that number. serialize
 * draws the missing value, the run bounds and the set index. deserialize picks the set and builds
 * the image row at once, and createTemplate adds that row and one label per choice.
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
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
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
 */
public class Counting003 extends ChoiceBlockGenerator {


	public static class MissingData {
		int start;
		int end;
		int missing;
		List<Integer> choices;
		/**
		 * Indexes resourceSets directly in deserialize, so it must stay below the number of sets.
		 */
		int resourceIdx;
	}

	private final String prompt = "找一找哪个数字代表了缺少的卡片。";
	private final Asset[][] resourceSets = new Asset[][] {
			AssetLoader.Card.Sets.first,
			AssetLoader.Card.Sets.second,
			AssetLoader.Card.Sets.third
	};

	/**
	 * Image placed where the missing number's card would be.
	 */
	private final Asset missingAsset = new Asset(getAssetFolder(), "interrogation");

	private List<Integer> choices;
	private EntityGroup contentGroup;

	@Override
	public String serialize(String difficulty) {
		JsonValue jo = Checks.parse(difficulty);

		// Without settings both the missing value and the run bounds range from 1 to 10.
		int min = jo.getInt("min", 1);
		int max = jo.getInt("max", 10);
		int seqMin = jo.getInt("sequenceMin", 1);
		int seqMax = jo.getInt("sequenceMax", 10);

		int missing = ListShuffler.randomInt(min, max, true);
		GridPosition rn = RandomNumbers.generateRange(missing, seqMin, seqMax);

		MissingData sequenceData = new MissingData();
		sequenceData.start = rn.a;
		sequenceData.end = rn.b;
		sequenceData.missing = missing;
		sequenceData.resourceIdx = ListShuffler.randomInt(resourceSets.length);

		List<Integer> choices = ChoiceBuilder.createChoices(missing);
		sequenceData.choices = choices;

		return new Json().toJson(sequenceData, MissingData.class);
	}

	@Override
	public void deserialize(String data) {
		MissingData genData = new Json().fromJson(MissingData.class, data);
		int start = genData.start;
		int end = genData.end;
		int missing = genData.missing;
		// The set is resolved from the stored index, so the same JSON always shows the same cards.
		Asset[] assets = resourceSets[genData.resourceIdx];
		List<Integer> choices = genData.choices;

		this.choices = choices;
		setDescriptionArgs();

		contentGroup = buildGroup(missing, ArrayUtils.toIntArray(ListUtils.range(start, end, true)), assets);
	}

	/**
	 * Each number n in the run maps to assets[n-1].atlas, except missing, which gets
	 * missingAsset.texture. With the run 3 to 6 and missing 5, the names come from assets[2],
	 * assets[3], missingAsset and assets[5]. Every other number must lie between 1 and the set's
	 * length, and if missing is not in the run, no card is replaced. Images go into a
	 * HorizontalLayout in run order with a 10 right margin each.
	 */
	private EntityGroup buildGroup(int missing, int[] missingNumbers, Asset[] assets) {

		String[] names = new String[missingNumbers.length];
		for (int i = 0; i < missingNumbers.length; i++) {
			if (missingNumbers[i] == missing) {
				names[i] = missingAsset.texture;
			} else {
				names[i] = assets[missingNumbers[i] - 1].atlas;
			}
		}

		EntityGroup group = new HorizontalLayout();

		for (String name : names) {
			Entity element = factory.createImage(name);
			element.setMarginRight(10);
			group.addChild(element);
		}

		return group;
	}

	@Override
	public ChoiceBlockTemplate createTemplate() {
		// 选项区
		ChoiceBlockTemplate template = new ChoiceBlockTemplate(factory, 4, 1);

		template.setDescription(createDescription());

		// 顺序排列
		template.contentPanel.addChild(contentGroup);

		// Labels follow the stored choices order; the choices are not transformed the way
		// Counting002's are.
		List<Entity> choicesQon = new ArrayList<>();
		for (Integer choice : choices) {
			choicesQon.add(factory.createLabel(String.valueOf(choice), 60, Color.WHITE));
		}

		template.setChoices(choicesQon);

		return template;
	}
}
