/*
 * Retry dialog handler for the training flow. Confirm hides loading, closes the dialog and calls
 * startQuestionSession again with the same question session and data, which shows loading again;
 * cancel closes the dialog and hides loading, re-enabling touch.
 */
package com.obmebex.lms.assessment;

import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.lms.assessment.ui.dialog.confirm.UiDialogConfirmGame;

class QuestionRetryDialogListener implements UiDialogConfirmGame.ConfirmListener {

    final QuestionFetchListener listener;
    final UiDialogConfirmGame dialog;

    QuestionRetryDialogListener(QuestionFetchListener listener, UiDialogConfirmGame dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        listener.world.hideLoading();
        GameScreenManager.getInstance().remove(dialog);
        listener.world.startQuestionSession(listener.session, listener.data);
    }

    @Override
    public void onCancel() {
        GameScreenManager.getInstance().remove(dialog);
        listener.world.hideLoading();
    }
}
