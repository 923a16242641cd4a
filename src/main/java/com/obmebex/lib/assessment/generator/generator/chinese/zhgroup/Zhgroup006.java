/*
 * Builds a listening question in which a picture is matched to one of four season words. serialize
 * picks one question number from 1 to 8 with 6 passed as excluded, and stores it as JSON.
 * deserialize restores the number for createTemplate and createOpening. createTemplate shows
 * question_N with four text options whose list depends on the season group derived from N.
 * createOpening pairs the shared listening image and audio with a prompt image keyed by N minus
 * one.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.zhgroup;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import core.shared.engine.text.NumberText;
import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.opening.ListeningQuestionOpening;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Zhgroup006 extends ChoiceCircleGenerator {

	public static class AssetState {
		int assetNo;
	}

	private int assetNo;
	private final int assetCount = 8;
	private final int choiceCount = 4;
	/**
	 * Declared as Integer[] so that Arrays.asList yields a List<Integer> of the excluded numbers;
	 * an int[] would give a one-element list holding the array itself.
	 */
	private final Integer[] excludedNos = { 6 };

	private List<String> getSeasonChoices(int i) {

		List<String> l;

		// two questions per season
		i = (i + 1) / 2;

		// Integer division pairs the numbers: 1 and 2 give 1, 3 and 4 give 2, 5 and 6 give 3, and
		// 7 and 8 give 4. 0 gives 0 and 9 gives 5, and both of these fall to the last branch.
		if (i == 1) {
			l = Arrays.asList("春", "夏", "秋", "冬");
		} else if (i == 2) {
			l = Arrays.asList("夏", "春", "秋", "冬");
		} else if (i == 3) {
			l = Arrays.asList("秋", "春", "夏", "冬");
		} else {
			l = Arrays.asList("冬", "春", "夏", "秋");
		}

		return new ArrayList<String>(l);

	}

	@Override
	public String serialize(String seed) {

		Checks.check(seed);

		List<Integer> tmplist = ListUtils.range(1, assetCount, true);
		// Samples one number from 1 to assetCount, passing excludedNos as the exclusion list. With
		// 6 excluded, 5 is the only stored number that reaches the third season list.
		tmplist = ListUtils.sampleExcluding(tmplist, 1, new ArrayList<Integer>(Arrays.asList(excludedNos)));
		
		ListShuffler.shuffle(ListUtils.range(1, choiceCount, true));

        Json j = new Json();
        AssetState q = new AssetState();

        q.assetNo = tmplist.get(0);

        return j.toJson(q, AssetState.class);

	}

	@Override
	public void deserialize(String state) {

		Json j = new Json();
        AssetState q = j.fromJson(AssetState.class, state);

        assetNo = q.assetNo;
       
        this.setActions();

	}

	@Override
	public ChoiceCircleTemplate createTemplate() {

		ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, choiceCount, 1);

		template.setTitle(getTitle());
		
		String groupName = this.getGroupName();

		Asset question = new Asset(groupName, "question_" + assetNo);
        Entity picture = factory.createSprite(question.texture);
        picture.setGravity(17);
    	
    	template.contentPanel.addChild(picture);
    	

        List<Entity> optionList = new ArrayList<Entity>();

		List<String> weekdayList = getSeasonChoices(assetNo);

		for (String s : weekdayList) {

			Entity option = factory.createText(s);
            option.setMarginLeft(40);
            option.setMarginRight(40);

			optionList.add(option);

		}

		template.setChoices(optionList);
		template.choicePanel.setMarginTop(40);

        return template;
	}

	@Override
	public QuestionOpening createOpening() {

        ListeningQuestionOpening listeningQuestionOpening = new ListeningQuestionOpening();

        String groupName = getGroupName();
        String listeningAssetName = "listening";
        QuestionAssetPair listeningAssetPair = QuestionAssets.load(groupName, listeningAssetName);
        listeningQuestionOpening.setImage(QonFactory.createImage(listeningAssetPair.getImage()));
        listeningQuestionOpening.setAudio(listeningAssetPair.getAudio());

        // The prompt image key is zero-based, so question 8 loads the pair named
        // NumberText.toText(7).
        QuestionAssetPair numberAssetPair = QuestionAssets.load(getGroupName(), NumberText.toText(assetNo - 1));
        listeningQuestionOpening.setPromptImage(QonFactory.createImage(numberAssetPair.getImage()));

        return listeningQuestionOpening;
    }
}
