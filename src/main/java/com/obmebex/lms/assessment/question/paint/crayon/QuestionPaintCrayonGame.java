package com.obmebex.lms.assessment.question.paint.crayon;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionPaintCrayonGame extends QuestionBaseGame<QuestionPaintCrayonWorld, QuestionPaintCrayonAsset> {

    private static WeakReference<QuestionPaintCrayonGame> instanceRef;

    public static QuestionPaintCrayonGame getInstance() {
        QuestionPaintCrayonGame instance = instanceRef == null ? null : instanceRef.get();
        return instance == null ? newInstance() : instance;
    }

    public static QuestionPaintCrayonGame newInstance() {
        QuestionPaintCrayonGame instance = new QuestionPaintCrayonGame();
        instanceRef = new WeakReference<QuestionPaintCrayonGame>(instance);
        return instance;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }
}
