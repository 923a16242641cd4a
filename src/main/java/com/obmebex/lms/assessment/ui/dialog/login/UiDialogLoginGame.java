/*
 * Game wrapper for the login dialog, reached through a weakly held shared instance. A caller
 * registers a LoginListener on it, and the dialog's world reads that listener back to report
 * whether the entered credentials were accepted.
 */
package com.obmebex.lms.assessment.ui.dialog.login;

import com.obmebex.lms.assessment.BaseAssessmentGame;

import java.lang.ref.WeakReference;

public class UiDialogLoginGame extends BaseAssessmentGame<UiDialogLoginWorld, UiDialogLoginAsset> {

    private static WeakReference<UiDialogLoginGame> instance;

    /**
     * The instance is held only weakly, so once nothing else references the game, this builds a
     * fresh one with no listener set.
     */
    public static UiDialogLoginGame getInstance() {
        UiDialogLoginGame result = instance == null ? null : instance.get();
        if (result == null) {
            result = new UiDialogLoginGame();
            instance = new WeakReference<>(result);
        }
        return result;
    }

    private LoginListener listener;

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }

    public LoginListener getListener() {
        return listener;
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    public interface LoginListener {

        void onSuccess();

        void onFailure();

    }

}
