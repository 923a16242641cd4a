/*
 * Builds a drag-and-drop number-sequence question: four number sprites in a row that rise by a
 * fixed gap, then an empty slot that the learner fills by dragging one of the number choices.
 * serialize reads an optional gap from the intent JSON, picks the start value, the choices and a
 * shuffled layout order, and writes them as JSON. deserialize restores them into fields before
 * setup. createTemplate builds the sprites from numberAssets, registers them with the
 * DragMatchTemplate, and lays out the board and the choice row.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import app.vocabulary.AssetLoader;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Pattern002 extends DragMatchGenerator {
	
	@Override
	public String serialize(String intent) {
		JsonValue check = Checks.parse(intent);
		// 抽取间隔
		int gapValue = check.getInt("gap", ListShuffler.randomInt(1, 2, true));
		Pattern002Data data = new Pattern002Data();
		// Start is drawn only for gap 1; with gap 2 it is fixed at 1, so the answer start + gap *
		// slotCount stays within the 1..9 sprites: gap 1 with start 5 gives 5, 6, 7, 8 and answer
		// 9, and gap 2 gives 1, 3, 5, 7 and answer 9.
		data.gapValue = gapValue;
		// 起始值：间隔为1，则抽取起始值；否则固定为1
		if (gapValue == 1) {
			data.startValue = ListShuffler.randomInt(1, 5, true);
		} else {
			data.startValue = 1;
		}
		// 抽取选项
		List<Integer> choices = ChoiceBuilder.build(data.startValue + data.gapValue * slotCount,
				ListUtils.range(1, 9, true), choiceCount);
		data.choices = choices;
		ChoiceChecker.check(data.choices);
		// 抽取排版
		List<Integer> arrange = ListUtils.range(0, 4);
		ListShuffler.shuffle(arrange);
		// arrange is stored in the data so that a restored question lays its choices out in the
		// same shuffled order; createTemplate applies it through ListUtils.reorder.
		data.arrange = arrange;
		
		Json serializer = new Json();
		return serializer.toJson(data, Pattern002Data.class);
	}
	
	public static class Pattern002Data {
		
		int startValue;
		
		int gapValue;
		
		List<Integer> choices;
		
		/** 每个选项的排版位置 */
		List<Integer> arrange;
	}
	
	@Override
	public void deserialize(String generated) {
		Json serializer = new Json();
		Pattern002Data data = serializer.fromJson(Pattern002Data.class, generated);
		startValue = data.startValue;
		gapValue = data.gapValue;
		choices = data.choices;
		arrange = data.arrange;

		setup(new Action[0]);
	}
	
	@Override
	public DragMatchTemplate createTemplate() {
		DragMatchTemplate qon = new DragMatchTemplate(qonFactory, -1);
		
		qon.setInstruction(getInstruction());
		
		List<Entity> choiceEntity = new ArrayList<Entity>();
		for (Integer value : choices) {
			// numberAssets holds the sprites for 1 to 9, so a value maps to index value - 1, and
			// every value used here must stay in 1..9.
			Entity entity = qonFactory.createSpriteFromTexture(numberAssets[value - 1].atlas);
			entity.setGravity(17);
			choiceEntity.add(entity);
		}
		
		List<Entity> sampleEntity = new ArrayList<Entity>();
		// 占位节点
		Entity placeholder = qonFactory.createSpriteFromTexture(numberAssets[0].atlas);
		placeholder.setVisibility(1);
		placeholder.setGravity(17);
		sampleEntity.add(placeholder);
		qon.setupItems(choiceEntity, sampleEntity, ListUtils.reorder(choiceEntity, arrange));
		
		VerticalLayout dragPanel = new VerticalLayout();
		dragPanel.setMarginTop(30);
		qon.dragPanel.addChild(dragPanel);
		
		// 题目数列
		{
			FrameLayout letterGroup = new FrameLayout();
			letterGroup.setGravity(17);
			
			// 告示牌
			Entity propEntity = qonFactory.createSpriteFromTexture(boxAsset.atlas);
			propEntity.setGravity(17);
			letterGroup.addChild(propEntity);
			
			// 数列
			HorizontalLayout numberGroup = new HorizontalLayout();
			numberGroup.setGravity(81);
			letterGroup.addChild(numberGroup);
			// 公式：起始值 + 下标 * 间隔
			for (int i = 0; i < slotCount; i++) {
				// e.g. start 2 and gap 1 give 2, 3, 4, 5; the answer value is never drawn in the
				// row, because only the placeholder stands for it.
				int value = startValue + i * gapValue;
				Entity value1 = qonFactory.createSpriteFromTexture(numberAssets[value - 1].atlas);
				value1.setGravity(17);
				FrameLayout container = wrapEntity(value1, false);
				numberGroup.addChild(container);
			}
			new FrameLayout().setGravity(17);
			// The placeholder goes in last and is wrapped with last = true, so its holder is the
			// one slot not given visibility 1.
			FrameLayout container = wrapEntity(placeholder, true);
			numberGroup.addChild(container);
			numberGroup.setMarginLeft(13);
			numberGroup.setPaddingBottom(20);
			// The margins are set after every slot has been added, so the placeholder's container
			// gets the same spacing as the number slots.
			for (Entity child : numberGroup.getChildren()) {
				child.setMarginRight(36);
			}
			dragPanel.addChild(letterGroup);
		}
		
		HorizontalLayout sampleGroup = new HorizontalLayout();
		sampleGroup.setGravity(17);
		// srcEntitySet is read after setupItems, and the 80-unit left margin goes on every entity
		// except the first.
		for (int i = 0; i < qon.srcEntitySet.length; i++) {
			Entity entity = qon.srcEntitySet[i];
			if (i != 0) {
				entity.setMarginLeft(80);
			}
			sampleGroup.addChild(entity);
		}
		sampleGroup.setMarginTop(100);
		dragPanel.addChild(sampleGroup);
		
		qon.dragPanel.setGravity(17);
		
		return qon;
	}
	
	/**
	 * Wraps an entity in a container with a holder sprite behind it; the holder gets
	 * setVisibility(1) only when last is false.
	 */
	private FrameLayout wrapEntity(Entity value, boolean last) {
		FrameLayout container = new FrameLayout();
		container.setGravity(17);
		Entity holder = qonFactory.createSpriteFromTexture(holderAsset.atlas);
		holder.setGravity(17);
		if (!last) {
			holder.setVisibility(1);
		}
		container.addChild(holder);
		container.addChild(value);
		
		return container;
	}
	
	/** 起始值 */
	private int startValue;
	
	/** 间隔 */
	private int gapValue;
	
	private List<Integer> choices;
	
	/** 选项排列顺序 */
	private List<Integer> arrange;
	
	private final int choiceCount = 4;
	
	/**
	 * slotCount sets both the number of terms shown in createTemplate and the answer formula in
	 * serialize, so changing it moves both together.
	 */
	private int slotCount = 4;
	
	private final Asset[] numberAssets = AssetLoader.loadRange(getAssetFolder(), "%d", 1, 9, true);
	
	private final Asset holderAsset = new Asset(getAssetFolder(), "holder");
	
	private final Asset boxAsset = new Asset(getAssetFolder(), "box");
	
	private final String promptText = "根据下面图片的规律，找出问号应该对应的图片。";
}
