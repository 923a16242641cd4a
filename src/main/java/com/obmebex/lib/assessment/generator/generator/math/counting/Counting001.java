/*
 * Generates a counting question: the learner counts copies of one picture and picks the number.
 * serialize draws the count between min and max and one picture from a pool of three shared asset
 * sets, and builds the choices around the count. deserialize stores these and picks the
 * description by layoutType. createTemplate lays out count copies either in a table or scattered
 * in a RandomLayout, then adds one label per choice.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import app.vocabulary.AssetLoader;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;
import com.obmebex.lib.assessment.widget.RandomLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 数一数图片的数量
 * min：数量下限
 * max：数量上限
 * layoutType：ordered顺序排列，random随机排列
 */
public class Counting001 extends ChoiceBlockGenerator {

	/**
	 * Field names become JSON keys, and the chosen Asset is written whole with the count and
	 * choices.
	 */
	public static class LayoutData {
		String layoutType;
		int count;
		Asset asset;
		List<Integer> choices;
	}

	private final String orderedPrompt = "数一数，下面有几%s%s。";
	private final String randomPrompt = "数一数，下面的图片里有几%s%s。";
	
	private final String orderedType = "ordered";
	private final String randomType = "random";
	
	/**
	 * Flattening lets a single randomElement call pick from all three sets at once.
	 */
	private final Asset[] assets = ArrayUtils.flatten(new Asset[][]{AssetLoader.Shared.countingItems, AssetLoader.Compare.smallAnimals, AssetLoader.Items.objects});

	private int count;
	private List<Integer> choices;
	private String layoutType;

	private Asset asset;

	@Override
	public String serialize(String difficulty) {
		JsonValue jo = Checks.parse(difficulty);
		// Without settings the count runs from 1 to 20 and the random layout is used.
		int min = jo.getInt("min",1);
		int max = jo.getInt("max",20);
		String layoutType = jo.getString("layoutType",randomType);

		int chosen = ListShuffler.randomInt(min, max, true);
		Asset a = ListShuffler.randomElement(assets);

		List<Integer> choices = ChoiceBuilder.createChoices(chosen);
		LayoutData layoutData = new LayoutData();
		layoutData.count = chosen;
		layoutData.asset = a;
		layoutData.choices = choices;
		layoutData.layoutType = layoutType;
		return new Json().toJson(layoutData, LayoutData.class);
	}

	@Override
	public void deserialize(String data) {
		LayoutData layoutData = new Json().fromJson(LayoutData.class, data);

		layoutType = layoutData.layoutType;
		count = layoutData.count;
		asset = layoutData.asset;
		choices = layoutData.choices;
		
		describe(layoutType, asset);
	}

	@Override
	public ChoiceBlockTemplate createTemplate() {
		// 选项区
		ChoiceBlockTemplate template = new ChoiceBlockTemplate(factory, 4, 1);

		template.setDescription(createDescription());

		// Only the two known layout types add content; any other value leaves the content panel
		// empty while the choices are still built.
		if (layoutType.equals(orderedType)) {
			List<Entity> entities = new ArrayList<>();
			for (int i = 0; i < count; i++) {
				Entity birdEntity = factory.createImage(asset.texture);
				entities.add(birdEntity);
			}

			// entities holds exactly count images, so a count of 0 gives an empty table.
			TableLayout entityTable = factory.createTable(entities, 10);
			template.contentPanel.addChild(entityTable);
		} else if (layoutType.equals(randomType)) {
			// 随机布局
			FrameLayout boxPanel = new FrameLayout();
			boxPanel.addChild(factory.createImage(AssetLoader.Panel.background.texture));
			template.contentPanel.addChild(boxPanel);

			// The scattered area is fixed at 960 by 360 with 20 padding, and each copy is scaled
			// to 0.8 before it is added.
			RandomLayout birdRandomLayout = new RandomLayout();
			birdRandomLayout.setGravity(17);
			birdRandomLayout.setWidth(960);
			birdRandomLayout.setHeight(360);
			birdRandomLayout.setPadding(20);
			birdRandomLayout.setGravity(17);

			for (int i = 0; i < count; i++) {
				Entity birdEntity = factory.createScaledImage(asset.texture, 0.8f);
				birdEntity.setGravity(51);
				birdRandomLayout.addChild(birdEntity);
			}

			template.contentPanel.addChild(birdRandomLayout);
		}

		List<Entity> choicesQon = new ArrayList<>();
		// Labels follow the order of the choices list from serialize.
		for (Integer choice : choices) {
			choicesQon.add(factory.createLabel(String.valueOf(choice), 60, Color.WHITE));
		}

		template.setChoices(choicesQon);

		return template;
	}
}
