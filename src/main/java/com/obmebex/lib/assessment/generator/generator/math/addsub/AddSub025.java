/*
 * Generates a multiple-choice addition or subtraction question whose choices are built around
 * problem.third. serialize reads the difficulty JSON, picks one catalog expression and stores it
 * with a description variant, the choices and a dummy number. deserialize turns those into the
 * description and keeps the choices, which createTemplate then turns into labels.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import app.vocabulary.Vocabulary;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;
import core.shared.app.assessment.generator.model.expression.library.ExpressionLibrary;
import com.obmebex.gdx.param.Checks;
import core.shared.engine.text.NumberText;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 加(减)法计算，选择正确的数字
 * computeType：运算类型
 * numberType：数字范围类型
 * carryType：进退位类型
 */
public class AddSub025 extends ChoiceBlockGenerator {

	public static class QuestionData {
		String computeType;
		int descriptionNo;
		ExpressionContext data;
		List<Integer> choices;
		int dummy;
	}

	final private int columns = 3;
	final private int rows = 3;

	private List<Integer> choices;

	@Override
	public String serialize(String difficulty) {
		// Missing keys fall back to "+", "under10" and an empty carryType, and all three filter
		// the catalog query.
		JsonValue jo = Checks.parse(difficulty);
		String computeType = jo.getString("computeType", "+");
		String numberType = jo.getString("numberType","under10");
		String carryType = jo.getString("carryType","");

	    ExpressionLibrary problemBuilder = new ExpressionLibrary();
		List<ExpressionContext> prob = problemBuilder.catalog.clone().query(numberType, computeType, carryType);

		List<ExpressionContext> problems = new ArrayList<>();
		// Only expressions with both operands above 1 are kept, which keeps the upper bound of the
		// dummy range at 2 or more.
		for (ExpressionContext pr : prob) {
			if (pr.first > 1 && pr.second > 1) {
				problems.add(pr);
			}
		}
		ExpressionContext problem = ListShuffler.randomElement(problems);

		boolean right = computeType.equals("+");

		int descriptionNo = ListShuffler.randomInt(3);
		List<Integer> choices = ChoiceBuilder.createChoices(problem.third);
		// For "+" dummy is drawn from 1 to the smaller operand, otherwise from 1 to first; with
		// first 7 and second 3, addition draws from 1 to 3 and subtraction from 1 to 7.
		int dummy = computeType.equals("+") ? ListShuffler.randomInt(1, Math.min(problem.first, problem.second), true) :
				ListShuffler.randomInt(1, problem.first, true);
		QuestionData questionData = new QuestionData();
		questionData.computeType = computeType;
		questionData.descriptionNo = descriptionNo;
		questionData.choices = choices;
		questionData.data = problem;
		questionData.dummy = dummy;
		return new Json().toJson(questionData, QuestionData.class);
	}

	@Override
	public void deserialize(String data) {
		QuestionData qd = new Json().fromJson(QuestionData.class, data);
		String computeType = qd.computeType;
		ExpressionContext expressionContext = qd.data;

		int descriptionNo = qd.descriptionNo;
		choices = qd.choices;

		// The description key joins computeType, an underscore and the text form of descriptionNo;
		// the arguments are Vocabulary words for first, dummy and second, in that order.
		describe(computeType+"_"+NumberText.toText(descriptionNo), Vocabulary.forIndex(expressionContext.first),
                Vocabulary.forIndex(qd.dummy), Vocabulary.forIndex(expressionContext.second));
	}

	@Override
	public ChoiceBlockTemplate createTemplate() {
	 	// One extra column beyond the columns field, in a single row, holds the choice labels.
	 	ChoiceBlockTemplate template = new ChoiceBlockTemplate(factory, columns+1, 1);

		template.setDescription(createDescription());

		List<Entity> choicesQon = new ArrayList<>();
		for (Integer choice : choices) {
			choicesQon.add(factory.createLabel(String.valueOf(choice), 60, Color.WHITE));
		}

		template.setChoices(choicesQon);

		return template;
	}
}
