/*
 * Builds a listening question with three picture choices for one of five numbered question sets.
 * serialize stores a set number from 1 to 5 as JSON; deserialize restores it, and createTemplate
 * and createOpening both read it afterwards. createTemplate shows N/question and the answers
 * N/answer_1 to N/answer_3, each bound to an action from a table of three entries per set.
 * createOpening pairs the shared listening image and audio with a prompt image chosen by the set
 * number.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.zhgroup;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.model.action.Action;
import core.shared.engine.text.NumberText;
import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.opening.ListeningQuestionOpening;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Zhgroup005 extends ChoiceCircleGenerator {

	public static class AssetState {
		int assetNo;
	}

	private int assetNo;
	private final int assetCount = 5;
	private final int choiceCount = 3;


	
	/** Three entries per question, in answer order. */
	private Action getAssetByIndex(int index) {

		// The table holds 15 entries, five sets of three. Some actions repeat across sets; for
		// example, word_zhgroup00503 sits at indices 2 and 5, and word_zhgroup00505 at indices 4,
		// 10 and 12.
		Action[] actions = new Action[] { Vocabulary.word_zhgroup00501, Vocabulary.word_zhgroup00502,
				                          Vocabulary.word_zhgroup00503, Vocabulary.word_zhgroup00504,
				                          Vocabulary.word_zhgroup00505, Vocabulary.word_zhgroup00503,
				                          Vocabulary.word_zhgroup00506, Vocabulary.word_zhgroup00507,
				                          Vocabulary.word_zhgroup00501, Vocabulary.word_zhgroup00507,
				                          Vocabulary.word_zhgroup00505, Vocabulary.word_zhgroup00506,
				                          Vocabulary.word_zhgroup00505, Vocabulary.word_zhgroup00507,
				                          Vocabulary.word_zhgroup00502 };

		return actions[index];

	}

	@Override
	public String serialize(String seed) {

		Checks.check(seed);

		int qn = ListShuffler.randomInt(1, assetCount, true);

		ListShuffler.shuffle(ListUtils.range(1, choiceCount, true));
        
        Json j = new Json();
        AssetState q = new AssetState();

        q.assetNo = qn;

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

		ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, choiceCount, 2);

		template.setTitle(getTitle());
		
		String groupName = this.getGroupName();

		// Assets for a set live under a folder named by its number, so set 2 loads 2/question and
		// 2/answer_1 to 2/answer_3.
		Asset question = new Asset(groupName, assetNo + "/question");
        Entity picture = factory.createSprite(question.texture);
        picture.setGravity(17);
    	
    	template.contentPanel.addChild(picture);        
    	
        List<Entity> optionList = new ArrayList<Entity>();

        for (int i = 0; i < choiceCount; i++) {

    		Entity option;

			// Answer assets are numbered from 1, while i starts at 0.
			Asset asset = new Asset(groupName, assetNo + "/answer_" + (i + 1));
			option = factory.createSprite(asset.texture);

            option.setMarginTop(40);
            option.setMarginBottom(40);
            option.setGravity(17);

        	// Index (assetNo - 1) * 3 + i. For example, assetNo 2 with i = 0 gives 3, which is
        	// word_zhgroup00504. assetNo 5 with i = 2 gives 14, the last entry.
        	this.bindAction(option, getAssetByIndex((assetNo - 1) * choiceCount + i));
            
            optionList.add(option);

        }

		template.setChoices(optionList);
		template.choicePanel.setGravity(17);

        return template;
	}


	@Override
	public QuestionOpening createOpening() {

        // The image and audio come from the group's listening asset pair and are the same for
        // every set.
        ListeningQuestionOpening listeningQuestionOpening = new ListeningQuestionOpening();

        String groupName = getGroupName();
        String listeningAssetName = "listening";
        QuestionAssetPair listeningAssetPair = QuestionAssets.load(groupName, listeningAssetName);
        listeningQuestionOpening.setImage(QonFactory.createImage(listeningAssetPair.getImage()));
        listeningQuestionOpening.setAudio(listeningAssetPair.getAudio());

        // The prompt image uses the zero-based set number as its key, so set 1 loads the pair
        // named NumberText.toText(0). assetNo must already be restored by deserialize.
        QuestionAssetPair numberAssetPair = QuestionAssets.load(getGroupName(), NumberText.toText(assetNo - 1));
        listeningQuestionOpening.setPromptImage(QonFactory.createImage(numberAssetPair.getImage()));

        return listeningQuestionOpening;
    }

	

}
