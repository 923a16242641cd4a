/*
 * Gives out one shared game object for the reverse-matching question. It is held only through a
 * weak reference, so getInstance builds a fresh game when none was made yet or the old one has
 * been collected.
 */
package com.obmebex.lms.assessment.question.match.reverse;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionMatchReverseGame extends QuestionBaseGame<QuestionMatchReverseWorld, QuestionMatchReverseAsset> {

    private static WeakReference<QuestionMatchReverseGame> instanceRef;

    public static QuestionMatchReverseGame getInstance() {
        QuestionMatchReverseGame instance = instanceRef == null ? null : instanceRef.get();
        return instance == null ? newInstance() : instance;
    }

    public static QuestionMatchReverseGame newInstance() {
        QuestionMatchReverseGame instance = new QuestionMatchReverseGame();
        // Each call replaces the held reference, so later getInstance calls return this newest
        // object.
        instanceRef = new WeakReference<QuestionMatchReverseGame>(instance);
        return instance;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }
}
