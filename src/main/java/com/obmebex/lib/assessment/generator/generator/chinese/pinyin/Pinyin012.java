/*
 * Builds a two-choice listening question around one of five numbered items. serialize draws the
 * item number, and deserialize restores it and calls initQuestion. createOpening plays the shared
 * listening assets together with the item's vocabulary voice. createTemplate shows the item's
 * question image and its two answer images, all from the same numbered folder. assetNumber is used
 * directly as the folder name, while the voice lookup subtracts one.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.pinyin;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;
import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;
import core.kit.app.assessment.generator.qon.asset.WordKeys;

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

public class Pinyin012 extends ChoiceCircleGenerator {

    /**
     * Number of items. It bounds the draw in serialize and matches the five entries in
     * getTargetAsset.
     */
    private final int assetCount = 5;
    /**
     * Each item folder holds answer_1 and answer_2; this count drives the loading loop and is
     * passed to the template.
     */
    private final int answerCount = 2;

    /**
     * stored to [1,5]
     */
    private int assetNumber;

    /**
     * assetNumber is 1 to 5, so subtract 1 for the index. Example: 4 gives word_pinyin01204.
     * The other four entries reuse PINYIN_010 voices.
     */
    private Action getTargetAsset() {
        Action[] AssetList = {
                Vocabulary.word_pinyin01009, Vocabulary.word_pinyin01013, Vocabulary.word_pinyin01015,
                Vocabulary.word_pinyin01204, Vocabulary.word_pinyin01003
        };

        return AssetList[assetNumber - 1];
    }

    @Override
    public QuestionOpening createOpening() {
        ListeningQuestionOpening opening = new ListeningQuestionOpening();

        QuestionAssetPair assetPair = QuestionAssets.load(getPath(), "listening");
        Action targetAsset = getTargetAsset();

        opening.setContent(QonFactory.createList(assetPair.getItems()));
        opening.setContent(assetPair.getAudio());
        opening.setVoices(QonFactory.createList(WordKeys.toKey(targetAsset.getKey())));

        return opening;
    }

    @Override
    public String serialize(String difficulty) {
        Checks.parse(difficulty);

        // The number is kept one-based so it can name the asset folder unchanged.
        int index = ListShuffler.randomInt(1, assetCount, true);

        AssetData data = new AssetData();
        data.assetNo = index;

        return new Json().toJson(data, AssetData.class);
    }

    @Override
    public void deserialize(String questData) {
        Json json = new Json();
        AssetData data = json.fromJson(AssetData.class, questData);
        assetNumber = data.assetNo;

        initQuestion();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(qonFactory, answerCount, 2, 1);

        // picking panel
        Entity pickingPanel = createPickingPanel();
        template.setPickingPanel(pickingPanel);

        String path = getPath();

        // question
        Asset question = new Asset(path, (assetNumber) + "/question");
        Entity qEntity = qonFactory.createSprite(question.texture);
        qEntity.setMarginRight(20);

        template.contentPanel.addChild(qEntity);

        List<Entity> answers = new ArrayList<>();
        for (int i = 0; i < answerCount; i++) {
            Asset answer = new Asset(path, (assetNumber) + "/answer_" + (i + 1));
            Entity aEntity = qonFactory.createSprite(answer.texture);
            answers.add(aEntity);
        }

        // Choices are passed in file order, answer_1 then answer_2, with no arranging step.
        template.setChoices(answers);

        // This loop runs after setChoices and styles the template's choiceEntities rather than the
        // local answers list.
        for (Entity e : template.choiceEntities) {
            e.setMarginTop(60);
            e.setMarginBottom(60);
        }

        return template;
    }

    /**
     * libGDX Json stores this field by name, so renaming it changes the saved format.
     */
    public static class AssetData {
        int assetNo;
    }
}
