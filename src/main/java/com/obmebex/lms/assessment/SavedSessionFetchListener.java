/*
 * Receives fetched assessment questions for startSavedSession. It logs the fetch time in debug
 * mode, starts the test with the questions unless the data is rewinding, and loads the next
 * question for SavedQuestionLoadListener; on an empty queue or a fetch error it shows the shared
 * retry dialog.
 */
package com.obmebex.lms.assessment;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lms.assessment.handler.session.TrainingSessionData;
import com.obmebex.lms.assessment.question.QuestionFetcher;
import com.obmebex.lms.assessment.question.QuestionLauncher;
import com.obmebex.lms.assessment.ui.dialog.confirm.UiDialogConfirmGame;

class SavedSessionFetchListener implements QuestionFetcher.Callback {

    final BaseAssessmentWorld world;
    final long startTime;
    final TrainingSessionData data;
    final String sessionId;

    SavedSessionFetchListener(BaseAssessmentWorld world, long startTime, TrainingSessionData data, String sessionId) {
        this.world = world;
        this.startTime = startTime;
        this.data = data;
        this.sessionId = sessionId;
    }

    @Override
    public void onLoaded(QonGameInfo[] questions) {
        // The work runs directly on the fetcher's callback thread, without the postRunnable step
        // SessionFetchListener uses.
        if (GameConfig.debugMode) {
            long endTime = System.currentTimeMillis();
            Gdx.app.log(BaseAssessmentWorld.TAG, "question fetch complete, duration:" + (endTime - startTime));
        }

        // A rewinding session keeps its restored questions and ignores the fetched list; otherwise
        // startTest begins the test with them.
        if (!data.isRewinding()) {
            data.startTest(sessionId, questions);
        }

        if (data.hasNext()) {
            QonGameInfo nextInfo = data.nextQuestion().getGameInfo();

            QuestionLauncher.getInstance().loadQuestionAsync(nextInfo, new SavedQuestionLoadListener(this));
        } else {
            onFailure();
        }
    }

    @Override
    public void onFailure() {
        Gdx.app.log(BaseAssessmentWorld.TAG, "retrieve data from server unsuccessfully");
        UiDialogConfirmGame dialog = UiDialogConfirmGame.getInstance();
        dialog.setMessage("加载失败，再试一次吗");
        dialog.setListener(new SavedSessionRetryDialogListener(this, dialog));
        GameScreenManager.getInstance().showDialog(dialog);
    }
}
