/*
 * Builds a choice question in which coloured shapes each carry a number. The shapes and colours
 * cycle over three distinct picks while the numbers grow by a fixed gap, and the learner chooses
 * the shape-and-number pair that comes next. serialize picks the shapes, colours and gap, derives
 * the answer pair and the choices, and writes them as JSON. deserialize restores them before
 * setup, and createTemplate draws count items, a question sprite and the choices.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import app.vocabulary.AssetLoader;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import core.shared.assessment.generator.support.model.data.pair.Pair;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Pattern004 extends ChoiceCircleGenerator {
	
	@Override
	public String serialize(String intent) {
		Pattern004Data data = new Pattern004Data();
		// 节点
		data.shapes = ArrayUtils.toIntArray(ArrayUtils.pickDistinct(0, AssetLoader.Geometry.ColoredShapes.shapes.length, 3));
		data.colors = ArrayUtils.toIntArray(ArrayUtils.pickDistinct(0, AssetLoader.Geometry.ColoredShapes.colors.length, 3));
		// 起始值
		data.startValue = 1;
		// 公差
		data.gapValue = ListShuffler.randomInt(1, 3);
		// 生成答案
		int questionIndex = count;
		// The answer is the item at index count in the sequence. With count 5 the asset is
		// shapes[2] with colors[2], and with gap 2 the value is 1 + 5 * 2 = 11, following the
		// shown 1, 3, 5, 7, 9.
		Asset answerAsset = assetGrid[data.shapes[questionIndex % data.shapes.length]][data.colors[questionIndex
		                                                                                           % data.colors.length]];
		Integer answerValue = data.startValue + questionIndex * data.gapValue;
		// 生成选项
		Integer[] choiceValues = { answerValue, answerValue - 1, answerValue - 2, answerValue + 1, answerValue + 2 };
		// The distractor values are the answer plus or minus 1 and 2 (9 to 13 for answer 11). They
		// go to Pair.combine together with the flattened grid of every asset, so a choice can be
		// wrong in its asset, its value or both.
		Asset[] choiceAssetArray = ArrayUtils.flatten(assetGrid);
		data.choices = ChoiceBuilder.build(new Pair<Asset, Integer>(answerAsset, answerValue),
				Pair.combine(choiceAssetArray, choiceValues), choiceCount);
		ChoiceChecker.check(data.choices);
		
		Json serializer = new Json();
		return serializer.toJson(data, Pattern004Data.class);
	}
	
	public static class Pattern004Data {
		
		int[] shapes;
		
		int[] colors;
		
		int startValue;
		
		int gapValue;
		
		List<Pair<Asset, Integer>> choices;
	}
	
	@Override
	public void deserialize(String generated) {
		Json serializer = new Json();
		Pattern004Data data = serializer.fromJson(Pattern004Data.class, generated);
		shapes = data.shapes;
		colors = data.colors;
		startValue = data.startValue;
		gapValue = data.gapValue;
		choices = data.choices;

		setup(new Action[0]);
	}
	
	@Override
	public ChoiceCircleTemplate createTemplate() {
		ChoiceCircleTemplate qon = new ChoiceCircleTemplate(qonFactory, choiceCount, 1);
		
		qon.setInstruction(getInstruction());
		
		HorizontalLayout entityGroup = new HorizontalLayout();
		entityGroup.setGravity(1);
		qon.contentPanel.addChild(entityGroup);
		
		// count is not stored in the JSON; serialize and createTemplate both read the field
		// default of 5, so they agree on where the answer falls.
		for (int i = 0, shape = 0, color = 0; i < count; i++) {
			FrameLayout frameGroup = new FrameLayout();
			frameGroup.setGravity(16);
			frameGroup.setMarginBottom(15);
			entityGroup.addChild(frameGroup);
			
			Entity sprite = qonFactory.createSpriteFromTexture(assetGrid[shapes[shape]][colors[color]].texture);
			sprite.setGravity(17);
			frameGroup.addChild(sprite);
			
			// value follows the same formula as answerValue in serialize, with i running only up
			// to count - 1.
			int value = startValue + i * gapValue;
			Entity numberText = qonFactory.createNumberText(value, 40, Color.WHITE);
			numberText.setGravity(17);
			frameGroup.addChild(numberText);
			
			shape = (shape + 1) % shapes.length;
			color = (color + 1) % colors.length;
		}
		
		Entity question = qonFactory.createSpriteFromTexture(questionAsset.texture);
		question.setGravity(16);
		question.setMarginBottom(15);
		entityGroup.addChild(question);
		
		List<Entity> choiceEntityList = new ArrayList<Entity>();
		// Each choice draws its asset and its number the same way as a sequence item, so the
		// choices compare directly with the row.
		for (Pair<Asset, Integer> choice : choices) {
			FrameLayout frameGroup = new FrameLayout();
			frameGroup.setGravity(17);
			choiceEntityList.add(frameGroup);
			
			Entity sprite = qonFactory.createSpriteFromTexture(choice.first.texture);
			sprite.setGravity(17);
			frameGroup.addChild(sprite);
			
			Entity numberText = qonFactory.createNumberText(choice.second, 40, Color.WHITE);
			numberText.setGravity(17);
			frameGroup.addChild(numberText);
		}
		qon.setChoices(choiceEntityList);
		
		return qon;
	}
	
	private int[] shapes;
	
	private int[] colors;
	
	private int startValue;
	
	private int gapValue;
	
	private List<Pair<Asset, Integer>> choices;
	
	/** 数列长度 */
	private int count = 5;
	
	private final int choiceCount = 4;
	
	private final int maxValue = 15;
	
	private final String promptText = "根据下面图片的规律，找出问号应该对应的图片。";
	
	private Asset[][] assetGrid = AssetLoader.Geometry.ColoredShapes.grid;
	
	private final Asset questionAsset = new Asset(getAssetFolder(), "interrogation");
}
