/*
 * Runs on the render thread after a practice fetch: logs the fetch time in debug mode, starts
 * practice on the session data with the fetched questions, then loads the first question
 * asynchronously for QuestionReadyListener.
 */
package com.obmebex.lms.assessment;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lms.assessment.question.QuestionLauncher;

class FetchCompleteRunnable implements Runnable {

    final SessionFetchListener listener;
    final QonGameInfo[] infos;

    FetchCompleteRunnable(SessionFetchListener listener, QonGameInfo[] infos) {
        this.listener = listener;
        this.infos = infos;
    }

    @Override
    public void run() {
        if (GameConfig.debugMode) {
            long endTime = System.currentTimeMillis();
            Gdx.app.log(BaseAssessmentWorld.TAG, "question fetch complete, duration:" + (endTime - listener.startTime));
        }

        listener.data.startPractice(listener.sessionId, infos);

        // An empty result, or one that leaves nothing to play after startPractice, goes to the
        // listener's onFailure and its retry dialog.
        if (listener.data.hasNext()) {
            QonGameInfo nextInfo = listener.data.nextQuestion().getGameInfo();

            QuestionLauncher.getInstance().loadQuestionAsync(nextInfo, new QuestionReadyListener(this));
        } else {
            listener.onFailure();
        }
    }
}
