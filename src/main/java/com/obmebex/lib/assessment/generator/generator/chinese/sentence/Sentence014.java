/*
 * Builds a picture choice question from five pictures: a question picture and three answer
 * pictures, one of which shares the question's number. serialize draws the question number and two
 * other picture numbers and saves them as JSON. deserialize restores them, and createTemplate
 * builds the images and audio from those fields, so it needs deserialize to run first.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;
import com.obmebex.lib.assessment.widget.choice.ChoiceCircleEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Sentence014 extends ChoiceCircleGenerator {

    private int assetIndex;
    /**
     * Three picture numbers. The first is the question's own number and the other two differ from
     * it. This list order is the order in which the choices are built.
     */
    private List<Integer> choices;

    private final int choiceRange = 5;
    private final int choiceCount = 3;

    public static class SaveData {
        int assetNo;
        List<Integer> choices;
    }

    @Override
    public String serialize(String sceneTag) {
        Checks.check(sceneTag);
        int assetIndex = ListShuffler.randomInt(1, choiceRange, true);
        List<Integer> choices = new ArrayList<>();
        choices.add(assetIndex);
        // Excluding assetIndex keeps the question's own picture from appearing twice among the
        // choices.
        List<Integer> others = ListUtils.sampleExcluding(ListUtils.range(1, choiceRange, true), choiceCount - 1, Collections.singletonList(assetIndex));
        choices.addAll(others);

        SaveData saveData = new SaveData();
        saveData.assetNo = assetIndex;
        saveData.choices = choices;
        return new Json().toJson(saveData, SaveData.class);
    }

    @Override
    public void deserialize(String saveData) {
        SaveData data = new Json().fromJson(SaveData.class, saveData);
        this.assetIndex = data.assetNo;
        this.choices = data.choices;
        setHintActions();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(qonFactory, choiceCount, 2, 1);

        template.setInstruction(getInstruction());

        String assetDirectory = getAssetDirectory();
        Asset questionAsset = new Asset(assetDirectory, "question_" + assetIndex);
        Entity questionImage = qonFactory.createSpriteFromTexture(questionAsset.texture);
        questionImage.setMarginRight(20);
        template.contentPanel.addChild(questionImage);

        List<Entity> choicesEntity = new ArrayList<>();
        for (int i = 0; i < choiceCount; i++) {
            // Each choice loads answer_N for its picture number N. Its audio comes from the
            // zero-based index N - 1, so picture 4 plays word_sentence01404.
            Asset choiceAsset = new Asset(assetDirectory, "answer_" + choices.get(i));
            SpriteEntity imageEntity = qonFactory.createSpriteFromTexture(choiceAsset.texture);
            attachAction(imageEntity, getAnswerAsset(choices.get(i) - 1));
            choicesEntity.add(imageEntity);
        }
        template.setChoices(choicesEntity);

        // This loop runs after setChoices and sets margins on the template's choice entities
        // rather than on the raw sprites.
        for (ChoiceCircleEntity entity : template.choiceEntities) {
            entity.setMarginTop(40);
            entity.setMarginBottom(40);
        }

        return template;
    }

    /**
     * Maps a zero-based picture number to its audio. Valid indices are 0 to 4.
     */
    private Action getAnswerAsset(int index) {
        Action[] answerAssets = {Vocabulary.word_sentence01401,
                Vocabulary.word_sentence01402,
                Vocabulary.word_sentence01403,
                Vocabulary.word_sentence01404,
                Vocabulary.word_sentence01405};

        return answerAssets[index];
    }
}
