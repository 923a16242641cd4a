/*
 * Builds a listening drag-and-match question. An opening plays a shared listening prompt and shows
 * the text for the chosen set, and then three answer pictures must be dragged onto three invisible
 * slots placed over one question picture. serialize stores a random set number as JSON, and
 * deserialize restores assetNo and builds questionAsset from it. Both createOpening and
 * createTemplate read these values, so deserialize must come first. The constructor converts the
 * absolute slot coordinates into offsets by subtracting each set's offset vector, and
 * createTemplate writes the results into each slot's layout_x and layout_y.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import core.shared.engine.text.NumberText;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.opening.ListeningQuestionOpening;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Sentence008 extends DragMatchGenerator {
    public static class SavedAsset {
        int assetNo;
    }

    private final int pairCount = 5;
    private final int optionCount = 3;
    private final float spacing = 20;

    private int assetNo;
    private Asset questionAsset;

    @Override
    public QuestionOpening createOpening() {
        // The question text and sound come from the package's "listening" pair. The answer text
        // comes from a pair whose name NumberText.toText produces from assetNo - 1, so it depends
        // on deserialize having set assetNo.
        ListeningQuestionOpening questionOpening = new ListeningQuestionOpening();
        // 开头的声音
        QuestionAssetPair openingListenAssetPair = QuestionAssets.load(getAssetPackage(), "listening");
        questionOpening.setQuestionText(QonFactory.createNumberTextList(openingListenAssetPair.getText()));
        questionOpening.setQuestionSound(openingListenAssetPair.getAudio());
        // 题号对应的文字
        QuestionAssetPair dragonAssetPair = QuestionAssets.load(getAssetPackage(), NumberText.toText(assetNo - 1));
        questionOpening.setAnswerText(QonFactory.createNumberTextList(dragonAssetPair.getText()));

        return questionOpening;
    }

    @Override
    public String serialize(String seed) {
        Checks.check(seed);
        SavedAsset savedAsset = new SavedAsset();
        // Draws the set number from 1 to pairCount with the flag passed as true; the seed goes
        // only to Checks.check.
        savedAsset.assetNo = ListShuffler.randomInt(1, pairCount, true);
        return new Json().toJson(savedAsset, SavedAsset.class);
    }

    @Override
    public void deserialize(String request) {
        SavedAsset savedAsset = new Json().fromJson(SavedAsset.class, request);
        this.assetNo = savedAsset.assetNo;

        // Builds a path such as "2/question" for set 2; createTemplate reads
        // questionAsset.texture, so the field stays null until this line has run.
        questionAsset = new Asset(getAssetPackage(), assetNo + "/question");

        setActions(new Action[0]);
    }

    @Override
    public DragMatchTemplate createTemplate() {

        DragMatchTemplate res = new DragMatchTemplate(qonFactory, -1);

        res.setTitle(getTitle());

        // 1. 素材布局：图片列表以及位置列表

        List<Entity> draggableItemSlots = new ArrayList<>();
        // 2. 素材初始化
        String assetPackage = getAssetPackage();
        // 获取答案组的picture
        List<SpriteEntity> choicepictures = new ArrayList<>();
        // Loads optionCount answers per set, so set 1 loads "1/answer_1" through "1/answer_3".
        for (int i = 0; i < optionCount; ++i) {
            Asset asset = new Asset(assetPackage, assetNo + "/answer_" + (i + 1));
            SpriteEntity spriteEntity = qonFactory.createSprite(asset.texture);
            choicepictures.add(spriteEntity);
        }
        //获取答案框
        List<Integer> randomIndexList = ListUtils.range(0, optionCount);
        ListShuffler.shuffle(randomIndexList);

        // Slots are bare 130 by 70 entities positioned from the offset table, so set 3 slot 1 gets
        // 805 - 85 = 720 and 181 - 181 = 0.
        for (int i = 0; i < optionCount; i++) {
            Entity draggableItemSlot = qonFactory.createEntity();

            draggableItemSlot.setHeight(70);
            draggableItemSlot.setWidth(130);

            draggableItemSlot.setProperty("layout_x", targetPositions[assetNo - 1][i].x);
            draggableItemSlot.setProperty("layout_y", targetPositions[assetNo - 1][i].y);

            draggableItemSlots.add(draggableItemSlot);
        }
        res.setMatches(choicepictures, draggableItemSlots, ListUtils.reorder(choicepictures, randomIndexList));


        // 3. 布局
        // 问题布局
        VerticalLayout verticalLayout = new VerticalLayout();
        verticalLayout.setMarginTop(40);

        res.dragPanel.addChild(verticalLayout);
        // 顶部占位布局
        AbsoluteLayout topLayout = new AbsoluteLayout();
        topLayout.setGravity(17);
        verticalLayout.addChild(topLayout);

        // 问题
        AbsoluteLayout speakLayout = new AbsoluteLayout();
        speakLayout.setGravity(17);
        speakLayout.setMarginTop(40);
        verticalLayout.addChild(speakLayout);

        // The question picture is added before the slots in the same absolute layout, and slot j
        // stays matched to answer j through the list order given to setMatches.
        speakLayout.addChild(qonFactory.createSprite(questionAsset.texture));
        for (int j = 0; j < optionCount; j++) {
            speakLayout.addChild(draggableItemSlots.get(j));
        }

        // 选项 选项横排布局
        FrameLayout choiceFrameLayout = new FrameLayout();
        choiceFrameLayout.setGravity(17);
        choiceFrameLayout.setMarginTop(50);
        verticalLayout.addChild(choiceFrameLayout);

        HorizontalLayout choiceLayout = new HorizontalLayout();
        choiceLayout.setGravity(17);
        choiceFrameLayout.addChild(choiceLayout);

        // 答案
        List<Integer> choiceIndexList = ListUtils.range(0, optionCount);
        // Shuffled separately from randomIndexList, so the order of the choice row does not follow
        // the setMatches argument.
        ListShuffler.shuffle(choiceIndexList);
        for (int i = 0; i < optionCount; i++) {
            SpriteEntity answer = choicepictures.get(choiceIndexList.get(i));
            answer.setMarginLeft(50);
            answer.setMarginRight(50);

            choiceLayout.addChild(answer);
        }
        res.dragPanel.setGravity(17);
        return res;
    }

    //偏移
    Vector2[] offsets = {
            new Vector2(146, 181),
            new Vector2(146, 181),
            new Vector2(85, 181),
            new Vector2(143, 181),
            new Vector2(175, 181),
    };
    /**
     * Absolute coordinates until the constructor runs, offsets afterwards. For set 1 slot 2, 272 -
     * 146 = 126 and 322 - 181 = 141, and set 4 slot 0 becomes 0, 0.
     */
    Vector2[][] targetPositions = {
            {
                    new Vector2(332, 181),
                    new Vector2(750,181),
                    new Vector2(272,322),

            },
            {
                    new Vector2(397, 181),
                    new Vector2(869,181),
                    new Vector2(213,322),

            },
            {
                    new Vector2(271, 181),
                    new Vector2(805,181),
                    new Vector2(271,322),

            },
            {
                    new Vector2(143, 181),
                    new Vector2(654,181),
                    new Vector2(213,322),
            },
            {
                    new Vector2(175, 181),
                    new Vector2(836,181),
                    new Vector2(714,322),
            },
    };

    //目标位置-初始位置=目标偏移
    public Sentence008(){
        // Runs after the field initializers on per-instance vectors, so each target is shifted
        // once. The bounds pairCount and optionCount match the five rows and three columns of the
        // table.
        for(int i=0;i<pairCount;i++){
            for(int j=0;j<optionCount;j++){
                targetPositions[i][j].x-=offsets[i].x;
                targetPositions[i][j].y-=offsets[i].y;
            }
        }
    }
}
