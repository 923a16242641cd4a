/*
 * Runs a drag-and-place question in which pair entities are dragged onto targets found in the
 * layout. Each pair change updates availableNames, the ids of pairs resting off placeholders, and
 * hands that list to the question as its input. Review (onStep) and answer display (onPause) snap
 * the i-th pair entity to the layout entity named by the i-th input or answer string. onReset,
 * enableInput and disableInput switch touch on the pairs.
 */
package com.obmebex.lms.assessment.question.drag.place;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.assessment.qon.type.drag.DragPlaceQuestion;
import com.obmebex.lib.assessment.widget.drag.DragLayout;
import com.obmebex.lms.assessment.question.drag.DragPairEntity;
import com.obmebex.lms.assessment.question.drag.QuestionDragBaseWorld;

import java.util.ArrayList;
import java.util.List;

public class QuestionDragPlaceWorld extends QuestionDragBaseWorld<DragPlaceQuestion, DragLayout> {

    public static final String TAG = "QuestionDragPlaceWorld";

    /**
     * Ids are kept in the order their pairs were placed: placing A then B gives [A, B], and moving
     * A away leaves [B].
     */
    private List<String> availableNames = new ArrayList<>();


    public QuestionDragPlaceWorld(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void clearAnswer() {
        // Returns every pair entity to its origin when the answer is cleared for another try.
        for (DragPairEntity pairEntity : pairEntities) {
            pairEntity.revertToOrigin();
        }
    }

    @Override
    public void onQuestionEnd() {
        super.onQuestionEnd();

        for (Entity pairEntity : pairEntities) {
            entitySet.add(pairEntity);
        }
    }

    @Override
    public void onStep() {
        // This local shadows the field, so review reads the stored input and leaves the live list
        // alone. The input must hold no more names than there are pair entities.
        List<String> availableNames = reviewQuestion.getInput();
        for (int i = 0; i < availableNames.size(); i ++) {
            pairEntities.get(i).snapTo(layout.findEntity(availableNames.get(i)));
            entitySet.updateBounds();
        }

    }

    @Override
    public void onPause() {
        // Shows the answer with the same index pairing as onStep.
        for (int i = 0; i < question.getAnswer().size(); i ++) {
            pairEntities.get(i).snapTo(layout.findEntity(question.getAnswer().get(i)));
        }
    }

    @Override
    public void onReset() {
        for (Entity pairEntity : pairEntities) {
            pairEntity.setTouchEnabled(true);
        }
    }

    /**
     * Input comes on as at a reset: the pairs take touches again.
     */
    @Override
    public void enableInput() {
        onReset();
    }

    @Override
    public void disableInput() {
        for (Entity pairEntity : pairEntities) {
            pairEntity.setTouchEnabled(false);
        }
    }

    @Override
    public void onPairChanged(DragPairEntity pairEntity, Entity addedPairEntity, Entity removedPairEntity) {
        if (availableNames.contains(removedPairEntity.getId())) {
            availableNames.remove(removedPairEntity.getId());
        }
        // A pair dropped back on a placeholder counts as not placed, so its id is left out.
        if (addedPairEntity != null && !placeholders.contains(addedPairEntity)) {
            availableNames.add(addedPairEntity.getId());
        }
        // The availableNames field itself is passed on every change, and navigation is updated
        // after it.
        question.setInput(availableNames);

        updateNavigation();

        Gdx.app.log(TAG, "add pair entity:" + (addedPairEntity == null ? "null" : addedPairEntity.getId()) + ", now available pair entity size:" + fixedEntities.size());

    }
}
