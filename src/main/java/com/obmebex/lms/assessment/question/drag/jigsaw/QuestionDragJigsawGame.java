/*
 * Builds the drag-and-drop jigsaw question game on the shared question-game base, keeping one
 * weakly held instance for getInstance.
 */
package com.obmebex.lms.assessment.question.drag.jigsaw;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

/**
 * 拖放拼图题
 */

public class QuestionDragJigsawGame extends QuestionBaseGame<QuestionDragJigsawWorld, QuestionDragJigsawAsset> {

    private static WeakReference<QuestionDragJigsawGame> instanceRef;

    /**
     * Reuses the cached game while the weak reference still holds it; if it was never set or was
     * garbage collected, newInstance builds and caches another.
     */
    public static QuestionDragJigsawGame getInstance() {
        QuestionDragJigsawGame instance = instanceRef == null ? null : instanceRef.get();
        return instance == null ? newInstance() : instance;
    }

    public static QuestionDragJigsawGame newInstance() {
        QuestionDragJigsawGame instance = new QuestionDragJigsawGame();
        instanceRef = new WeakReference<>(instance);
        return instance;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }
}
