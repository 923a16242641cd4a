/*
 * Builds a toggle question in which coloured shapes repeat in a cycle and the learner picks the
 * next one. serialize reads length and the cycle sizes a (shapes) and b (colours) from the intent
 * JSON, draws that many distinct shape and colour indices, derives the answer asset and the
 * choices, and writes them as JSON. deserialize restores them into fields before setup.
 * createTemplate draws the sequence, then a button holding a stack of the option sprites over a
 * "?" text, and marks the sprite built from choices.get(0) as the answer entity.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import app.vocabulary.AssetLoader;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ToggleGenerator;
import com.obmebex.lib.assessment.qon.template.ToggleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Pattern003 extends ToggleGenerator {
	
	@Override
	public String serialize(String intent) {
		JsonValue check = Checks.parse(intent);
		// 数列长度
		int length = check.getInt("length", 7);
		// 数列规律
		int a = check.getInt("a", 3);
		int b = check.getInt("b", 3);
		// 抽取节点
		Pattern003Data data = new Pattern003Data();
		// These assignments set the instance fields shapes and colors as well as the data copy
		// that is serialized below.
		this.shapes = ArrayUtils.toIntArray(ArrayUtils.pickDistinct(0, AssetLoader.Geometry.ColoredShapes.shapes.length, a));
		this.colors = ArrayUtils.toIntArray(ArrayUtils.pickDistinct(0, AssetLoader.Geometry.ColoredShapes.colors.length, b));
		// 正确答案
		Asset answer = assetGrid[shapes[length % shapes.length]][colors[length % colors.length]];
		// 生成选项
		List<Asset> assetList = new ArrayList<Asset>();
		// The answer is the item at index length of the cycle, where item i uses shapes[i % a] and
		// colors[i % b], as in createTemplate; e.g. length 7 with a = b = 3 gives shapes[1] and
		// colors[1]. The candidates are every shape in each chosen colour, read as
		// assetGrid[shape][color].
		for (int i = 0; i < colors.length; i++) {
			for (int j = 0; j < AssetLoader.Geometry.ColoredShapes.shapes.length; j++) {
				assetList.add(assetGrid[j][colors[i]]);
			}
		}
		data.shapes = shapes;
		data.colors = colors;
		data.choices = ChoiceBuilder.build(answer, assetList, choiceCount);
		data.length = length;
		ChoiceChecker.check(data.choices);
		
		Json serializer = new Json();
		return serializer.toJson(data, Pattern003Data.class);
	}
	
	public static class Pattern003Data {
		
		int length;
		
		int[] shapes;
		
		int[] colors;
		
		List<Asset> choices;
	}
	
	@Override
	public void deserialize(String generated) {
		Json serializer = new Json();
		Pattern003Data data = serializer.fromJson(Pattern003Data.class, generated);
		count = data.length;
		shapes = data.shapes;
		colors = data.colors;
		choices = data.choices;

		setup(new Action[0]);
	}
	
	@Override
	public ToggleTemplate createTemplate() {
		ToggleTemplate qon = new ToggleTemplate(qonFactory, 1);
		
		qon.setInstruction(getInstruction());
		
		EntityGroup entityGroup = new HorizontalLayout();
		qon.contentPanel.addChild(entityGroup);
		List<SpriteEntity> sampleSet = new ArrayList<SpriteEntity>();
		// The shape and colour indices advance together but wrap separately, so with a = 2 and b =
		// 3 the whole pattern repeats every 6 items.
		for (int i = 0, shape = 0, color = 0; i < count; i++) {
			SpriteEntity sprite = qonFactory.createSpriteFromTexture(assetGrid[shapes[shape]][colors[color]].texture);
			sprite.setGravity(16);
			sprite.setMarginBottom(itemSize);
			sampleSet.add(sprite);
			shape = (shape + 1) % shapes.length;
			color = (color + 1) % colors.length;
		}
		for (SpriteEntity sprite : sampleSet) {
			sprite.setMarginRight(itemSpacing);
			entityGroup.addChild(sprite);
		}
		
		// 问号
		FrameLayout questionGroup = new FrameLayout();
		questionGroup.setGravity(17);
		ButtonEntity skipButton = qonFactory.createButton();
		skipButton.setGravity(17);
		questionGroup.addChild(skipButton);
		
		// createChoiceLayout sets firstSprite, so it has to run before setAnswerEntities reads
		// that field.
		FrameLayout choiceGroup = createChoiceLayout();
		questionGroup.addChild(choiceGroup);
		entityGroup.addChild(questionGroup);
		
		qon.setChoiceLayouts(new FrameLayout[] { choiceGroup });
		qon.setAnswerEntities(new Entity[] { firstSprite });
		qon.setButtons(new ButtonEntity[] { skipButton });
		qon.view.setSpacing(60);
		qon.view.setColumns(2);
		
		return qon;
	}
	
	/**
	 * Builds the "?" text; createChoiceLayout adds it first, so it sits beneath the option sprites
	 * in the frame.
	 */
	private TextEntity createQuestionEntity() {
		TextEntity entity = qonFactory.createTextWithFont("?", 100, Color.BLACK,
				"shared/font/source_han_sans_regular.ttf");
		entity.setGravity(17);
		return entity;
	}
	
	private FrameLayout createChoiceLayout() {
		List<SpriteEntity> optionList = new ArrayList<SpriteEntity>();
		for (int i = 0; i < optionCount; i++) {
			// choices needs at least optionCount entries. The sprite built from choices.get(0) is
			// kept in firstSprite and becomes the answer entity.
			SpriteEntity sprite = qonFactory.createSpriteFromTexture(choices.get(i).texture);
			if (i == 0) {
				firstSprite = sprite;
			}
			optionList.add(sprite);
		}
		FrameLayout group = new FrameLayout();
		group.addChild(createQuestionEntity());
		// 打乱位置
		int offset = ListShuffler.randomInt(1, optionList.size());
		List<SpriteEntity> optionList1 = new ArrayList<SpriteEntity>();
		for (int i = 0; i < optionList.size(); i++) {
			optionList1.add(optionList.get((offset + i) % optionList.size()));
		}
		for (int i = 0; i < optionCount; i++) {
			group.addChild(optionList1.get(i));
		}
		group.setGravity(17);
		return group;
	}
	
	private SpriteEntity firstSprite;
	
	private int[] shapes;
	
	private int[] colors;
	
	/** 数列长度 */
	private int count;
	
	private List<Asset> choices;
	
	/**
	 * assetGrid is indexed [shape][color], and serialize and createTemplate both read it that way.
	 */
	private Asset[][] assetGrid = AssetLoader.Geometry.ColoredShapes.grid;
	
	private final int choiceCount = 4;
	
	private final int itemSize = 10;
	
	private final int mode = 1;
	
	/**
	 * optionCount equals choiceCount, so createChoiceLayout uses every built choice.
	 */
	private final int optionCount = 4;
	
	private final int itemSpacing = 30;
}
