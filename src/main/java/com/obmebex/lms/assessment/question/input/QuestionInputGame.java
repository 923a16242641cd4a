/*
 * Shares one input-question game through a weak reference: getInstance returns it while it is
 * still reachable and otherwise makes one via newInstance.
 */
package com.obmebex.lms.assessment.question.input;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionInputGame extends QuestionBaseGame<QuestionInputWorld, QuestionInputAsset> {

    private static WeakReference<QuestionInputGame> instance;

    public static QuestionInputGame getInstance() {

        // get() yields null once the game has been collected, which sends the call on to
        // newInstance.
        QuestionInputGame instance = QuestionInputGame.instance == null ? null : QuestionInputGame.instance.get();

        return instance == null ? newInstance() : instance;
    }

    public static QuestionInputGame newInstance() {

        QuestionInputGame instance = new QuestionInputGame();
        QuestionInputGame.instance = new WeakReference<QuestionInputGame>(instance);

        return instance;
    }

    @Override
    public String getType() {

        return AssetInfo.TYPE;
    }
}
