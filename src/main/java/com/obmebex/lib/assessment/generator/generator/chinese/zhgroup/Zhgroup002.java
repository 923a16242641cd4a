/*
 * Builds a four-option text choice question for one of four numbered weekday questions. serialize
 * picks the question number from 1 to 4 and stores it as JSON. deserialize restores it and selects
 * actions keyed by the number minus one. createTemplate then shows that question's four weekday
 * strings as options, in the fixed order given by getWeekdayChoices.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.zhgroup;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import core.shared.engine.text.NumberText;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Zhgroup002 extends ChoiceCircleGenerator {

	public static class QuestionState2 {
		int questionNo;
	}

	private int questionNo;

	private final int answerCount = 4;
	private final int choiceTotal = answerCount;

	/**
	 * Numbers 1 to 3 each select their own list; any other value, including 4, 0 or a negative,
	 * falls to the last list. The fixed-size Arrays.asList result is copied into a resizable
	 * ArrayList before it is returned.
	 */
	private List<String> getWeekdayChoices(int i) {

		List<String> l;

		if (i == 1) {
			l = Arrays.asList("星期三", "星期二", "星期一", "星期五");
		} else if (i == 2) {
			l = Arrays.asList("星期二", "星期一", "星期四", "星期五");
		} else if (i == 3) {
			l = Arrays.asList("星期一", "星期天", "星期六", "星期二");
		} else {
			l = Arrays.asList("星期三", "星期二", "星期一", "星期天");
		}

		return new ArrayList<String>(l);

	}

	@Override
	public String serialize(String seed) {

		Checks.check(seed);

		int qn = ListShuffler.randomInt(1, answerCount, true);

        List<Integer> list = ListUtils.range(1, choiceTotal, true);
        
        ListShuffler.shuffle(list);

        Json j = new Json();
        QuestionState2 q = new QuestionState2();

        q.questionNo = qn;

        return j.toJson(q, QuestionState2.class);

	}

	@Override
	public void deserialize(String state) {

		Json j = new Json();
        QuestionState2 q = j.fromJson(QuestionState2.class, state);

        questionNo = q.questionNo;
        
        // The action key is zero-based, so question 1 uses NumberText.toText(0).
        this.setActionsForKey(NumberText.toText(questionNo - 1));

	}

	@Override
	public ChoiceCircleTemplate createTemplate() {

		ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, choiceTotal, 1);

		template.setTitle(getTitle());

        List<Entity> optionList = new ArrayList<Entity>();

		List<String> weekdayList = getWeekdayChoices(questionNo);

		for (String s : weekdayList) {

			optionList.add(factory.createText(s));

		}

        template.setChoices(optionList);

        return template;
	}

	

}
