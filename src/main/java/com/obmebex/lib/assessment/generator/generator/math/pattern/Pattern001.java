/*
 * Builds a counting-sequence question in which the numbers grow in font size step by step and the
 * last term is shown as "?". serialize draws the length, the start value and a colour, builds the
 * choice triples of value, font size and colour, and writes them as JSON. deserialize restores the
 * same state into fields, and createTemplate renders the number row and the choices from those
 * fields.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import common.core.quiz.app.kit.logic.data.generic.Triple;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Pattern001 extends ChoiceCircleGenerator {
	
	@Override
	public String serialize(String intent) {
		// last equals the value createTemplate would print at the "?" position, startNumber +
		// count - 1; e.g. start 3 and length 6 give last 8, and the candidate values come from
		// ListUtils.range(6, 10).
		Pattern001Data data = new Pattern001Data();
		// 抽取数列长度
		data.length = ListShuffler.randomInt(6, 8);
		// 起始值
		data.start = ListShuffler.randomInt(1, 5);
		// 最后值
		Integer last = data.start + data.length - 1;
		// 抽取选项的值
		List<Integer> valueList = ListUtils.range(last - 2, last + 2);
		// 抽取选项的字号
		Integer answerSize = (int) (baseSize * (1 + sizeStep * (data.length - 1)));
		// answerSize repeats createTemplate's size formula for the last index, so the correct
		// choice matches the "?" term; e.g. length 7 gives (int)(32 * 2.2) = 70, and the font list
		// becomes 70, 35, 105.
		List<Integer> fontList = Arrays.asList(answerSize, (int) (0.5F * answerSize), (int) (1.5F * answerSize));
		// 选择选项的颜色
		Color questionColor = ListShuffler.randomElement(sampleColors);
		// The answer colour is excluded from the colour pool, so the distractor colours are
		// sampled from the other sampleColors.length - 1 colours.
		List<Color> colorList = ListUtils.sampleExcluding(Arrays.asList(sampleColors), sampleColors.length - 1, Collections.singletonList(questionColor));
		data.sampleColor = questionColor;
		// 生成选项
		data.choices = ChoiceBuilder.build(new Triple<Integer, Integer, Color>(last, answerSize, questionColor), Triple.combine(valueList, fontList, colorList), choiceCount);
		
		Json serializer = new Json();
		return serializer.toJson(data, Pattern001Data.class);
	}
	
	public static class Pattern001Data {
		int length;
		
		int start;
		
		Color sampleColor;
		
		List<Triple<Integer, Integer, Color>> choices;
	}

	@Override
	public void deserialize(String generated) {
		Json serializer = new Json();
		Pattern001Data data = serializer.fromJson(Pattern001Data.class, generated);
		count = data.length;
		startNumber = data.start;
		choices = data.choices;
		sampleColor = data.sampleColor;

		// The fields are assigned before setup, so the state restored from JSON is in place for
		// anything setup triggers.
		setup(new Action[0]);
	}

	@Override
	public ChoiceCircleTemplate createTemplate() {
		ChoiceCircleTemplate qon = new ChoiceCircleTemplate(qonFactory, choiceCount, 1);
		
		qon.setInstruction(getInstruction());
		
		EntityGroup panel = new HorizontalLayout();
		for (int i = 0; i < count; i++) {
			String text = (i == (count - 1)) ? "?" : String.valueOf(startNumber + i);
			// Each step adds 20% of baseSize before truncation: i = 0 gives 32, and i = 1 gives
			// 38.
			int size = (int) (baseSize * (1 + sizeStep * i));
			Entity entity = qonFactory.createTextWithFont(text, size, sampleColor,
					"shared/font/arial.ttf");
			entity.setMarginBottom(fontSize);
			entity.setGravity(80);
			panel.addChild(entity);
		}
		qon.contentPanel.addChild(panel);
		
		List<Entity> choiceList = new ArrayList<Entity>();
		for (Triple<Integer, Integer, Color> choice : choices) {
			// Choices reuse each triple's font size and colour, so a choice can differ from the
			// hidden term in value, in size or in colour.
			Entity entity = qonFactory.createTextWithColor(String.valueOf(choice.a), choice.b, choice.c);
			choiceList.add(entity);
		}
		
		qon.setChoices(choiceList);
		
		return qon;
	}
	
	private int count;
	
	private int startNumber;
	
	private Color sampleColor;
	
	private List<Triple<Integer, Integer, Color>> choices;
	
	/**
	 * choiceCount is passed both to ChoiceBuilder and to the template, so the number of built
	 * choices and the template's slot count stay equal.
	 */
	private final int choiceCount = 4;
	
	private final Color[] sampleColors = { new Color(0x6495EDFF), new Color(0x333333FF), new Color(0x28AE7BFF) };
	
	private final int baseSize = 32;
	
	private final float sizeStep = 0.2F;
	
	private final int fontSize = 20;
	
	private final String promptText = "根据下面图片的规律，找出问号应该对应的图片。";
}
