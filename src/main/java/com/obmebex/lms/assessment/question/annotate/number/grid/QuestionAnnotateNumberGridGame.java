/*
 * Keeps one shared game for this number-grid question behind a weak reference and reports its type
 * as AssetInfo.TYPE.
 */
package com.obmebex.lms.assessment.question.annotate.number.grid;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionAnnotateNumberGridGame extends QuestionBaseGame<QuestionAnnotateNumberGridWorld, QuestionAnnotateNumberGridAsset> {

    /**
     * The reference is weak, so the game can be collected once nothing else holds it, and
     * getInstance then builds a new one.
     */
    private static WeakReference<QuestionAnnotateNumberGridGame> instance;

    public static QuestionAnnotateNumberGridGame getInstance() {
        // A field that was never set and a reference that has been cleared both lead to a new
        // instance.
        QuestionAnnotateNumberGridGame result = instance == null ? null : instance.get();
        if (result == null) {
            result = newInstance();
        }
        return result;
    }

    /**
     * Each call replaces the remembered instance, so a later getInstance returns the newest game.
     */
    public static QuestionAnnotateNumberGridGame newInstance() {
        QuestionAnnotateNumberGridGame result = new QuestionAnnotateNumberGridGame();
        instance = new WeakReference<QuestionAnnotateNumberGridGame>(result);
        return result;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }
}
