/*
 * Builds a listening pick-one question: a spoken word names one picture, and the player chooses it
 * among four pictures, one from each colour folder. serialize draws a colour, a picture within it
 * and three distractor picture numbers, and deserialize stores them. createOpening turns the
 * colour and picture into the answer voice. createTemplate loads the correct picture from its
 * colour folder and one distractor from each of the other three colours. Both createOpening and
 * createTemplate read fields set by deserialize, so it must run first.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.han;

import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;
import core.kit.app.assessment.generator.qon.asset.WordKeys;
import app.vocabulary.Vocabulary;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.opening.ListeningQuestionOpening;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Han005 extends PickOneGenerator {

    /**
     * Colour and picture numbers start at 1, matching asset names of the form "colour/picture".
     */
    private int colorIndex; // 颜色
    private int assetIndex; // 图片
    private List<Integer> distractorIds; // 干扰项

    private Asset questionAsset;
    private Asset[] choiceAssets;
    private final int colorCount = 4;
    private final int assetsPerColor = 5;

    public Han005() {
        // 获取资源路径
        getResourceRoot();
    }

    @Override
    public QuestionOpening createOpening() {
        ListeningQuestionOpening opening = new ListeningQuestionOpening();

        // 正确答案
        int rightAsset = (colorIndex - 1) * assetsPerColor + (assetIndex - 1);
        // The question's own audio and entities come from the shared "listening" resource, while
        // the answer voice is the word of the correct picture.
        QuestionAssetPair opt = QuestionAssets.load(getResourceRoot(),"listening");

        Action action = assetForIndex(rightAsset);
        opening.setQuestionVoices(QonFactory.toVoicePaths(opt.getAudio()));
        opening.setEntities(opt.getItems());
        opening.setAnswerVoices(QonFactory.toVoicePaths(new String[]{WordKeys.toKey(action.getKey())}));
        return opening;
    }

    @Override
    public String serialize(String gameData) {
        Checks.check(gameData);
        // 正确颜色
        int rightColor = ListShuffler.randomInt(1, colorCount, true);
        // 正确图片
        int standardAsset = ListShuffler.randomInt(1, assetsPerColor, true);
        // 干扰项
        List<Integer> distractorIds = new ArrayList<>();

        // One number per colour other than the answer's; each is drawn independently, so two
        // colours may use the same picture number.
        for (int i = 0; i < 3; i++)
            distractorIds.add(ListShuffler.randomInt(1, assetsPerColor, true));

        // 保存
        PickOneSave save = new PickOneSave();
        save.answerColor = rightColor;
        save.answerAsset = standardAsset;
        save.distractorAssetsId = distractorIds;
        return new Json().toJson(save, PickOneSave.class);
    }

    @Override
    public void deserialize(String gameData) {
        Json json = new Json();
        PickOneSave save = json.fromJson(PickOneSave.class, gameData);
        this.colorIndex = save.answerColor;
        this.assetIndex = save.answerAsset;
        this.distractorIds = save.distractorAssetsId;
        // 无动画
        setActions(new Action[0]);
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate template = new PickOneTemplate(qonFactory);

        // 设置游戏信息
        template.setQuestion(getQuestion());

        // 资源路径
        String path = getResourceRoot();
        // Three slots, one for each colour that is not colorIndex.
        choiceAssets = new Asset[3];
        // 正确答案图片
        questionAsset = new Asset(path, colorIndex + "/" + assetIndex);

        // 干扰项
        int index = 0;
        // Walking colours 1..4 and skipping the answer colour fills exactly three slots when
        // colorIndex is in 1..4; e.g. colorIndex 2 pairs colours 1, 3, 4 with distractorIds
        // entries 0, 1, 2 in that order.
        for (int i = 1; i <= colorCount; i++) {
            // 不能使用和题目颜色相同
            if (i == colorIndex)
                continue;
            choiceAssets[index] = new Asset(path, i + "/" + distractorIds.get(index));
            index++;
        }

        // 初始化选项
        List<SpriteEntity> wrongNodes = new ArrayList<>(); // 干扰项
        List<SpriteEntity> optionNodes = new ArrayList<>(); // 选项
        // 正确答案
        SpriteEntity question = qonFactory.createSprite(questionAsset.texture);
        optionNodes.add(question);
        // 选项（干扰项）
        for (int i = 0; i < 3; i++) {
            SpriteEntity choice = qonFactory.createSprite(choiceAssets[i].texture);
            choice.setGravity(17);
            wrongNodes.add(choice);
            optionNodes.add(choice);
        }

        // 打乱选项
        ListShuffler.shuffle(optionNodes);

        // 选项区域
        HorizontalLayout hl = new HorizontalLayout();
        hl.setGravity(17);
        template.contentPanel.addChild(hl);
        // 添加选项
        for (SpriteEntity e : optionNodes) {
            e.setMarginLeft(60);
            e.setMarginRight(60);
            hl.addChild(e);
        }

        // 初始化所有答案,正确答案在第一位
        List<Entity> answers = new ArrayList<>();
        // Built from the unshuffled references, so the shuffle above does not change which sprite
        // comes first in the list given to setOptions.
        answers.add(question);
        answers.addAll(wrongNodes);
        template.setOptions(answers);
        // 将布局设置为答案区域
        template.setChoiceLayout(hl);

        return template;
    }

    /**
     * Maps the flat index from createOpening to its vocabulary action; the array holds 20 entries,
     * covering indices 0..19, and is rebuilt on each call.
     */
    private Action assetForIndex(int i) {
        Action[] actions = {
                Vocabulary.word_han00501,
                Vocabulary.word_han00502,
                    Vocabulary.word_han00503,
                Vocabulary.word_han00504,

                Vocabulary.word_han00505,
                Vocabulary.word_han00506,
                    Vocabulary.word_han00507,
                Vocabulary.word_han00508,

                Vocabulary.word_han00509,
                Vocabulary.word_han00510,
                    Vocabulary.word_han00511,
                Vocabulary.word_han00512,

                Vocabulary.word_han00513,
                Vocabulary.word_han00514,
                    Vocabulary.word_han00515,
                Vocabulary.word_han00516,

                Vocabulary.word_han00517,
                Vocabulary.word_han00518,
                    Vocabulary.word_han00519,
                Vocabulary.word_han00520,
        };
        return actions[i];
    }

    /**
     * JSON payload with the 1-based colour and picture numbers and the three distractor picture
     * numbers.
     */
    public static class PickOneSave {
        int answerColor; // 正确颜色
        int answerAsset; // 正确图片
        List<Integer> distractorAssetsId; // 干扰项
    }
}
