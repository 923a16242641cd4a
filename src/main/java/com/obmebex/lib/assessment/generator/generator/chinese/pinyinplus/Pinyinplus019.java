/*
 * Builds a listening choice question: a spoken target word is played, a question picture is shown
 * and two answer pictures are offered as choices. serialize picks one of six asset sets at random
 * and deserialize stores its number. createOpening and createTemplate both read that number, so
 * deserialize has to run first. The set number chooses the asset folder "<n>/..." and, through
 * currentSprite, the word whose voice path becomes the question audio.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.pinyinplus;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;
import core.kit.app.assessment.generator.qon.asset.WordKeys;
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

public class Pinyinplus019 extends ChoiceCircleGenerator {
    /**
     * Only the chosen asset set number is written to JSON.
     */
    public static class Config {
        int assetNo;
    }

    /**
     * spriteCount must equal the length of the word list in currentSprite, because serialize draws
     * set numbers up to it.
     */
    private final int spriteCount = 6;
    private final int answerCount = 2;
    private int assetNo;

    /**
     * Maps the 1-based asset set number to its word, e.g. assetNo 3 gives the third entry. assetNo
     * 0, the field's default before deserialize, or any value above 6 throws
     * ArrayIndexOutOfBoundsException.
     */
    private Action currentSprite(){
        Action[] spriteList = {
                Vocabulary.word_pinyinplus01901,
                Vocabulary.word_pinyinplus01902,
                Vocabulary.word_pinyinplus01903,
                Vocabulary.word_pinyinplus01904,
                Vocabulary.word_pinyinplus01905,
                Vocabulary.word_pinyinplus01906
        };
        return spriteList[assetNo-1];
    }

    @Override
    public QuestionOpening createOpening() {
        ListeningQuestionOpening questionOpening = new ListeningQuestionOpening();
        // The intro comes from the shared "listening" assets, while the question audio is the
        // voice path built from the target word's key.
        QuestionAssetPair questionAssets = QuestionAssets.load(getAssetFolder(), "listening");
        Action targetSprite = currentSprite();
        questionOpening.setIntroItems(QonFactory.createNumberTextList(questionAssets.getItems()));
        questionOpening.setIntroText(questionAssets.getText());
        questionOpening.setQuestionItems(QonFactory.toVoicePaths(new String[]{WordKeys.toKey(targetSprite.getKey())}));
        return questionOpening;
    }

    @Override
    public String serialize(String configuration) {
        // The parsed configuration is discarded, so the asset set is chosen at random.
        Checks.parse(configuration);
        int assetNo = ListShuffler.randomInt(1,spriteCount,true);

        Config configObject= new Config();
        configObject.assetNo = assetNo;

        return new Json().toJson(configObject, Config.class);
    }

    @Override
    public void deserialize(String configuration) {
        Config config = new Json().fromJson(Config.class,configuration);
        this.assetNo = config.assetNo;

        initStaticQon(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        // answerCount is passed to the template and also drives the loop below, so the number of
        // choices and answer sprites stay equal.
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(qonFactory, answerCount, 2,1);
        template.setQuestion(getQuestion());

        String d = getAssetFolder();
        Asset questionPic = new Asset(d, assetNo + "/question");
        Entity questionEntity =  qonFactory.createSprite(questionPic.texture);
        questionEntity.setMarginBottom(20);
        template.contentPanel.addChild(questionEntity);

        List<Entity> answers = new ArrayList<>();
        // Answer pictures are loaded as answer_1 and answer_2 from the set's folder and handed to
        // setChoices in that order, without shuffling.
        for(int i=0;i<answerCount;i++){
            Asset answer = new Asset(d,assetNo + "/answer_" + (i+1));
            answers.add(qonFactory.createSprite(answer.texture));
        }

        template.setChoices(answers);
        for (Entity choiceEntity : template.choiceEntities) {
            choiceEntity.setSpacing(60);
            choiceEntity.setPadding(60);
        }

        return template;
    }
}
