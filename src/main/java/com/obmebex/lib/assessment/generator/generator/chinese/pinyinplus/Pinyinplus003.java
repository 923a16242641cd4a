/*
 * Builds a drag-and-match question with four question images, each above a groove that serves as
 * its drop target, and four draggable answer images in a shuffled row below. serialize draws a
 * group number and saves it as assetNo. deserialize restores it as level and calls prepare.
 * createTemplate loads the images from the level's subfolder and attaches to each answer the
 * action pickImage returns for its flat position. It then gives the template the answers, the
 * grooves and a shuffled reordering of the answers.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.pinyinplus;

import app.framework.base.log.Log;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Pinyinplus003 extends DragMatchGenerator {
    private int level;
    private final int groupCount = 4;
    private final int optionCount = 5;
    /**
     * Every drop target uses this one groove texture.
     */
    private final Asset grooveAsset = new Asset(getAssetFolder(), "groove");
    /**
     * Applied as the left and right margin of both the grooves and the answer sprites, so both
     * rows get the same horizontal spacing.
     */
    private final float cellSize = 40f;

    @Override
    public String serialize(String seed) {
        Log.info(seed);

        // This local shadows the field; the value reaches createTemplate only through the saved
        // assetNo.
        int level = ListShuffler.randomInt(1, groupCount + 1, true);

        Pinyinplus003Save save = new Pinyinplus003Save();
        save.assetNo = level;

        return new Json().toJson(save, Pinyinplus003Save.class);
    }

    public static class Pinyinplus003Save {
        int assetNo;
    }

    @Override
    public void deserialize(String qonData) {
        Pinyinplus003Save save = new Json().fromJson(Pinyinplus003Save.class, qonData);
        level = save.assetNo;

        prepare(new Action[0]);
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate qon = new DragMatchTemplate(factory, -1);
        qon.setInstruction(getInstruction());

        VerticalLayout contentPanelLayout = new VerticalLayout();
        contentPanelLayout.setGravity(17);
        qon.dragPanel.addChild(contentPanelLayout);

        String assetFolder = getAssetFolder();

        HorizontalLayout questionLayout = new HorizontalLayout();
        questionLayout.setGravity(17);
        questionLayout.setMarginTop(40f);
        contentPanelLayout.addChild(questionLayout);

        List<Entity> questionDropTargets = new ArrayList<>();
        // Column i stacks question_(i+1) above its groove in one vertical layout, and
        // questionDropTargets keeps the grooves in that left-to-right order.
        for (int i = 0; i < 4; i++) {
            VerticalLayout questionSpriteLayout = new VerticalLayout();
            questionSpriteLayout.setGravity(17);
            questionLayout.addChild(questionSpriteLayout);

            Asset questionAsset = new Asset(assetFolder, level + "/question_" + (i + 1));
            Entity questionEntity = factory.createSprite(questionAsset.texture);
            questionEntity.setGravity(17);
            questionSpriteLayout.addChild(questionEntity);

            Entity dropTarget = factory.createSprite(grooveAsset.texture);
            dropTarget.setMarginTop(20f);
            dropTarget.setGravity(17);
            dropTarget.setMarginLeft(cellSize);
            dropTarget.setMarginRight(cellSize);

            questionSpriteLayout.addChild(dropTarget);

            questionDropTargets.add(dropTarget);

        }

        List<Asset> answerAssets = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Answer files are numbered like the questions, answer_1 to answer_4 in the level's
            // subfolder.
            Asset answerAsset = new Asset(assetFolder, level + "/answer_" + (i + 1));
            answerAssets.add(answerAsset);
        }

        List<SpriteEntity> allQuestions = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            SpriteEntity question = factory.createSprite(answerAssets.get(i).texture);
            // The flat index is (level - 1) * 4 + i; for example, level 2 with i = 1 gives 5, the
            // sixth table entry.
            attachAction(question, pickImage((level - 1) * 4 + i));
            allQuestions.add(question);
        }


        // A separate list, so the shuffle changes only the display order; allQuestions keeps file
        // order, which the action indices and setMatches depend on.
        List<Entity> questions = new ArrayList<>();  //a group of answers to display at the bottom.
        questions.addAll(allQuestions);
        ListShuffler.shuffle(questions);

        // orderContainer: the row showing the shuffled answers
        HorizontalLayout orderContainer = new HorizontalLayout();
        orderContainer.setGravity(17);
        orderContainer.setMarginTop(60f);

        for (Entity questionEntity : questions) {
            questionEntity.setMarginLeft(cellSize);
            questionEntity.setMarginRight(cellSize);
            questionEntity.setGravity(17);
            orderContainer.addChild(questionEntity);
        }

        contentPanelLayout.addChild(orderContainer);

        // A new shuffle on every createTemplate call, independent of the bottom row's display
        // shuffle.
        List<Integer> choices = ListUtils.range(0, 4);
        ListUtils.shuffle(choices);
        qon.setMatches(allQuestions, questionDropTargets, ListUtils.reorder(allQuestions, choices));
        qon.dragPanel.setGravity(17);
        return qon;
    }

    /**
     * The parameter is a flat index with four entries per level; the table holds 24 entries, so
     * only 0 to 23 are valid and any other value throws ArrayIndexOutOfBoundsException.
     */
    private Action pickImage(int level) {
        // The array is rebuilt on every call.
        Action[] images = new Action[] {
                Vocabulary.word_pinyinplus00301, Vocabulary.word_pinyinplus00302,
                Vocabulary.word_pinyinplus00303, Vocabulary.word_pinyinplus00304,
                Vocabulary.word_pinyinplus00305, Vocabulary.word_pinyinplus00306,
                Vocabulary.word_pinyinplus00307, Vocabulary.word_pinyinplus00308,
                Vocabulary.word_pinyinplus00309, Vocabulary.word_耳,
                Vocabulary.word_pinyinplus00311, Vocabulary.word_pinyinplus00312,
                Vocabulary.word_pinyinplus00313, Vocabulary.word_pinyinplus00314,
                Vocabulary.word_pinyinplus00315, Vocabulary.word_pinyinplus00316,
                Vocabulary.word_pinyinplus00317, Vocabulary.word_pinyinplus00318,
                Vocabulary.word_pinyinplus00319, Vocabulary.word_pinyinplus00320,
                Vocabulary.word_pinyinplus00321, Vocabulary.word_pinyinplus00322,
                Vocabulary.word_pinyinplus00321, Vocabulary.word_pinyinplus00324,
        };

        return images[level];
    }
}
