/*
 * Builds a drag-and-match pinyin question. serialize picks a random question number and stores it
 * as JSON. deserialize reads it back into questionIndex and calls initQuestion. createTemplate
 * then uses that index to load the numbered asset folder, pick the vocabulary word and place the
 * single drop slot. The word sprite and the question body sit side by side above a row of three
 * shuffled answer sprites. questionIndex must be restored before createTemplate runs, because
 * every lookup there depends on it.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.pinyin;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Pinyin009 extends DragMatchGenerator {

    /**
     * Number of questions. It bounds the random pick in serialize and the constructor loop, and
     * must match the lengths of positions and of the word array in getQuestionWord.
     */
    private final int vectorCount = 11;
    /**
     * Drop-slot offset for each question, indexed by questionIndex. The x values here are raw and
     * are reduced by whiteSpace in the constructor.
     */
    Vector2[] positions = {
            new Vector2(473,2),
            new Vector2(432,2),
            new Vector2(356,2),
            new Vector2(430,2),
            new Vector2(262,2),
            new Vector2(261,2),
            new Vector2(261,2),
            new Vector2(472,2),
            new Vector2(472,2),
            new Vector2(472,2),
            new Vector2(359,2)
    };

    private final int whiteSpace = 140;
    private int questionIndex; //from 0

    /**
     * positions is an instance field and is initialised afresh for each object, so the shift is
     * applied once per instance. For example, the first x of 473 becomes 333.
     */
    public Pinyin009() {
        // shift every position left by the white space
        for (int i = 0; i < vectorCount; i++) {
            positions[i].x -= whiteSpace;
        }
    }

    /**
     * Maps a zero-based question index to its vocabulary word: index 0 gives word_pinyin00901 and
     * index 10 gives word_pinyin00911.
     */
    private Action getQuestionWord(int i) {
        Action[] AssetList = {
                Vocabulary.word_pinyin00901, Vocabulary.word_pinyin00902, Vocabulary.word_pinyin00903,
                Vocabulary.word_pinyin00904, Vocabulary.word_pinyin00905, Vocabulary.word_pinyin00906,
                Vocabulary.word_pinyin00907, Vocabulary.word_pinyin00908, Vocabulary.word_pinyin00909,
                Vocabulary.word_pinyin00910, Vocabulary.word_pinyin00911
        };

        return AssetList[i];
    }

    @Override
    public String serialize(String difficulty) {
        Checks.parse(difficulty);

        QuestionData qd = new QuestionData();
        // The chosen number is stored zero-based. Asset folders are one-based, so createTemplate
        // adds 1.
        int index = ListShuffler.randomInt(0, vectorCount);
        qd.questionNo = index;

        return new Json().toJson(qd, QuestionData.class);
    }

    @Override
    public void deserialize(String questData) {
        Json json = new Json();
        QuestionData qd = json.fromJson(QuestionData.class, questData);
        // The index is restored before initQuestion is called, so anything initQuestion builds
        // sees the saved question.
        questionIndex = qd.questionNo;
        initQuestion();
    }

    @Override
    public DragMatchTemplate createTemplate() {

        DragMatchTemplate template = new DragMatchTemplate(qonFactory, -1);

        template.setPickingPanel(createPickingPanel());

        // vertical layout
        VerticalLayout head = new VerticalLayout();
        head.setGravity(17);
        template.dragPanel.addChild(head);

        String path = getPath();
        HorizontalLayout imgLayout = new HorizontalLayout();
        imgLayout.setGravity(17);
        imgLayout.setMarginTop(50);
        head.addChild(imgLayout);

        // word entity
        Asset question;
        // Folders are numbered from 1, so questionIndex 0 loads "1/question_1".
        question = new Asset(path, (questionIndex+1)+"/question_1");
        Entity qEntity = qonFactory.createSprite(question.texture);
        qEntity.setGravity(17);
        // Tags the word sprite with its vocabulary word and the integer 0 through the base-class
        // helpers.
        putEntityValue(qEntity, getQuestionWord(questionIndex));
        putEntityInt(qEntity, 0);
        qEntity.setMarginRight(10);
        imgLayout.addChild(qEntity);

        // absolute layout
        AbsoluteLayout absoluteLayout = new AbsoluteLayout();
        absoluteLayout.setGravity(17);
        imgLayout.addChild(absoluteLayout);

        // question body
        question = new Asset(path, (questionIndex+1)+"/question_2");
        Entity imgEntity =  qonFactory.createSprite(question.texture);
        imgEntity.setGravity(17);
        absoluteLayout.addChild(imgEntity);

        // The placeholder is the only drop target. It sits in the same absolute layout as the
        // question body, at the offset positions[questionIndex].
        PlaceholderEntity emp = qonFactory.createPlaceholder();
        emp.setWidth(138);
        emp.setHeight(154);

        emp.setProperty("layout_x", positions[questionIndex].x);
        emp.setProperty("layout_y", positions[questionIndex].y);
        absoluteLayout.addChild(emp);

        int answerCount = 3;
        List<SpriteEntity> answerList = new ArrayList<>();

        // Loads answer_1 to answer_3 from the question's folder in file order; answerList keeps
        // that order.
        for (int i = 0; i < answerCount; i++) {
            question = new Asset(path, (questionIndex+1)+"/answer_" + (i+1) );
            SpriteEntity sEntity = qonFactory.createSprite(question.texture);
            answerList.add(sEntity);
        }

        // randomly answerList
        List<SpriteEntity> tmpList = new ArrayList<>();
        tmpList.addAll(answerList);
        ListShuffler.shuffle(tmpList);


        // layout
        HorizontalLayout answerLayout = new HorizontalLayout();
        answerLayout.setMarginTop(60);
        for(SpriteEntity e : tmpList) {
            e.setMarginLeft(60);
            e.setMarginRight(60);
            answerLayout.addChild(e);
        }

        head.addChild(answerLayout);

        // Builds the indices 0 to 2 and shuffles them. answerList reordered by those indices is
        // passed as the third argument, beside the file-ordered answers and the one-element target
        // list.
        List<Integer> graIndices = ListUtils.range(0, answerList.size());
        ListUtils.shuffle(graIndices);
        template.setDragMatch(answerList, new ArrayList<>(Arrays.asList(emp)), ListUtils.reorder(answerList, graIndices));

        template.dragPanel.setGravity(17);

        return template;
    }

    public static class QuestionData {
        int questionNo;
    }
}
