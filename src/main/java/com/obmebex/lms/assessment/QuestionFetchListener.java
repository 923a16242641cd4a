/*
 * Receives fetched training questions for startQuestionSession. With a question session it resumes
 * that session on the practice data; without one it appends the questions. It then loads the next
 * question for FirstQuestionLoadListener, or, on an empty queue or a fetch error, shows the shared
 * confirm dialog, whose listener retries with the same session and data.
 */
package com.obmebex.lms.assessment;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lms.assessment.handler.question.QuestionSession;
import com.obmebex.lms.assessment.handler.session.PracticeSessionData;
import com.obmebex.lms.assessment.question.QuestionFetcher;
import com.obmebex.lms.assessment.question.QuestionLauncher;
import com.obmebex.lms.assessment.ui.dialog.confirm.UiDialogConfirmGame;

class QuestionFetchListener implements QuestionFetcher.Callback {

    final BaseAssessmentWorld world;
    final QuestionSession session;
    final PracticeSessionData data;

    QuestionFetchListener(BaseAssessmentWorld world, QuestionSession session, PracticeSessionData data) {
        this.world = world;
        this.session = session;
        this.data = data;
    }

    @Override
    public void onLoaded(QonGameInfo[] infos) {
        // Runs on whatever thread the fetcher calls back on; unlike SessionFetchListener it does
        // not post to the render thread.
        if (session != null) {
            data.resumeSession(session, infos);
        } else {
            data.appendQuestions(infos);
        }

        if (data.hasNext()) {
            QonGameInfo nextInfo = data.nextQuestion().getGameInfo();
            QuestionLauncher.getInstance().loadQuestionAsync(nextInfo, new FirstQuestionLoadListener(this));
        } else {
            onFailure();
        }
    }

    @Override
    public void onFailure() {
        Gdx.app.log(BaseAssessmentWorld.TAG, "retrieve data from server unsuccessfully");
        UiDialogConfirmGame dialog = UiDialogConfirmGame.getInstance();
        dialog.setMessage("加载失败，再试一次吗");
        dialog.setListener(new QuestionRetryDialogListener(this, dialog));
        GameScreenManager.getInstance().showDialog(dialog);
    }
}
