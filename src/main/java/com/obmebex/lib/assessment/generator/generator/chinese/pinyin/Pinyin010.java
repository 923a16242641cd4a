/*
 * Builds a four-choice listening question. serialize draws a random answer index and a random
 * voice column, and deserialize restores both and calls initQuestion. createOpening combines the
 * shared listening assets with one voice taken from a four-by-four vocabulary table by those two
 * indices. createTemplate loads the four answer images, puts the chosen one first and passes the
 * list through ChoiceChecker.arrange before setting it as the choices. Both indices must be
 * restored before the opening and the template are built.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.pinyin;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;
import core.kit.app.assessment.generator.qon.asset.WordKeys;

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
import java.util.List;

public class Pinyin010 extends ChoiceCircleGenerator {
    /**
     * choiceCount sets the number of answer images and the number of rows in the voice table;
     * columnCount sets the voices per answer. The 16-entry table relies on both being 4.
     */
    private final int choiceCount = 4;
    private final int columnCount = 4;
    /**
     * Zero-based index of the correct answer_N image; it is also the row in the voice table.
     */
    private int answerIndex;
    /**
     * Column in the voice table, which selects one of the answer's four voice entries.
     */
    private int assetIndex;

    private Action getTargetAsset() {
        Action[] assets = {
                Vocabulary.word_pinyin01001, Vocabulary.word_pinyin01002, Vocabulary.word_pinyin01003,
                Vocabulary.word_pinyin01004, Vocabulary.word_pinyin01005, Vocabulary.word_pinyin01006,
                Vocabulary.word_pinyin01007, Vocabulary.word_pinyin01008, Vocabulary.word_pinyin01009,
                Vocabulary.word_pinyin01010, Vocabulary.word_pinyin01011, Vocabulary.word_pinyin01012,
                Vocabulary.word_pinyin01013, Vocabulary.word_pinyin01014, Vocabulary.word_pinyin01015,
                Vocabulary.word_pinyin01016
        };

        // Row-major lookup: each answer owns four consecutive voices. Example: answerIndex 2,
        // assetIndex 3 gives 11, which is word_pinyin01012. Keep the array order in
        // sync with this formula.
        return assets[answerIndex * columnCount + assetIndex];
    }

    @Override
    public QuestionOpening createOpening() {
        ListeningQuestionOpening opening = new ListeningQuestionOpening();

        QuestionAssetPair assetPair = QuestionAssets.load(getPath(), "listening");
        Action targetAsset = getTargetAsset();

        opening.setContent(QonFactory.createList(assetPair.getItems()));
        opening.setContent(assetPair.getAudio());
        // Example: answerIndex 0 and assetIndex 0 select word_pinyin01001, whose key
        // WordKeys.toKey turns into the voice entry.
        opening.setVoices(QonFactory.createList(WordKeys.toKey(targetAsset.getKey())));

        return opening;
    }

    @Override
    public String serialize(String difficulty) {
        Checks.parse(difficulty);

        // Row and column are drawn independently, so any answer can be paired with any of its
        // voices.
        int answer = ListShuffler.randomInt(0, choiceCount);
        int asset = ListShuffler.randomInt(0, columnCount);

        AnswerData data = new AnswerData();
        data.answer = answer;
        data.assetNo = asset;

        return new Json().toJson(data, AnswerData.class);
    }

    @Override
    public void deserialize(String questData) {
        AnswerData data = new Json().fromJson(AnswerData.class, questData);

        answerIndex = data.answer;
        assetIndex = data.assetNo;

        initQuestion();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(qonFactory, choiceCount, choiceCount - 1, 1);

        // picking panel
        Entity pickingPanel = createPickingPanel();
        template.setPickingPanel(pickingPanel);

        List<SpriteEntity> answers = new ArrayList<>();
        List<SpriteEntity> distractors = new ArrayList<>();

        // Stays null unless answerIndex matches one of the four loop indices. A matching index
        // puts exactly one image here and the other three into distractors.
        SpriteEntity answer = null;
        String path = getPath();
        for (int i = 0; i < choiceCount; i++) {
            Asset ne = new Asset(path, "answer_" + (i + 1));
            SpriteEntity img = qonFactory.createSprite(ne.texture);
            img.setMarginBottom(100);

            if (i == answerIndex) {
                answer = img;
            } else {
                distractors.add(img);
            }
        }

        // The answer comes first and the distractors follow; this is the order
        // ChoiceChecker.arrange receives.
        answers.add(answer);
        answers.addAll(distractors);
        ChoiceChecker.arrange(answers);

        for (SpriteEntity e : answers) {
            e.setGravity(17);
            e.setMarginRight(200);
            e.setMarginLeft(80);
            e.setMarginTop(100);
            e.setMarginBottom(100);
        }

        template.setChoices(answers);

        return template;
    }

    public static class AnswerData {
        int answer;
        int assetNo;
    }
}
