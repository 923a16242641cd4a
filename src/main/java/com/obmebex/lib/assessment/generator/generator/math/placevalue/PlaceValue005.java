/*
 * Asks which text option stands for a two-digit number whose ones digit is not zero. serialize
 * draws the number, gets text choices for it from StringChoices and writes both to JSON.
 * deserialize stores the choices and sets the number as the prompt argument. createTemplate, which
 * must run after deserialize, lays the texts out with one column per choice.
 */
package com.obmebex.lib.assessment.generator.generator.math.placevalue;

import com.obmebex.gdx.util.ListShuffler;
import app.vocabulary.Vocabulary;
import shared.lib.assessment.content.math.choice.option.text.word.StringChoices;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 选出能代表一个两位数（个位不为 0）的文字选项。
 */
public class PlaceValue005 extends ChoiceCircleGenerator {
	private final String promptFormat = "以下哪个选项可以代表数字%s。";
	private List<String> choices;

	@Override
	public String serialize(String param) {
		StringChoices choices = new StringChoices();
		// Starting at 10 makes the loop run at least once.
		int digit = 10;
		// Draws that end in 0 are redrawn, so 30 is rejected and 34 is kept.
		while (digit % 10 == 0) {
			digit = ListShuffler.randomInt(11, 100);
		}

		PlaceValue005Data data = new PlaceValue005Data();
		data.data = digit;
		data.choices = choices.forValue(data.data);
		return new Json().toJson(data, PlaceValue005Data.class);
	}

	@Override
	public void deserialize(String data) {
		PlaceValue005Data questionData = new Json().fromJson(PlaceValue005Data.class, data);
		final Integer h = questionData.data;
		choices = questionData.choices;

		setQuestionArgs(Vocabulary.forIndex(h));
	}

	@Override
	public ChoiceCircleTemplate createTemplate() {
		// One column per choice across two rows.
		final ChoiceCircleTemplate template = new ChoiceCircleTemplate(widgetFactory, choices.size(), 2);
		template.setQuestion(getQuestion());

		List images = new ArrayList();
		for (String s : choices) {
			final TextEntity numWord = widgetFactory.createText(s);
			// The width is capped at 900 so long number words stay inside their choice cell.
			numWord.setMaxWidth(900f);
			images.add(numWord);
		}
		template.setChoices(images);

		for (int i = 0; i < template.choiceEntities.length; ++i) {
			template.choiceEntities[i].setHorizontalPadding(15f);
			template.choiceEntities[i].setVerticalPadding(15f);
		}
		return template;
	}

	public static class PlaceValue005Data {
		Integer data;
		List<String> choices;
	}
}
