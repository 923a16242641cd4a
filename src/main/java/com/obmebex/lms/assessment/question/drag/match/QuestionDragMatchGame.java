/*
 * Builds the drag-and-drop matching question game on the shared base, and caches the latest
 * instance behind a weak reference.
 */
package com.obmebex.lms.assessment.question.drag.match;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionDragMatchGame extends QuestionBaseGame<QuestionDragMatchWorld, QuestionDragMatchAsset> {

    private static WeakReference<QuestionDragMatchGame> instanceRef;

    /**
     * Returns the cached instance if it is still reachable; otherwise newInstance creates one and
     * replaces the cached reference.
     */
    public static QuestionDragMatchGame getInstance() {
        QuestionDragMatchGame instance = instanceRef == null ? null : instanceRef.get();
        return instance == null ? newInstance() : instance;
    }

    public static QuestionDragMatchGame newInstance() {
        QuestionDragMatchGame instance = new QuestionDragMatchGame();
        instanceRef = new WeakReference<>(instance);
        return instance;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }
}
