/*
 * Supplies the circle choice question game, which reports its type from AssetInfo.TYPE, through a
 * static cache.
 */
package com.obmebex.lms.assessment.question.choice.circle;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionChoiceCircleGame extends QuestionBaseGame<QuestionChoiceCircleWorld, QuestionChoiceCircleAsset> {

    /**
     * The reference is weak, so the cache never keeps a game alive; once that game is collected,
     * getInstance builds a new one.
     */
    private static WeakReference<QuestionChoiceCircleGame> instance;

    public static QuestionChoiceCircleGame getInstance() {
        QuestionChoiceCircleGame cache = instance != null ? instance.get() : null;
        return cache != null ? cache : newInstance();
    }

    /**
     * Each call replaces the cached reference, so later getInstance calls return this newest game.
     */
    public static QuestionChoiceCircleGame newInstance() {
        QuestionChoiceCircleGame cache = new QuestionChoiceCircleGame();
        instance = new WeakReference<QuestionChoiceCircleGame>(cache);
        return cache;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }
}
