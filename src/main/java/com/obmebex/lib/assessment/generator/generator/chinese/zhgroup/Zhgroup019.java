/*
 * Builds a two-option listening question in which a numbered picture is shown and the learner
 * circles which of two answer images matches it. serialize draws the correct number and one other
 * number into choices. deserialize restores both fields. createOpening and createTemplate both
 * read assetNo, so they depend on deserialize having run first.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.zhgroup;

import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import core.shared.engine.text.NumberText;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.opening.ListeningQuestionOpening;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Zhgroup019 extends ChoiceCircleGenerator {

    private int assetNo;
    private final int assetCount = 6;
    private final int choiceCount = 2;
    private List<Integer> choices;


    @Override
    public QuestionOpening createOpening() {
        ListeningQuestionOpening qo = new ListeningQuestionOpening();
        QuestionAssetPair questionAsset = QuestionAssets.load(getAssetBundle(), "listening");
        // The answer voice is keyed by assetNo - 1, passed through NumberText.toText, while the
        // images use assetNo itself. For example, assetNo 4 shows question_4 and answer_4 but
        // loads the voice entry built from 3.
        QuestionAssetPair answerAsset = QuestionAssets.load(getAssetBundle(), NumberText.toText(assetNo-1));
        qo.setQuestionVoice(QonFactory.toVoicePaths(questionAsset.getAudio()));
        qo.setContent(questionAsset.getText());
        qo.setAnswerVoice(QonFactory.toVoicePaths(answerAsset.getAudio()));
        return qo;
    }


    @Override
    public String serialize(String json) {
        Checks.check(json);
        // The correct number is added first, then choiceCount - 1 others are sampled from
        // 1..assetCount with that number excluded. With choiceCount 2 the list looks like [4, 2],
        // and the correct answer is always at index 0.
        int index = ListShuffler.randomInt(1, assetCount, true);

        List<Integer> answers = new ArrayList<Integer>();
        answers.add(index);
        answers.addAll(
                ListUtils.sampleExcluding(
                        ListUtils.range(1, assetCount, true),
                        choiceCount - 1,
                        Collections.singletonList(index)
                )
        );

        SaveData saveData = new SaveData();
        saveData.assetNo = index;
        saveData.choices = answers;
        return new Json().toJson(saveData, SaveData.class);
    }

    @Override
    public void deserialize(String json) {
        Json parser = new Json();
        SaveData saveData = parser.fromJson(SaveData.class, json);

        this.assetNo = saveData.assetNo;
        this.choices = saveData.choices;

        prepareActions(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate qon = new ChoiceCircleTemplate(qonFactory, choiceCount, 1);
        qon.setQuestion(getQuestion());

        Entity contentEntity;
        Asset contentAsset;
        String assetBundle = getAssetBundle();
        String name = "question_" + String.valueOf(assetNo);

        contentAsset = new Asset(assetBundle, name);
        contentEntity = this.qonFactory.createSpriteFromTexture(contentAsset.texture);
        contentEntity.setGravity(17);
        qon.contentPanel.addChild(contentEntity);

        List<Entity> children = new ArrayList<Entity>();
        // Choice images follow the stored order of choices, so the first child passed to
        // setChoices is the correct answer.
        for (int i = 0; i < choiceCount; i++) {
            String child_name = "answer_" + String.valueOf(choices.get(i));
            Asset child_asset = new Asset(assetBundle, child_name);
            children.add(qonFactory.createSpriteFromTexture(child_asset.texture));
        }

        qon.setChoices(children);

        return qon;
    }

    public static class SaveData {
        /**
         * JSON state shared by serialize and deserialize; the Json parser reads and writes fields
         * by name, so renaming a field stops older saved data from filling it.
         */
        int assetNo;
        List<Integer> choices;
    }

}
