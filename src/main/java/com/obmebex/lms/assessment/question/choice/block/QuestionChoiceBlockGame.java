/*
 * Supplies the block choice question game, which reports its type from AssetInfo.TYPE, through a
 * static cache.
 */
package com.obmebex.lms.assessment.question.choice.block;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionChoiceBlockGame extends QuestionBaseGame<QuestionChoiceBlockWorld, QuestionChoiceBlockAsset> {

    /**
     * The reference is weak, so the cache never keeps a game alive; once that game is collected,
     * the next getInstance call builds a fresh one.
     */
    private static WeakReference<QuestionChoiceBlockGame> instance;

    public static QuestionChoiceBlockGame getInstance() {
        QuestionChoiceBlockGame cache = instance != null ? instance.get() : null;
        return cache != null ? cache : newInstance();
    }

    /**
     * Each call replaces the cached reference, so later getInstance calls return this newest game.
     */
    public static QuestionChoiceBlockGame newInstance() {
        QuestionChoiceBlockGame cache = new QuestionChoiceBlockGame();
        instance = new WeakReference<QuestionChoiceBlockGame>(cache);
        return cache;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }
}
