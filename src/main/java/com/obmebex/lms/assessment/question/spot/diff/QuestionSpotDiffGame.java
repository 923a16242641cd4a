/*
 * Supplies the spot-the-difference game object; getInstance reuses the weakly held instance while
 * it is still reachable and otherwise calls newInstance, which always builds a new game and
 * repoints the cached reference.
 */
package com.obmebex.lms.assessment.question.spot.diff;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

/**
 * 找不同
 */
public class QuestionSpotDiffGame extends QuestionBaseGame<QuestionSpotDiffWorld, QuestionSpotDiffAsset> {

    /**
     * Weak, so caching the game here does not by itself keep it in memory.
     */
    private static WeakReference<QuestionSpotDiffGame> instanceRef;

    public static QuestionSpotDiffGame getInstance() {
        QuestionSpotDiffGame game = (instanceRef == null) ? null : instanceRef.get();
        if (game == null) {
            game = newInstance();
        }
        return game;
    }

    public static QuestionSpotDiffGame newInstance() {
        QuestionSpotDiffGame game = new QuestionSpotDiffGame();
        instanceRef = new WeakReference<>(game);
        return game;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }
}
