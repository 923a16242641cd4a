/*
 * Builds a four-picture choice question with one correct picture and three distractors. serialize
 * stores a JSON list whose first element is an answer number from 1 to 9 and whose other three are
 * sampled from distractor numbers 1 to 10. deserialize restores that list before createTemplate
 * reads it. createTemplate loads answer_N for position 0 and distract_N for the rest, binding each
 * picture to its action through getAssetByIndex.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.zhgroup;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Zhgroup004 extends ChoiceCircleGenerator {

	/**
	 * State written as JSON. choices keeps the answer number first and the distractor numbers
	 * after it.
	 */
	public static class ChoiceState {
		List<Integer> choices;
	}

	private List<Integer> choices;
	private final int answerCount = 9;
	/**
	 * Number of distractor pictures; serialize samples distractor numbers from 1 to this value.
	 */
	private final int distractorBase = 10;
	private final int choiceCount = 4;


	
	/** Indices 0-8 are the answers, 9-18 the distractors. */
	private Action getAssetByIndex(int index) {

		Action[] actions = new Action[] { Vocabulary.word_zhgroup00401, Vocabulary.word_zhgroup00402,
				                          Vocabulary.word_zhgroup00403, Vocabulary.word_zhgroup00404,
				                          Vocabulary.word_zhgroup00405, Vocabulary.word_zhgroup00406,
				                          Vocabulary.word_zhgroup00407, Vocabulary.word_zhgroup00408,
				                          Vocabulary.word_zhgroup00409,
				                          Vocabulary.word_zhgroup00410, Vocabulary.word_zhgroup00411,
				                          Vocabulary.word_zhgroup00412, Vocabulary.word_zhgroup00413,
				                          Vocabulary.word_zhgroup00414, Vocabulary.word_zhgroup00415,
				                          Vocabulary.word_zhgroup00416, Vocabulary.word_zhgroup00417,
				                          Vocabulary.word_zhgroup00418, Vocabulary.word_zhgroup00419 };

		return actions[index];

	}

	@Override
	public String serialize(String seed) {

		Checks.check(seed);

		int qn = ListShuffler.randomInt(1, answerCount, true);

		List<Integer> tmplist = new ArrayList<Integer>();
		// The answer is always at index 0, and createTemplate relies on this position to tell the
		// answer apart from the distractors.
		tmplist.add(qn);
        tmplist.addAll(ListUtils.sample(ListUtils.range(1, distractorBase, true), choiceCount - 1));
        
        Json j = new Json();
        ChoiceState q = new ChoiceState();

        q.choices = tmplist;

        return j.toJson(q, ChoiceState.class);

	}

	@Override
	public void deserialize(String state) {

		Json j = new Json();
        ChoiceState q = j.fromJson(ChoiceState.class, state);

        choices = q.choices;
        
        this.setActions();

	}

	@Override
	public ChoiceCircleTemplate createTemplate() {

		ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, choiceCount, 2);

		template.setTitle(getTitle());
		
		String groupName = this.getGroupName();

        List<Entity> optionList = new ArrayList<Entity>();

        for (int i = 0; i < choiceCount; i++) {

    		Entity option;
    		if (i == 0) {
    			Asset question = new Asset(groupName, "/answer_" + choices.get(i));
    			option = factory.createSprite(question.texture);
            	// Answer numbers 1 to 9 map to indices 0 to 8; for example, answer 9 gives index
            	// 8, word_zhgroup00409.
            	this.bindAction(option, getAssetByIndex(choices.get(i) - 1));
    		} else {
    			Asset question = new Asset(groupName, "/distract_" + choices.get(i));
    			option = factory.createSprite(question.texture);
            	// Distractor numbers are shifted past the nine answers. Distractor 1 gives 1 - 1 +
            	// 9 = 9, which is word_zhgroup00410, and distractor 10 gives 18, the last entry.
            	this.bindAction(option, getAssetByIndex(choices.get(i) - 1 + answerCount));
    		}

            option.setMarginTop(40);
            option.setMarginBottom(40);

            optionList.add(option);

        }

		template.setChoices(optionList);

        return template;
	}

	

}
