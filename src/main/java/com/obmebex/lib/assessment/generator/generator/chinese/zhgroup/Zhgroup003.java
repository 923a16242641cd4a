/*
 * Builds a four-option greeting question in which one of four numbered pictures is shown above
 * four text choices. serialize stores a picture number from 1 to 4 as JSON. deserialize restores
 * it and keys the actions by that number minus one. createTemplate then loads the question_N
 * picture and lists the greeting strings picked by the same number.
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
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Zhgroup003 extends ChoiceCircleGenerator {

	public static class AssetState {
		int assetNo;
	}

	private int assetNo;
	private final int answerCount = 4;
	private final int choiceTotal = answerCount;

	/**
	 * Numbers 1, 2 and 3 have their own lists, and every other value gets the last one. The result
	 * is a resizable copy of the fixed-size Arrays.asList list.
	 */
	private List<String> getGreetingChoices(int i) {

		List<String> l;

		if (i == 1) {
			l = Arrays.asList("生日快乐", "谢谢", "你好", "不客气");
		} else if (i == 2) {
			l = Arrays.asList("别哭了", "早上好", "生日快乐", "谢谢");
		} else if (i == 3) {
			l = Arrays.asList("谢谢你", "不客气", "对不起", "没关系");
		} else {
			l = Arrays.asList("辛苦了", "没关系", "晚上好", "不客气");
		}

		return new ArrayList<String>(l);

	}

	@Override
	public String serialize(String seed) {

		Checks.check(seed);

		int an = ListShuffler.randomInt(1, answerCount, true);

        List<Integer> list = ListUtils.range(1, choiceTotal, true);
        
        ListShuffler.shuffle(list);

        Json j = new Json();
        AssetState q = new AssetState();

        q.assetNo = an;

        return j.toJson(q, AssetState.class);

	}

	@Override
	public void deserialize(String state) {

		Json j = new Json();
        AssetState q = j.fromJson(AssetState.class, state);

        assetNo = q.assetNo;
        
        this.setActionsForKey(NumberText.toText(assetNo - 1));

	}

	@Override
	public ChoiceCircleTemplate createTemplate() {

		ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, choiceTotal, 2, 1);

		template.setTitle(getTitle());
		
		String groupName = this.getGroupName();

		// The picture name follows the stored number, so assetNo 3 loads question_3 from the
		// group's assets.
		Asset question = new Asset(groupName, "question_" + assetNo);
        Entity picture = factory.createSprite(question.texture);
        picture.setGravity(17);
    	picture.setMarginRight(20);
    	
    	template.contentPanel.addChild(picture);
    	

        List<Entity> optionList = new ArrayList<Entity>();

		List<String> weekdayList = getGreetingChoices(assetNo);

		for (String s : weekdayList) {

			optionList.add(factory.createText(s));

		}

		template.setChoices(optionList);
		
		// Runs after setChoices and gives each entry in template.choiceEntities a top and bottom
		// margin of 30.
		for (int i = 0; i < template.choiceEntities.length; i++) {

			template.choiceEntities[i].setMarginTop(30);
			template.choiceEntities[i].setMarginBottom(30);
			
        }

        return template;
	}

	

}
