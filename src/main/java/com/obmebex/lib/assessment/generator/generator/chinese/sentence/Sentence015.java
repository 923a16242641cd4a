/*
 * Builds a drag-and-match question from one of six picture sets: two question images, each with
 * two drop slots, and four answer pictures to drag into them. serialize picks the set number and
 * deserialize restores it. createTemplate places the slots by slotPositions in an absolute row
 * beside each question image, then lays the answer pictures out below in a shuffled row. The
 * constructor first rewrites slotPositions so that each slot is measured from its own row, which
 * is what those absolute rows use.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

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

public class Sentence015 extends DragMatchGenerator {

    private int assetIndex;

    private final int categoryCount = 6;
    private final int questionCount = 2;
    private final float gap = 20f;
    private final int answerCount = 4;  //每一题答案数目

    /**
     * For each set, the reference point of question row 1 and question row 2. The constructor
     * subtracts these from slotPositions.
     */
    Vector2[][] slotOffsets = {{new Vector2(64, 167), new Vector2(64, 325)}, {new Vector2(175, 167), new Vector2(175, 325)}, {new Vector2(175, 167), new Vector2(185, 325)}, {new Vector2(97, 167), new Vector2(98, 325)}, {new Vector2(145, 167), new Vector2(155, 325)}, {new Vector2(145, 167), new Vector2(145, 325)}};
    /**
     * For each set, the four slot positions in order: two in row 1, then two in row 2.
     */
    Vector2[][] slotPositions = {{new Vector2(64, 167), new Vector2(631, 167), new Vector2(64, 325), new Vector2(581, 325)}, {new Vector2(175, 167), new Vector2(570, 167), new Vector2(175, 325), new Vector2(619, 325)}, {new Vector2(175, 167), new Vector2(619, 167), new Vector2(342, 325), new Vector2(638, 325)}, {new Vector2(352, 167), new Vector2(647, 167), new Vector2(207, 325), new Vector2(551, 325)}, {new Vector2(253, 167), new Vector2(671, 167), new Vector2(155, 325), new Vector2(549, 325)}, {new Vector2(203, 167), new Vector2(596, 167), new Vector2(203, 325), new Vector2(549, 325)}};   //前一个是针对于不同图片的，后一个是一张图片内部的

    /**
     * Runs once per instance on that instance's own vectors, because the field initializers create
     * new arrays for each object.
     */
    public Sentence015() {
        // make every slot position relative to the question row it belongs to
        for (int i = 0; i < categoryCount; i++) {
            for (int j = 0; j < answerCount; j++) {
                // j / 2 picks the row, so slots 0 and 1 use the first offset and slots 2 and 3 use
                // the second. For set 1, slot 1 moves from (631, 167) to (567, 0), and slot 2
                // moves from (64, 325) to (0, 0).
                slotPositions[i][j].x -= slotOffsets[i][j / 2].x;
                slotPositions[i][j].y -= slotOffsets[i][j / 2].y;
            }
        }
    }

    public static class SaveData {
        int assetNo;
    }

    @Override
    public String serialize(String sceneTag) {
        Checks.check(sceneTag);

        // The set number is used as assetIndex - 1 to index both position tables and to form the
        // question audio index.
        int assetNo = ListShuffler.randomInt(1, categoryCount, true);

        SaveData saveData = new SaveData();
        saveData.assetNo = assetNo;

        return new Json().toJson(saveData, SaveData.class);
    }

    @Override
    public void deserialize(String saveData) {
        SaveData data = new Json().fromJson(SaveData.class, saveData);
        this.assetIndex = data.assetNo;

        setHintActions();
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(qonFactory, -1);

        template.setInstruction(getInstruction());

        List<Entity> answerImages = new ArrayList<>();
        String assetDirectory = getAssetDirectory();
        for (int i = 0; i < answerCount; i++) {
            // Answer pictures load from set/answer_1 to set/answer_4, so answerImages index i
            // holds file i + 1.
            Asset answerAsset = new Asset(assetDirectory, assetIndex + "/answer_" + (i + 1));
            Entity newImage = qonFactory.createSpriteFromTexture(answerAsset.texture);
            answerImages.add(newImage);
        }

        // A shuffled order of the four answer indices. ListUtils.reorder applies it, and the
        // result is passed to setMatchItems as the third list.
        List<Integer> answerOrder = ListUtils.range(0, answerCount);
        ListShuffler.shuffle(answerOrder);

        List<Entity> slots = new ArrayList<>();
        for (int i = 0; i < answerCount; i++) {
            Entity answerSlot = qonFactory.createPlaceholder();
            answerSlot.setWidth(75);
            answerSlot.setHeight(130);
            // These coordinates come from the row-relative table built in the constructor, since
            // each slot is added to its row's AbsoluteLayout.
            answerSlot.setProperty("layout_x", slotPositions[assetIndex - 1][i].x);
            answerSlot.setProperty("layout_y", slotPositions[assetIndex - 1][i].y);
            slots.add(answerSlot);
        }

        template.setMatchItems(answerImages, slots, ListUtils.reorder(answerImages, answerOrder));

        VerticalLayout contentLayout = new VerticalLayout();
        contentLayout.setMarginTop(40);
        template.dragPanel.addChild(contentLayout);

        for (int i = 0; i < questionCount; i++) {
            AbsoluteLayout row = new AbsoluteLayout();
            row.setMarginTop(40);
            contentLayout.addChild(row);

            Asset questionAsset = new Asset(assetDirectory, assetIndex + "/question_" + (i + 1));
            Entity imageEntity = qonFactory.createSpriteFromTexture(questionAsset.texture);
            // Two audio entries per set, so the index is (set - 1) * 2 + row. Set 3, row 1 gives
            // 5, which is word_sentence01506.
            attachAction(imageEntity, getQuestionAsset((assetIndex - 1) * 2 + i));
            row.addChild(imageEntity);
            imageEntity.setLayoutGravity(3);

            // Splits the slots evenly: row 0 takes slots 0 and 1, and row 1 takes slots 2 and 3.
            // This matches the j / 2 grouping used in the constructor.
            for (int j = i * answerCount / questionCount; j < (i + 1) * answerCount / questionCount; j++) {
                row.addChild(slots.get(j));
            }
        }

        FrameLayout dragAreaLayout = new FrameLayout();
        dragAreaLayout.setLayoutGravity(17);
        dragAreaLayout.setMarginTop(50);
        contentLayout.addChild(dragAreaLayout);

        HorizontalLayout selectionLayout = new HorizontalLayout();
        selectionLayout.setLayoutGravity(17);
        dragAreaLayout.addChild(selectionLayout);

        // A second, independent shuffle sets the left-to-right order of the draggable pictures, so
        // it need not match answerOrder.
        List<Integer> selections = ListUtils.range(0, answerCount);
        ListShuffler.shuffle(selections);
        for (int i = 0; i < answerCount; i++) {
            SpriteEntity entity = (SpriteEntity) answerImages.get(selections.get(i));
            entity.setMarginLeft(50);
            entity.setMarginRight(50);
            selectionLayout.addChild(entity);
        }

        template.dragPanel.setLayoutGravity(17);

        return template;
    }

    /**
     * Maps the row index (set - 1) * 2 + row to that question row's audio. Valid indices are 0 to
     * 11, two per set.
     */
    private Action getQuestionAsset(int index) {
        Action[] questionAssets = {Vocabulary.word_sentence01501,
                Vocabulary.word_sentence01502,
                Vocabulary.word_sentence01503,
                Vocabulary.word_sentence01504,
                Vocabulary.word_sentence01505,
                Vocabulary.word_sentence01506,
                Vocabulary.word_sentence01507,
                Vocabulary.word_sentence01508,
                Vocabulary.word_sentence01509,
                Vocabulary.word_sentence01510,
                Vocabulary.word_sentence01511,
                Vocabulary.word_sentence01512};

        return questionAssets[index];
    }
}
