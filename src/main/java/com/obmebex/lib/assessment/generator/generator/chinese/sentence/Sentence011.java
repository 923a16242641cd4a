/*
 * Builds a drag exercise in which four answer images from one of four numbered sets are dragged
 * into a row of four grooves. serialize draws the set number and stores it as JSON. deserialize
 * writes it to setNo, which createTemplate needs for the asset paths. createTemplate places the
 * grooves in a top row and the answer sprites in a shuffled row below. It then passes the answers,
 * the grooves and a separately shuffled answer order to setDragItems.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import app.vocabulary.Vocabulary;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * No question images are loaded; the groove sprites themselves are the question list given to
 * setDragItems.
 */
public class Sentence011 extends DragMatchGenerator {

    /**
     * Set number from deserialize, used as the asset subfolder; for example, set 2 reads
     * "2/answer_1" through "2/answer_4".
     */
    int setNo;
    private final int questionCount = 4;
    private final int answerCount = 4;
    private final Asset grooveAsset = new Asset(getAssetPath(), "groove");
    /**
     * Margin used on both sides of each groove and answer sprite, and above each groove.
     */
    private final float gap = 20;
    @Override
    public String serialize(String level) {
        Checks.check(level);
        Sentence011Data save = new Sentence011Data();
        // The local shadows the field, so only the saved JSON carries the drawn set.
        int setNo = ListShuffler.randomInt(1, 4, true);
        save.assetNo = setNo;
        return new Json().toJson(save, Sentence011Data.class);
    }

    @Override
    public void deserialize(String saveData) {
        this.setNo = new Json().fromJson(Sentence011Data.class, saveData).assetNo;
        setActions(new Action[0]);
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(entityFactory, -1);
        template.setInstruction(getInstruction());


        VerticalLayout container = new VerticalLayout();
        container.setGravity(17);
        template.dragPanel.addChild(container);


        //加载各个资源
        String templateAssetPath = getAssetPath();

        HorizontalLayout questionsContainer = new HorizontalLayout();
        questionsContainer.setGravity(17);
        questionsContainer.setMarginTop(70);
        container.addChild(questionsContainer);
        List<Entity> questions = new ArrayList<>();
        // Each groove sits in its own vertical layout so that it gets side margins; the grooves
        // are collected in placement order as the drop targets.
        for (int i = 0; i < questionCount; i++) {
            VerticalLayout grooveLayout = new VerticalLayout();
            grooveLayout.setGravity(17);
            grooveLayout.setMarginLeft(gap);
            grooveLayout.setMarginRight(gap);
            questionsContainer.addChild(grooveLayout);
            Entity groove = super.entityFactory.createSprite(grooveAsset.texture);
            groove.setMarginTop(gap);
            groove.setGravity(17);
            grooveLayout.addChild(groove);
            questions.add(groove);
        }

        //初始化
        List<Entity> answerItems = new ArrayList<>();
        for (int i = 0; i < answerCount; i++) {
            Asset asset = new Asset(templateAssetPath, setNo + "/answer_" + (i + 1));

            Entity answerItem = entityFactory.createSprite(asset.texture);

            answerItems.add(answerItem);
        }


        // This shuffle sets the display order of the lower row of answers.
        List<Entity> libItems = new ArrayList<>();
        libItems.addAll(answerItems);
        ListShuffler.shuffle(libItems);
        HorizontalLayout lib = new HorizontalLayout();
        lib.setGravity(17);
        lib.setMarginTop(160);
        for (Entity libItem : libItems) {
            libItem.setMarginLeft(gap);
            libItem.setMarginRight(gap);
            libItem.setGravity(17);
            lib.addChild(libItem);
        }
        container.addChild(lib);

        // sequence is shuffled on its own, so the answer order given to setDragItems as the third
        // argument can differ from the row shown.
        List<Integer> sequence = ListUtils.range(0, answerCount);
        ListUtils.shuffle(sequence);

        //设置拖拽表现
        template.setDragItems(answerItems, questions,
                ListUtils.reorder(answerItems, sequence));
        template.dragPanel.setGravity(17);
        return template;

    }

    private Action pickAnswerImage(int index) {
        Action[] actions = new Action[]{
                Vocabulary.word_sentence01101,Vocabulary.word_sentence01102,Vocabulary.word_sentence01103,Vocabulary.word_sentence01104,
                Vocabulary.word_sentence01105,Vocabulary.word_sentence01106,Vocabulary.word_sentence01107,Vocabulary.word_sentence01108,
                Vocabulary.word_sentence01109,Vocabulary.word_sentence01106,Vocabulary.word_sentence01111,Vocabulary.word_sentence01112,
                Vocabulary.word_sentence01105,Vocabulary.word_sentence01114,Vocabulary.word_sentence01115,Vocabulary.word_sentence01104


        };
        return actions[index];
    }

    /**
     * JSON payload holding only the set number.
     */
    public static class Sentence011Data {


        int assetNo;

    }
}
