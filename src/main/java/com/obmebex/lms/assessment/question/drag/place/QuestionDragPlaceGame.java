/*
 * Gives drag-place questions one shared game, held only through a weak reference. getInstance
 * reuses that game while it is still reachable and otherwise builds a new one through newInstance.
 */
package com.obmebex.lms.assessment.question.drag.place;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionDragPlaceGame extends QuestionBaseGame<QuestionDragPlaceWorld, QuestionDragPlaceAsset> {

    private static WeakReference<QuestionDragPlaceGame> instance;

    public static QuestionDragPlaceGame getInstance() {

        QuestionDragPlaceGame instance = QuestionDragPlaceGame.instance == null ? null : QuestionDragPlaceGame.instance.get();

        return instance == null ? newInstance() : instance;
    }

    public static QuestionDragPlaceGame newInstance() {

        QuestionDragPlaceGame instance = new QuestionDragPlaceGame();
        // Each call replaces the cached reference, so later getInstance calls return this newest
        // game.
        QuestionDragPlaceGame.instance = new WeakReference<QuestionDragPlaceGame>(instance);

        return instance;
    }

    @Override
    public String getType() {

        return AssetInfo.TYPE;
    }
}
