/*
 * Shows the first question of a saved, resumed or restarted session when the spinner fade ends.
 * The step is 3 when the tutorial is skipped and 1 otherwise, so this flow never starts at step 0
 * as the practice flow does.
 */
package com.obmebex.lms.assessment;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.lms.assessment.question.QuestionLauncher;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

class SavedQuestionTweenListener implements TweenCallback {

    final SavedQuestionLoadListener listener;
    final QuestionBaseGame game;

    SavedQuestionTweenListener(SavedQuestionLoadListener listener, QuestionBaseGame game) {
        this.listener = listener;
        this.game = game;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        int step;
        if (AssessmentConfig.skipTutorial) {
            step = 3;
        } else {
            step = 1;
        }

        QuestionLauncher.getInstance().showQuestion(game, step, 0);
    }

}
