/*
 * Builds a question that shows a number and asks which picture group has that many copies of one
 * image. serialize draws the number, picks one asset and stores the correct count with a nearby
 * distractor. deserialize restores these into fields and sets the prompt number. createTemplate
 * then draws each choice as a group of identical images.
 */
package com.obmebex.lib.assessment.generator.generator.math.placevalue;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import app.vocabulary.AssetLoader;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用若干个相同图形表示数字的选择题，选出图形个数与数字相同的选项。
 */
public class PlaceValue004 extends ChoiceCircleGenerator {

	/**
	 * 可供选择的图形素材
	 **/
	private final Asset[] assets = AssetLoader.Holder.items;
	private final String promptFormat = "以下哪个选项可以代表数字%s。";
	private List<Integer> choices;
	private Asset asset;

	@Override
	public String serialize(String param) {
		// digit is both the prompt number and the correct image count.
		int digit = ListShuffler.randomInt(1, 20);
		PlaceValue004Data data = new PlaceValue004Data();

		data.data = digit;
		data.asset = ListShuffler.randomElement(assets);

		data.choices = new ArrayList<Integer>();
		// The correct count is always the first entry in the list.
		data.choices.add(data.data);
		// The window is clamped to 1..20, so digit 2 gives range(1, 5) and digit 19 gives
		// range(16, 20).
		List<Integer> range = ListUtils.range(Math.max(1, digit - 3), Math.min(digit + 3, 20));
		// One value is sampled from the window with the correct digit excluded, so the distractor
		// never equals the answer.
		data.choices.addAll(ListUtils.sampleExcluding(range, 1, Collections.singletonList(data.data)));

		return new Json().toJson(data, PlaceValue004Data.class);
	}

	@Override
	public void deserialize(String objectData) {
		PlaceValue004Data data = new Json().fromJson(PlaceValue004Data.class, objectData);
		int h = data.data;
		asset = data.asset;
		choices = data.choices;

		setQuestionArgs(Vocabulary.forIndex(h));
	}

	@Override
	public ChoiceCircleTemplate createTemplate() {
		final ChoiceCircleTemplate template = new ChoiceCircleTemplate(widgetFactory, 2, 2);
		template.setQuestion(getQuestion());

		List images = new ArrayList();
		for (Integer n : choices) {
			List options = new ArrayList();
			// Each choice of n becomes n copies of the chosen asset's texture.
			for (int i = 0; i < n; ++i) {
				options.add(widgetFactory.createImage(asset.texture, 0.8f));
			}
			images.add(widgetFactory.createGroup(options, 10));
		}
		template.setChoices(images);

		// This loop runs after setChoices and pads each entry in template.choiceEntities.
		for (int i = 0; i < template.choiceEntities.length; ++i) {
			template.choiceEntities[i].setHorizontalPadding(20f);
			template.choiceEntities[i].setVerticalPadding(20f);
		}
		return template;
	}

	public static class PlaceValue004Data {
		int data;
		List<Integer> choices;
		Asset asset;
	}
}
