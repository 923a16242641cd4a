/*
 * Hands out a game instance for QuestionPickManyWorld and QuestionPickManyAsset, holding the last
 * one made only weakly, so getInstance reuses it while something else keeps it alive and builds a
 * new one once it is collected.
 */
package com.obmebex.lms.assessment.question.pick.many;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionPickManyGame extends QuestionBaseGame<QuestionPickManyWorld, QuestionPickManyAsset> {
    private static WeakReference<QuestionPickManyGame> instanceRef;

    public static QuestionPickManyGame getInstance() {
        QuestionPickManyGame instance = instanceRef == null ? null : instanceRef.get();
        if (instance == null) {
            instance = newInstance();
        }

        return instance;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }


    public static QuestionPickManyGame newInstance() {
        QuestionPickManyGame instance = new QuestionPickManyGame();
        // Replaces the cached reference on every call.
        instanceRef = new WeakReference<QuestionPickManyGame>(instance);
        return instance;
    }
}
