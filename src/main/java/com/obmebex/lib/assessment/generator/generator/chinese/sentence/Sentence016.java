/*
 * Builds a picture choice question from one of six sets, each with a question image and four
 * answer images, and attaches no audio to the pictures. serialize saves the set number as JSON,
 * deserialize restores it, and createTemplate loads set/question and set/answer_1 to set/answer_4
 * from it.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Sentence016 extends ChoiceCircleGenerator {

    /**
     * 1-based set number restored by deserialize. It forms the folder name in every asset path,
     * for example 3/answer_2.
     */
    private int assetIndex;

    private final int answerCount = 4;
    private final int categoryCount = 6;

    public static class SaveData {
        int assetNo;
    }

    @Override
    public String serialize(String sceneTag) {
        Checks.check(sceneTag);
        int assetIndex = ListShuffler.randomInt(1, categoryCount, true);

        SaveData saveData = new SaveData();
        saveData.assetNo = assetIndex;
        return new Json().toJson(saveData, SaveData.class);
    }

    @Override
    public void deserialize(String saveData) {
        this.assetIndex = new Json().fromJson(SaveData.class, saveData).assetNo;
        setHintActions();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(qonFactory, answerCount, 3, 0);
        template.setInstruction(getInstruction());

        Asset questionAsset = new Asset(getAssetDirectory(), assetIndex + "/question");
        Entity question = qonFactory.createSpriteFromTexture(questionAsset.texture);
        question.setLayoutGravity(17);
        template.contentPanel.addChild(question);

        List<Entity> choices = new ArrayList<>();
        String assetDirectory = getAssetDirectory();
        // Choices are added in file order answer_1 to answer_4, so list index i holds file i + 1.
        for (int i = 0; i < answerCount; i++) {
            Asset answerAsset = new Asset(assetDirectory, assetIndex + "/answer_" + (i + 1));
            Entity choice = qonFactory.createSpriteFromTexture(answerAsset.texture);
            choices.add(choice);
        }
        template.setChoices(choices);

        return template;
    }
}
