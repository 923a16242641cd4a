/*
 * Shares one match-line game through a weak reference. getInstance reuses it until it is
 * collected, then builds a fresh one via newInstance.
 */
package com.obmebex.lms.assessment.question.match.line;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionMatchLineGame extends QuestionBaseGame<QuestionMatchLineWorld, QuestionMatchLineAsset> {

    private static WeakReference<QuestionMatchLineGame> instance;

    public static QuestionMatchLineGame getInstance() {

        QuestionMatchLineGame instance = QuestionMatchLineGame.instance == null ? null : QuestionMatchLineGame.instance.get();

        return instance == null ? newInstance() : instance;
    }

    public static QuestionMatchLineGame newInstance() {

        QuestionMatchLineGame instance = new QuestionMatchLineGame();
        // A later newInstance call overwrites this reference even while the earlier game is still
        // alive.
        QuestionMatchLineGame.instance = new WeakReference<QuestionMatchLineGame>(instance);

        return instance;
    }

    @Override
    public String getType() {

        return AssetInfo.TYPE;
    }
}
