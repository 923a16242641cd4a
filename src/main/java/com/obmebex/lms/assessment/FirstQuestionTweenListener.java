/*
 * Tween callback for the training flow that shows the loaded question when the spinner fade ends,
 * always with step 4 and 0 as the last argument, where the practice and saved flows read the
 * tutorial flag instead.
 */
package com.obmebex.lms.assessment;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.lms.assessment.question.QuestionLauncher;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

class FirstQuestionTweenListener implements TweenCallback {

    final FirstQuestionLoadListener listener;
    final QuestionBaseGame game;

    FirstQuestionTweenListener(FirstQuestionLoadListener listener, QuestionBaseGame game) {
        this.listener = listener;
        this.game = game;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        QuestionLauncher.getInstance().showQuestion(game, 4, 0);
    }

}
