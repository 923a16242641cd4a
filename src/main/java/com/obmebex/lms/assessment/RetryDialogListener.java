/*
 * Retry dialog handler for the practice flow. Confirm hides loading, removes the dialog and calls
 * startSession again with the same session id and the same data object; cancel removes the dialog
 * and hides loading, so touch works again.
 */
package com.obmebex.lms.assessment;

import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.lms.assessment.ui.dialog.confirm.UiDialogConfirmGame;

class RetryDialogListener implements UiDialogConfirmGame.ConfirmListener {

    final SessionFetchListener listener;
    final UiDialogConfirmGame dialog;

    RetryDialogListener(SessionFetchListener listener, UiDialogConfirmGame dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        listener.world.hideLoading();
        GameScreenManager.getInstance().remove(dialog);
        listener.world.startSession(listener.sessionId, listener.data);
    }

    @Override
    public void onCancel() {
        GameScreenManager.getInstance().remove(dialog);
        listener.world.hideLoading();
    }
}
