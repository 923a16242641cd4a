/*
 * Builds a drag-and-match question in which each of two or three question pictures has an
 * invisible drop slot at a fixed coordinate, with the answer pictures in a shuffled row below.
 * serialize stores a random set number from 1 to pairCount as JSON, and deserialize restores it
 * into assetNo. Every per-set table is indexed by assetNo - 1, so createTemplate and
 * getTextureRegion depend on deserialize having run first. The constructor turns the target
 * coordinate table into offsets from the origin table, and createTemplate writes those offsets
 * into each slot's layout_x and layout_y properties.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import app.vocabulary.Vocabulary;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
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
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Sentence007 extends DragMatchGenerator {

    // 题目总数
    private final int pairCount = 6;

    //每道题的答案数
    private final int[] answerCounts = {2, 2, 3, 3, 3, 3};

    // 拖动 UI 尺寸
    private final float spacing = 20;

    private int assetNo;

    private Asset questionAsset;

    public static class SavedAsset {
        int assetNo;
    }

    // 每道题在列表中的起始序号
    private final int[] answerOffsets = {1, 3, 5, 8, 11, 14};

    /**
     * The offset minus one gives the zero-based start of the set, and the zero-based question
     * index is added to it. Set 4 with index 1 gives 8 + 1 - 1 = 8, which is word_sentence00709.
     */
    private Action getTextureRegion(int index) {
        Action[] textureRegionList = new Action[]{
                Vocabulary.word_sentence00701,
                Vocabulary.word_sentence00702,
                Vocabulary.word_sentence00703,
                Vocabulary.word_sentence00704,
                Vocabulary.word_sentence00705,
                Vocabulary.word_sentence00706,
                Vocabulary.word_sentence00707,
                Vocabulary.word_sentence00708,
                Vocabulary.word_sentence00709,
                Vocabulary.word_sentence00710,
                Vocabulary.word_sentence00711,
                Vocabulary.word_sentence00712,
                Vocabulary.word_sentence00713,
                Vocabulary.word_sentence00714,
                Vocabulary.word_sentence00715,
                Vocabulary.word_sentence00716,
        };

        return textureRegionList[answerOffsets[assetNo - 1] + index -1 ];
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
        // Creates one answer sprite per answer of the set, so set 2 loads "2/answer_1" and
        // "2/answer_2".
        for (int i = 0; i < answerCounts[assetNo - 1]; ++i) {
            Asset asset = new Asset(assetPackage, assetNo + "/answer_" + (i + 1));
            SpriteEntity spriteEntity = qonFactory.createSprite(asset.texture);
            choicepictures.add(spriteEntity);
        }

        //获取答案框
        List<Integer> randomIndexList = ListUtils.range(0, answerCounts[assetNo - 1]);
        ListShuffler.shuffle(randomIndexList);

        // Slots are bare 74 by 74 entities with no texture. Their positions come from the offset
        // table built in the constructor, so set 1 slot 0 gets 843 - 175 = 668 and 307 - 307 = 0.
        for (int i = 0; i < answerCounts[assetNo - 1]; i++) {
            Entity draggableItemSlot = qonFactory.createEntity();

            draggableItemSlot.setWidth(74);
            draggableItemSlot.setHeight(74);

            draggableItemSlot.setProperty("layout_x", targetPositions[assetNo - 1][i].x);
            draggableItemSlot.setProperty("layout_y", targetPositions[assetNo - 1][i].y);

            draggableItemSlots.add(draggableItemSlot);
        }
        // Slots were created in question order, and slot i is later placed in question row i
        // beside picture i.
        res.setMatches(choicepictures, draggableItemSlots, ListUtils.reorder(choicepictures, randomIndexList));


        // 3. 布局
        // 问题布局
        VerticalLayout verticalLayout = new VerticalLayout();
        verticalLayout.setMarginTop(20);

        res.dragPanel.addChild(verticalLayout);


        // 问题
        for (int j = 0; j < answerCounts[assetNo - 1]; j++) {
            // Each row is its own absolute layout, and the picture is added before that row's
            // slot, whose layout_x and layout_y offsets were set earlier.
            AbsoluteLayout questionLayout = new AbsoluteLayout();
            questionLayout.setGravity(3);
            questionLayout.setMarginTop(50);

            verticalLayout.addChild(questionLayout);

            Asset questionAsset = new Asset(assetPackage, assetNo + "/question_" + (j + 1));
            SpriteEntity pictureEntity = qonFactory.createSprite(questionAsset.texture);
            // Binds the action for question j through the per-set offset, so the same j maps to
            // different entries in different sets.
            Action img =getTextureRegion(j);
            bindAction(pictureEntity, img);


            questionLayout.addChild(pictureEntity);
            questionLayout.addChild(draggableItemSlots.get(j));
        }

        // 选项
        // 选项横排布局
        FrameLayout choiceFrameLayout = new FrameLayout();
        choiceFrameLayout.setGravity(17);
        choiceFrameLayout.setMarginTop(60);
        verticalLayout.addChild(choiceFrameLayout);

        HorizontalLayout choiceLayout = new HorizontalLayout();
        choiceLayout.setGravity(17);

        choiceFrameLayout.addChild(choiceLayout);

        // 答案
        List<Integer> choiceIndexList = ListUtils.range(0, answerCounts[assetNo - 1]);
        ListShuffler.shuffle(choiceIndexList);
        for (int i = 0; i < answerCounts[assetNo - 1]; i++) {
            Entity answer = choicepictures.get(choiceIndexList.get(i));

            answer.setMarginLeft(60);
            answer.setMarginRight(60);

            choiceLayout.addChild(answer);
        }


        res.dragPanel.setGravity(17);
        return res;
    }

    //每道题的位置-初始位置
    Vector2[][] originPositions = {
            {
                    new Vector2(175, 307),
                    new Vector2(174, 142),
            },
            {
                    new Vector2(175, 140),
                    new Vector2(175, 301),
            },
            {
                    new Vector2(177, 124),
                    new Vector2(177, 232),
                    new Vector2(177, 356),

            },
            {
                    new Vector2(183, 127),
                    new Vector2(181, 235),
                    new Vector2(176, 357),
            },
            {
                    new Vector2(179, 127),
                    new Vector2(180, 235),
                    new Vector2(180, 357),

            },
            {
                    new Vector2(176, 127),
                    new Vector2(176, 235),
                    new Vector2(176, 359),
            },
    };
    //每道题的位置-目标位置
   Vector2[][] targetPositions = {
            {
                    new Vector2(843, 307),
                    new Vector2(662, 142),
            },
            {
                    new Vector2(251, 140),
                    new Vector2(277, 301),
            },
            {
                    new Vector2(234, 124),
                    new Vector2(282, 232),
                    new Vector2(579, 356),

            },
            {
                    new Vector2(387, 125),
                    new Vector2(387, 235),
                    new Vector2(330, 357),
            },
            {
                    new Vector2(235, 125),
                    new Vector2(488, 235),
                    new Vector2(436, 357),

            },
            {
                    new Vector2(279, 125),
                    new Vector2(432, 235),
                    new Vector2(676, 358),
            },
    };


    //目标位置-初始位置=目标偏移
    public Sentence007(){
        // Runs after the field initializers, so both tables already exist. Each instance builds
        // its own Vector2 objects, so the subtraction is applied only once per vector. The bounds
        // use pairCount and answerCounts, which match the row count and row lengths of both
        // tables.
        for(int i=0;i<pairCount;i++){
            for(int j=0;j<answerCounts[i];j++){
                targetPositions[i][j].x-=originPositions[i][j].x;
                targetPositions[i][j].y-=originPositions[i][j].y;
            }
        }
    }
}
