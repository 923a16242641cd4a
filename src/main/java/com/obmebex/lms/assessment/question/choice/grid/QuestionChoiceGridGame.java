/*
 * Supplies the grid choice question game, which reports its type from AssetInfo.TYPE, through a
 * static cache.
 */
package com.obmebex.lms.assessment.question.choice.grid;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionChoiceGridGame extends QuestionBaseGame<QuestionChoiceGridWorld, QuestionChoiceGridAsset> {

    /**
     * The reference is weak, so the cache never keeps a game alive; once that game is collected,
     * getInstance builds a new one.
     */
    private static WeakReference<QuestionChoiceGridGame> instance;

    public static QuestionChoiceGridGame getInstance() {
        QuestionChoiceGridGame cache = instance != null ? instance.get() : null;
        return cache != null ? cache : newInstance();
    }

    /**
     * Each call replaces the cached reference, so later getInstance calls return this newest game.
     */
    public static QuestionChoiceGridGame newInstance() {
        QuestionChoiceGridGame cache = new QuestionChoiceGridGame();
        instance = new WeakReference<QuestionChoiceGridGame>(cache);
        return cache;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }
}
