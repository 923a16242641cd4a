/*
 * Load callback for the saved-session flow: when the question is ready and this world's game is
 * still the current game, the loading spinner fades to alpha 0 over 0.3 s and
 * SavedQuestionTweenListener then shows it. If the current game has changed, nothing runs and the
 * loading screen remains.
 */
package com.obmebex.lms.assessment;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.lms.assessment.question.QuestionLauncher;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

class SavedQuestionLoadListener implements QuestionLauncher.LoadCallback {

    final SavedSessionFetchListener listener;

    SavedQuestionLoadListener(SavedSessionFetchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded(QuestionBaseGame game) {
        BaseAssessmentWorld world = listener.world;
        if (GameScreenManager.getInstance().getCurrentGame() == world.getGame()) {
            Timeline.createParallel()
                    .push(Tween.to(world.loadingAnimation, Entity.TWEEN_ALPHA, 0.3f)
                            .target(0))
                    .start(world.getTweenManager())
                    .setCallback(new SavedQuestionTweenListener(this, game));
        }
    }

}
