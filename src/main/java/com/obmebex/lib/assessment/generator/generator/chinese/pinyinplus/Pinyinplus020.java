/*
 * Builds a listening drag-match question with two fixed layouts. Each layout shows a question
 * picture overlaid with empty drop slots at set coordinates, and below it a shuffled row of answer
 * pictures. serialize chooses the layout index and deserialize stores it. createOpening and
 * createTemplate read that index, so deserialize must come first. The index selects the slot count
 * (6 or 7), the slot coordinates and the asset folder, which is the index plus one.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.pinyinplus;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import core.shared.engine.text.NumberText;
import com.obmebex.gdx.model.action.Action;
import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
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

public class Pinyinplus020 extends DragMatchGenerator {
    /**
     * Only the chosen layout index is written to JSON.
     */
    public static class Config {
        int questionNo;
    }

    private final int setCount = 2;
    /**
     * Slot count per layout. Each entry must equal the length of the matching row of
     * slotPositions, because both the constructor and createTemplate loop over it.
     */
    private final int[] optionCounts = {6, 7};
    /**
     * Per-layout origin that the constructor subtracts from every slot position in that layout.
     */
    Vector2[] offsets = {new Vector2(171, 142), new Vector2(128, 142)};


    /**
     * Absolute slot coordinates for each layout, made relative to the layout's offset by the
     * constructor. As an instance field, the array is rebuilt for each generator, so the in-place
     * subtraction affects only that instance's copy.
     */
    Vector2[][] slotPositions = {
            {new Vector2(278, 142), new Vector2(380, 142), new Vector2(482, 142),
                    new Vector2(864, 142), new Vector2(172, 266), new Vector2(275, 266)},
            {new Vector2(189, 142), new Vector2(589, 142), new Vector2(690, 142),
                    new Vector2(793, 142), new Vector2(315, 266), new Vector2(218, 385),
                    new Vector2(372, 385)}
    };
    private int questionNo;

    public Pinyinplus020() {
        for (int i = 0; i < setCount; i++) {
            for (int j = 0; j < optionCounts[i]; j++) {
                // For example, layout 0 slot 0 becomes (278 - 171, 142 - 142) = (107, 0), and
                // layout 1 slot 0 becomes (189 - 128, 142 - 142) = (61, 0).
                slotPositions[i][j].x = slotPositions[i][j].x - offsets[i].x;
                slotPositions[i][j].y = slotPositions[i][j].y - offsets[i].y;
            }
        }
    }

    @Override
    public QuestionOpening createOpening() {
        ListeningQuestionOpening questionOpening = new ListeningQuestionOpening();
        QuestionAssetPair listeningAssets = QuestionAssets.load(getAssetFolder(), "listening");
        // The intro uses the shared "listening" assets, while the question items come from an
        // asset named by converting questionNo with NumberText.toText.
        QuestionAssetPair questionAssets = QuestionAssets.load(getAssetFolder(), NumberText.toText(questionNo));
        questionOpening.setIntroItems(QonFactory.createNumberTextList(listeningAssets.getItems()));
        questionOpening.setIntroText(listeningAssets.getText());
        questionOpening.setQuestionItems(QonFactory.createNumberTextList(questionAssets.getItems()));
        return questionOpening;
    }

    @Override
    public String serialize(String configuration) {
        Checks.parse(configuration);
        // questionNo indexes optionCounts and slotPositions, so createTemplate only works when it
        // is 0 or 1. The parsed configuration is discarded.
        int questionNo = ListShuffler.randomInt(0, setCount);

        Config configObject = new Config();
        configObject.questionNo = questionNo;
        return new Json().toJson(configObject, Config.class);
    }

    @Override
    public void deserialize(String configuration) {
        Config config = new Json().fromJson(Config.class, configuration);
        this.questionNo = config.questionNo;
        initStaticQon(new Action[0]);
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(qonFactory, -1);
        String d = getAssetFolder();
        template.setQuestion(getQuestion());

        VerticalLayout vl = new VerticalLayout();
        vl.setGravity(17);
        template.dragPanel.addChild(vl);

        AbsoluteLayout al = new AbsoluteLayout();
        al.setGravity(17);
        vl.addChild(al);

        vl.setSpacing(70);

        // Asset folders are numbered from 1, so layout 0 reads "1/question".
        Asset question = new Asset(d, (questionNo + 1) + "/question");
        Entity questionEntity = qonFactory.createSprite(question.texture);
        questionEntity.setGravity(17);
        questionEntity.setMarginBottom(10);
        al.addChild(questionEntity);

        List<Entity> dragEntityList = new ArrayList<>();
        // Creates one empty 70 by 70 slot per option and places it at the layout's precomputed
        // coordinates, inside the same AbsoluteLayout as the question picture.
        for (int j = 0; j < optionCounts[questionNo]; j++) {
            Entity slot = qonFactory.createEmptyEntity();
            slot.setWidth(70);
            slot.setHeight(70);

            slot.setProperty("layout_x", slotPositions[questionNo][j].x);
            slot.setProperty("layout_y", slotPositions[questionNo][j].y);
            al.addChild(slot);
            dragEntityList.add(slot);
        }
        List<SpriteEntity> answers = new ArrayList<>();
        // answers keeps asset order, so answer_(j + 1) shares index j with slot j in
        // dragEntityList.
        for (int j = 0; j < optionCounts[questionNo]; j++) {
            Asset answer = new Asset(d, (questionNo + 1) + "/answer_" + (j + 1));
            answers.add(qonFactory.createSprite(answer.texture));
        }
        // Only this shuffled copy sets the order of the row shown below the picture; answers
        // itself stays in asset order.
        List<SpriteEntity> targetEntityList = new ArrayList<>();
        targetEntityList.addAll(answers);
        ListShuffler.shuffle(targetEntityList);
        HorizontalLayout hl = new HorizontalLayout();
        hl.setSpacing(60);

        for (SpriteEntity target : targetEntityList) {
            target.setMarginTop(30);
            target.setMarginBottom(30);
            hl.addChild(target);
        }

        vl.addChild(hl);


        // bonusEntityList is answers rearranged by a shuffled index list, giving a random
        // permutation of the same sprites.
        List<Integer> bonusList = ListUtils.range(0, answers.size());
        ListUtils.shuffle(bonusList);
        List<SpriteEntity> bonusEntityList = ListUtils.reorder(answers, bonusList);

        // setMatchData receives the answers in asset order, the slots in matching order and the
        // permuted list.
        template.setMatchData(answers, dragEntityList, bonusEntityList);
        template.dragPanel.setGravity(17);
        return template;


    }
}
