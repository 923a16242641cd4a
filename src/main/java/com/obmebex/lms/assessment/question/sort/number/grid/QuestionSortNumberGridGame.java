/*
 * Supplies the game object for the number-grid sorting question, sharing one instance through a
 * weak reference that the garbage collector may clear once nothing else holds the game.
 */
package com.obmebex.lms.assessment.question.sort.number.grid;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionSortNumberGridGame extends QuestionBaseGame<QuestionSortNumberGridWorld, QuestionSortNumberGridAsset> {

    private static WeakReference<QuestionSortNumberGridGame> instanceRef;

    public static QuestionSortNumberGridGame getInstance() {
        QuestionSortNumberGridGame game = (instanceRef == null) ? null : instanceRef.get();
        if (game == null) {
            game = newInstance();
        }
        return game;
    }

    /**
     * Always builds a new game and repoints the cached reference, even while an older instance is
     * still reachable.
     */
    public static QuestionSortNumberGridGame newInstance() {
        QuestionSortNumberGridGame game = new QuestionSortNumberGridGame();
        instanceRef = new WeakReference<>(game);
        return game;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }
}
