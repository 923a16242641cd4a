/*
 * Builds a four-choice listening question on single pinyin vowels. serialize samples four of the
 * six vowel strings, shuffles them, and stores the first as the answer and the other three as
 * distractors. deserialize restores both and calls initQuestion. createOpening then voices the
 * answer from the pinyin folder. createTemplate loads one image per vowel, answer first, and
 * passes the list through ChoiceChecker.arrange before setting it.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.pinyin;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.opening.ListeningQuestionOpening;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Pinyin013 extends ChoiceCircleGenerator {
    /**
     * Each string is also an asset name: it names the image under getPath() and the voice path
     * "pinyin/" plus the string.
     */
    private final String[] pinyinVowels = {
            "a", "i", "o",
            "u", "e", "v"
    };

    private final int choiceCount = 4; // distractors = choiceCount - 1
    private String answer;
    private List<String> distractors;

    public Pinyin013() {

    }

    @Override
    public QuestionOpening createOpening() {
        ListeningQuestionOpening opening = new ListeningQuestionOpening();

        QuestionAssetPair assetPair = QuestionAssets.load(getPath(), "listening");
        // Example: an answer of "e" plays the voice at "pinyin/e".
        String targetAssetPath = "pinyin/" + answer;

        opening.setContent(QonFactory.createList(assetPair.getItems()));
        opening.setContent(assetPair.getAudio());
        opening.setVoices(QonFactory.createList(targetAssetPath));

        return opening;
    }

    @Override
    public String serialize(String difficulty) {
        Checks.parse(difficulty);

        List<String> list = ListUtils.sample(Arrays.asList(pinyinVowels), choiceCount);
        // The sample is shuffled and then split at index 0: entry 0 is the answer, and entries 1
        // to 3 are the distractors.
        ListShuffler.shuffle(list);

        String answer = list.get(0);
        // Copying the subList gives the stored data its own list instead of a view over list.
        List<String> distractors = new ArrayList<>(list.subList(1, choiceCount));

        ChoiceData data = new ChoiceData();
        data.answer = answer;
        data.distractors = distractors;

        return new Json().toJson(data, ChoiceData.class);
    }

    @Override
    public void deserialize(String questData) {
        Json json = new Json();
        ChoiceData data = json.fromJson(ChoiceData.class, questData);

        answer = data.answer;
        distractors = data.distractors;

        initQuestion();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(qonFactory, choiceCount, choiceCount - 1, 1);

        Entity pickingPanel = createPickingPanel();
        template.setPickingPanel(pickingPanel);

        List<SpriteEntity> choices = new ArrayList<>();
        String path = getPath();

        // The answer image is added first and the distractors follow in stored order; this is the
        // order ChoiceChecker.arrange receives.
        Asset choice = new Asset(path, answer);
        SpriteEntity ce = qonFactory.createSprite(choice.texture);
        choices.add(ce);

        for (String vowel : distractors) {
            choice = new Asset(path, vowel);
            ce = qonFactory.createSprite(choice.texture);
            choices.add(ce);
        }

        ChoiceChecker.arrange(choices);

        for (SpriteEntity e : choices) {
            e.setGravity(17);
            e.setMarginLeft(20);
            e.setMarginRight(100);
            e.setMarginTop(40);
            e.setMarginBottom(40);
        }

        template.setChoices(choices);

        return template;
    }

    /**
     * libGDX Json writes these fields by name, so the field names form the stored format read back
     * by deserialize.
     */
    public static class ChoiceData {
        String answer;
        List<String> distractors;
    }
}
