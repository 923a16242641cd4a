/*
 * Builds the drag-and-drop classification question game on the shared question-game base, and
 * keeps one weakly held instance that callers reach through getInstance.
 */
package com.obmebex.lms.assessment.question.drag.classify;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

/**
 * 拖放分类题
 */

public class QuestionDragClassifyGame extends QuestionBaseGame<QuestionDragClassifyWorld, QuestionDragClassifyAsset> {

    private static WeakReference<QuestionDragClassifyGame> instanceRef;

    /**
     * Reuses the cached game while the weak reference still holds it; otherwise it builds and
     * caches a new one.
     */
    public static QuestionDragClassifyGame getInstance() {
        QuestionDragClassifyGame instance = instanceRef == null ? null : instanceRef.get();
        return instance == null ? newInstance() : instance;
    }

    public static QuestionDragClassifyGame newInstance() {
        QuestionDragClassifyGame instance = new QuestionDragClassifyGame();
        instanceRef = new WeakReference<>(instance);
        return instance;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }
}
