/*
 * Builds a picture choice question from one of three banks of picture sets, each set holding one
 * question image and three answer images with spoken audio. serialize picks a bank and a set and
 * saves both as JSON. deserialize restores the two numbers into fields and sets the hint, and
 * createTemplate reads those fields, so it has to run after deserialize. The bank number chooses
 * the asset folder and which of the three audio lookup methods is called. The set number indexes
 * that method's arrays.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import core.shared.engine.text.NumberText;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Sentence013 extends ChoiceCircleGenerator {

    /**
     * 1-based set number inside the bank, restored by deserialize. It has to stay within that
     * bank's size in categorySizes, or the audio array lookups go out of range.
     */
    private int assetIndex;
    /**
     * 1-based bank number. createTemplate sends 1 and 2 to their own audio methods and every other
     * value to the third.
     */
    private int bankType;

    /**
     * Number of picture sets in banks 1, 2 and 3. Each bank's audio arrays hold that many question
     * entries and three times as many answer entries, for example 5 and 15 for bank 2.
     */
    private final int[] categorySizes = {6, 5, 6};

    private final int choiceCount = 3;
    private final int slotCount = 3;

    /**
     * JSON form of a question: assetNo is the set number and type is the bank number.
     */
    public static class SaveData {
        int assetNo;
        int type;
    }

    @Override
    public String serialize(String sceneTag) {
        Checks.check(sceneTag);

        int bankType = ListShuffler.randomInt(1, 3, true);
        // bankType is used as a 1-based index into categorySizes, so the chosen bank's size bounds
        // the set number drawn here.
        int imgIndex = ListShuffler.randomInt(1, categorySizes[bankType - 1], true);

        List<Integer> imgNos = ListUtils.range(1, 3, true);
        ListShuffler.shuffle(imgNos);

        SaveData saveData = new SaveData();
        saveData.assetNo = imgIndex;
        saveData.type = bankType;

        // The bank and set number are all deserialize needs to rebuild the same question.
        return new Json().toJson(saveData, SaveData.class);
    }

    @Override
    public void deserialize(String saveData) {
        SaveData data = new Json().fromJson(SaveData.class, saveData);
        this.assetIndex = data.assetNo;
        this.bankType = data.type;

        // The hint is built from the zero-based bank number, so bank 2 passes 1 to
        // NumberText.toText.
        setHint(NumberText.toText(bankType - 1));
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(qonFactory, choiceCount, 2);
        template.setInstruction(getInstruction());

        // The question image path is bank/set/question, for example 2/4/question for set 4 of bank
        // 2.
        Asset questionAsset = new Asset(getAssetDirectory(), bankType + "/" + assetIndex + "/question");
        Entity questionImage = qonFactory.createSpriteFromTexture(questionAsset.texture);
        questionImage.setLayoutGravity(17);
        // Question audio is indexed by the zero-based set number. Set 4 of bank 2 gives index 3,
        // which is word_sentence01343.
        if (bankType == 1) {
            attachAction(questionImage, getType1Asset(assetIndex - 1, "question"));
        } else if (bankType == 2) {
            attachAction(questionImage, getType2Asset(assetIndex - 1, "question"));
        } else {
            attachAction(questionImage, getType3Asset(assetIndex - 1, "question"));
        }
        template.contentPanel.addChild(questionImage);

        List<Entity> choices = new ArrayList<>();
        for (int i = 0; i < choiceCount; i++) {
            // Answer images are read in file order answer_1 to answer_3, for example 2/4/answer_3
            // when i is 2.
            Asset answerAsset = new Asset(getAssetDirectory(), bankType + "/" + assetIndex + "/answer_" + (i + 1));
            Entity newImage = qonFactory.createSpriteFromTexture(answerAsset.texture);
            newImage.setMarginTop(40);
            newImage.setMarginBottom(40);
            newImage.setLayoutGravity(17);
            // Each set owns three consecutive answer audio entries, so the index is (set - 1) * 3
            // + i. Set 4 of bank 2 with i = 2 gives 11, which is word_sentence01336.
            if (bankType == 1) {
                attachAction(newImage, getType1Asset((assetIndex - 1) * 3 + i, "answer"));
            } else if (bankType == 2) {
                attachAction(newImage, getType2Asset((assetIndex - 1) * 3 + i, "answer"));
            } else {
                attachAction(newImage, getType3Asset((assetIndex - 1) * 3 + i, "answer"));
            }
            choices.add(newImage);
        }
        template.setChoices(choices);

        template.choicePanel.setLayoutGravity(17);

        return template;
    }

    /**
     * Returns bank 1 audio. "answer" reads the 18-entry answer array, and any other string reads
     * the 6-entry question array. Both arrays are rebuilt on every call.
     */
    private Action getType1Asset(int index, String asset) {
        Action[] answerAssets = {Vocabulary.word_sentence01301,
                Vocabulary.word_sentence01302,
                Vocabulary.word_sentence01303,
                Vocabulary.word_sentence01304,
                Vocabulary.word_sentence01305,
                Vocabulary.word_sentence01306,
                Vocabulary.word_sentence01307,
                Vocabulary.word_sentence01308,
                Vocabulary.word_sentence01309,
                Vocabulary.word_sentence01310,
                Vocabulary.word_sentence01311,
                Vocabulary.word_sentence01312,
                Vocabulary.word_sentence01313,
                Vocabulary.word_sentence01314,
                Vocabulary.word_sentence01315,
                Vocabulary.word_sentence01316,
                Vocabulary.word_sentence01317,
                Vocabulary.word_sentence01318};
        Action[] questionAssets = {Vocabulary.word_sentence01319,
                Vocabulary.word_sentence01320,
                Vocabulary.word_sentence01321,
                Vocabulary.word_sentence01322,
                Vocabulary.word_sentence01323,
                Vocabulary.word_sentence01324};
        if (asset.equals("answer")) {
            return answerAssets[index];
        }
        return questionAssets[index];
    }

    /**
     * Bank 2 lookup with 15 answer and 5 question entries. Any string other than "answer" selects
     * the question array.
     */
    private Action getType2Asset(int index, String asset) {
        Action[] answerAssets = {Vocabulary.word_sentence01325,
                Vocabulary.word_sentence01326,
                Vocabulary.word_sentence01327,
                Vocabulary.word_sentence01328,
                Vocabulary.word_sentence01329,
                Vocabulary.word_sentence01330,
                Vocabulary.word_sentence01331,
                Vocabulary.word_sentence01332,
                Vocabulary.word_sentence01333,
                Vocabulary.word_sentence01334,
                Vocabulary.word_sentence01335,
                Vocabulary.word_sentence01336,
                Vocabulary.word_sentence01337,
                Vocabulary.word_sentence01338,
                Vocabulary.word_sentence01339};
        Action[] questionAssets = {Vocabulary.word_sentence01340,
                Vocabulary.word_sentence01341,
                Vocabulary.word_sentence01342,
                Vocabulary.word_sentence01343,
                Vocabulary.word_sentence01344};
        if (asset.equals("answer")) {
            return answerAssets[index];
        }
        return questionAssets[index];
    }

    /**
     * Bank 3 lookup, sized like bank 1 with 18 answer and 6 question entries.
     */
    private Action getType3Asset(int index, String asset) {
        Action[] answerAssets = {Vocabulary.word_sentence01345,
                Vocabulary.word_sentence01346,
                Vocabulary.word_sentence01347,
                Vocabulary.word_sentence01348,
                Vocabulary.word_sentence01349,
                Vocabulary.word_sentence01350,
                Vocabulary.word_sentence01351,
                Vocabulary.word_sentence01352,
                Vocabulary.word_sentence01353,
                Vocabulary.word_sentence01354,
                Vocabulary.word_sentence01355,
                Vocabulary.word_sentence01356,
                Vocabulary.word_sentence01357,
                Vocabulary.word_sentence01358,
                Vocabulary.word_sentence01359,
                Vocabulary.word_sentence01360,
                Vocabulary.word_sentence01361,
                Vocabulary.word_sentence01362};
        Action[] questionAssets = {Vocabulary.word_sentence01363,
                Vocabulary.word_sentence01364,
                Vocabulary.word_sentence01365,
                Vocabulary.word_sentence01366,
                Vocabulary.word_sentence01367,
                Vocabulary.word_sentence01368};
        if (asset.equals("answer")) {
            return answerAssets[index];
        }
        return questionAssets[index];
    }
}
