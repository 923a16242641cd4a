/*
 * Hands out a game instance for QuestionPickDiffWorld and QuestionPickDiffAsset, holding the last
 * one made only weakly, so getInstance reuses it while something else keeps it alive and builds a
 * new one once it is collected.
 */
package com.obmebex.lms.assessment.question.pick.diff;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionPickDiffGame extends QuestionBaseGame<QuestionPickDiffWorld, QuestionPickDiffAsset> {
    private static WeakReference<QuestionPickDiffGame> instanceRef;

    public static QuestionPickDiffGame getInstance() {
        QuestionPickDiffGame instance = instanceRef == null ? null : instanceRef.get();
        if (instance == null) {
            instance = newInstance();
        }

        return instance;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }


    public static QuestionPickDiffGame newInstance() {
        QuestionPickDiffGame instance = new QuestionPickDiffGame();
        // Replaces the cached reference on every call.
        instanceRef = new WeakReference<QuestionPickDiffGame>(instance);
        return instance;
    }
}
