/*
 * Supplies the game object for the multi-crayon painting question, keeping the last created
 * instance only through a weak reference.
 */
package com.obmebex.lms.assessment.question.paint.multi;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionPaintMultiGame extends QuestionBaseGame<QuestionPaintMultiWorld, QuestionPaintMultiAsset> {

    private static WeakReference<QuestionPaintMultiGame> instanceRef;

    /**
     * Reuses the last instance while something else still holds it; once it has been collected, or
     * if none was made, a fresh one is built.
     */
    public static QuestionPaintMultiGame getInstance() {
        QuestionPaintMultiGame instance = instanceRef == null ? null : instanceRef.get();
        return instance == null ? newInstance() : instance;
    }

    public static QuestionPaintMultiGame newInstance() {
        QuestionPaintMultiGame instance = new QuestionPaintMultiGame();
        instanceRef = new WeakReference<QuestionPaintMultiGame>(instance);
        return instance;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }

}
