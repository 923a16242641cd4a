/*
 * Shows the practice flow's first question when the spinner fade ends. The step is 3 when the
 * tutorial is skipped and 0 otherwise; the saved flow uses 1 instead of 0, and the training flow
 * always uses 4.
 */
package com.obmebex.lms.assessment;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.lms.assessment.question.QuestionLauncher;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

class QuestionTweenListener implements TweenCallback {

    final QuestionReadyListener readyListener;
    final QuestionBaseGame game;

    QuestionTweenListener(QuestionReadyListener readyListener, QuestionBaseGame game) {
        this.readyListener = readyListener;
        this.game = game;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        int step;
        if (AssessmentConfig.skipTutorial) {
            step = 3;
        } else {
            step = 0;
        }

        QuestionLauncher.getInstance().showQuestion(game, step, 0);
    }

}
