/*
 * Callback for the practice fetch started by startSession, holding the world, the debug start
 * time, the session data and the id that FetchCompleteRunnable and RetryDialogListener read.
 */
package com.obmebex.lms.assessment;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.question.QuestionFetcher;
import com.obmebex.lms.assessment.ui.dialog.confirm.UiDialogConfirmGame;

class SessionFetchListener implements QuestionFetcher.Callback {

    final BaseAssessmentWorld world;
    final long startTime;
    final SessionData data;
    final String sessionId;

    SessionFetchListener(BaseAssessmentWorld world, long startTime, SessionData data, String sessionId) {
        this.world = world;
        this.startTime = startTime;
        this.data = data;
        this.sessionId = sessionId;
    }

    @Override
    public void onLoaded(QonGameInfo[] infos) {
        // Session setup is moved to the libGDX render thread with postRunnable, so the session
        // data and entities are changed there rather than on the fetcher's thread.
        Gdx.app.postRunnable(new FetchCompleteRunnable(this, infos));
    }

    @Override
    public void onFailure() {
        Gdx.app.log(BaseAssessmentWorld.TAG, "retrieve data from server unsuccessfully");
        // The confirm dialog is one shared instance; setting a listener replaces whichever one a
        // previous failure installed.
        UiDialogConfirmGame dialog = UiDialogConfirmGame.getInstance();
        dialog.setMessage("加载失败，再试一次吗");
        dialog.setListener(new RetryDialogListener(this, dialog));
        GameScreenManager.getInstance().showDialog(dialog);
    }
}
