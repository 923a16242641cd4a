/*
 * Hands out a game instance for QuestionPickOneWorld and QuestionPickOneAsset, holding the last
 * one made only weakly, so getInstance reuses it while something else keeps it alive and builds a
 * new one once collected.
 */
package com.obmebex.lms.assessment.question.pick.one;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionPickOneGame extends QuestionBaseGame<QuestionPickOneWorld, QuestionPickOneAsset> {
    private static WeakReference<QuestionPickOneGame> instanceRef;

    public static QuestionPickOneGame getInstance() {
        QuestionPickOneGame instance = instanceRef == null ? null : instanceRef.get();
        if (instance == null) {
            instance = newInstance();
        }
        return instance;
    }



    public static QuestionPickOneGame newInstance() {
        QuestionPickOneGame instance = new QuestionPickOneGame();
        // Replaces the cached reference on every call.
        instanceRef = new WeakReference<QuestionPickOneGame>(instance);
        return instance;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }

}
