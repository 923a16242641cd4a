/*
 * Keeps one game per process behind a weak reference, so it can be collected when nothing else
 * holds it. getInstance builds a new game if none was made or the old one was collected.
 */
package com.obmebex.lms.assessment.question.color.count.grid;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionColorCountGridGame extends QuestionBaseGame<QuestionColorCountGridWorld, QuestionColorCountGridAsset> {

    private static WeakReference<QuestionColorCountGridGame> instance;

    public static QuestionColorCountGridGame getInstance() {
        QuestionColorCountGridGame game = instance == null ? null : instance.get();
        return game == null ? newInstance() : game;
    }

    /**
     * Replaces the remembered instance even if an older game is still alive.
     */
    public static QuestionColorCountGridGame newInstance() {
        QuestionColorCountGridGame game = new QuestionColorCountGridGame();
        instance = new WeakReference<>(game);
        return game;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }

}
