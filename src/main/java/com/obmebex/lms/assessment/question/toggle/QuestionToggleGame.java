/*
 * Supplies the game object for toggle questions, pairing the toggle world and asset types, and
 * caches the latest instance in a weak reference so it can be reclaimed once nothing else holds
 * it.
 */
package com.obmebex.lms.assessment.question.toggle;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionToggleGame
        extends QuestionBaseGame<QuestionToggleWorld, QuestionToggleAsset> {
    private static WeakReference<QuestionToggleGame> instance = null;

    /**
     * Reuses the cached game while the weak reference still holds it, otherwise creates and caches
     * a new one.
     */
    public static QuestionToggleGame getInstance() {
        QuestionToggleGame game = null;

        if (instance != null) {
            game = instance.get();
        }

        if (game == null) {
            game = QuestionToggleGame.newInstance();
        }
        return game;
    }

    public static QuestionToggleGame newInstance() {
        QuestionToggleGame game = new QuestionToggleGame();
        instance = new WeakReference<QuestionToggleGame>(game);
        return game;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }
}
