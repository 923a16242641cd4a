/*
 * Load callback for the practice flow: once the first question is ready and this world's game is
 * still current, the loading spinner fades out over 0.3 s and QuestionTweenListener then shows the
 * question. If another game is current, the question is dropped and the loading screen stays.
 */
package com.obmebex.lms.assessment;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.lms.assessment.question.QuestionLauncher;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

class QuestionReadyListener implements QuestionLauncher.LoadCallback {
    final FetchCompleteRunnable runnable;

    QuestionReadyListener(FetchCompleteRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onLoaded(QuestionBaseGame game) {
        BaseAssessmentWorld world = runnable.listener.world;
        if (GameScreenManager.getInstance().getCurrentGame() == world.getGame()) {
            Timeline.createParallel()
                    .push(Tween.to(world.loadingAnimation, Entity.TWEEN_ALPHA, 0.3f)
                            .target(0))
                    .start(world.getTweenManager())
                    .setCallback(new QuestionTweenListener(this, game));
        }
    }
}
