/*
 * Retry dialog handler for the saved-session flow. Confirm hides loading, removes the dialog and
 * calls startSavedSession with the same id and data, so a rewinding session still skips startTest;
 * cancel removes the dialog and hides loading.
 */
package com.obmebex.lms.assessment;

import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.lms.assessment.ui.dialog.confirm.UiDialogConfirmGame;

class SavedSessionRetryDialogListener implements UiDialogConfirmGame.ConfirmListener {

    final SavedSessionFetchListener listener;
    final UiDialogConfirmGame dialog;

    SavedSessionRetryDialogListener(SavedSessionFetchListener listener, UiDialogConfirmGame dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        listener.world.hideLoading();
        GameScreenManager.getInstance().remove(dialog);
        listener.world.startSavedSession(listener.sessionId, listener.data);
    }

    @Override
    public void onCancel() {
        GameScreenManager.getInstance().remove(dialog);
        listener.world.hideLoading();
    }
}
