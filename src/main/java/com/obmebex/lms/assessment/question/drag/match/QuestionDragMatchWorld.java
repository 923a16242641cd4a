/*
 * Runs a drag-and-drop matching question: pair entities are dropped onto destination entities, and
 * answers tracks each pair's current destination id for the question. showInput and showAnswer lay
 * the pairs out from review input or from the first answer pair map, then refresh the entitySet
 * bounds.
 */
package com.obmebex.lms.assessment.question.drag.match;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.assessment.qon.type.drag.DragMatchQuestion;
import com.obmebex.lib.assessment.widget.drag.DragMatchLayout;
import com.obmebex.lms.assessment.question.drag.DragPairEntity;
import com.obmebex.lms.assessment.question.drag.QuestionDragBaseWorld;

import java.util.HashMap;

/**
 * 拖放配对题
 */
public class QuestionDragMatchWorld extends QuestionDragBaseWorld<DragMatchQuestion, DragMatchLayout> {

    public static final String TAG = "QuestionDragMatchWorld";

    /**
     * Maps a pair id to its destination id; a pair on a placeholder or on no target has no entry.
     */
    private HashMap<String, String> answers = new HashMap<>();

    public QuestionDragMatchWorld(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    @Override
    public void resetInput() {
        for (Entity e : pairEntities) {
            ((DragPairEntity) e).revertToOrigin();
        }
    }

    @Override
    public void onQuestionEnd() {
        super.onQuestionEnd();

        for (Entity e : pairEntities) {
            entitySet.add(e);
        }
    }

    /**
     * 回放
     */
    @Override
    public void showInput() {
        // The layout is adjusted before snapping, and bounds are refreshed only after every pair
        // has moved.
        adjustLayout();
        HashMap<String, String> input = reviewQuestion.getInput();
        for (DragPairEntity pairEntity : pairEntities) {
            String dst = input.get(pairEntity.getId());
            if (dst != null) {
                pairEntity.snapTo(layout.findEntity(dst));
            }
        }
        entitySet.updateBounds();
    }

    /**
     * 显示答案
     */
    @Override
    public void showAnswer() {
        adjustLayout();
        for (DragPairEntity pairEntity : pairEntities) {
            // Pairs with no entry in the answer map keep their place.
            String dst = question.getFirstPair().get(pairEntity.getId());
            if (dst != null) {
                pairEntity.snapTo(layout.findEntity(dst));
            }
        }
        entitySet.updateBounds();
    }

    @Override
    public void enableInput() {
        for (Entity pairEntity : pairEntities) {
            pairEntity.setTouchEnabled(true);
        }
    }

    @Override
    public void disableInput() {
        for (Entity pairEntity : pairEntities) {
            pairEntity.setTouchEnabled(false);
        }
    }

    @Override
    public void onPairChanged(DragPairEntity pair, Entity newTarget, Entity oldTarget) {
        // Any old entry is removed first, so a drop onto a placeholder or onto nothing clears the
        // pair's answer.
        if (answers.containsKey(pair.getId())) {
            answers.remove(pair.getId());
        }
        if (newTarget != null && !placeholders.contains(newTarget)) {
            answers.put(pair.getId(), newTarget.getId());
        }
        // The full map is passed on every change, then navigation is refreshed.
        question.setInput(answers);
        updateNavigation();

        // Debug
        Gdx.app.log(TAG, "current answer size: " + answers.size());
    }
}
