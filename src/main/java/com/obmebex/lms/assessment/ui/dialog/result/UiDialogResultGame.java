/*
 * Game wrapper for the result dialog, reached through a weakly held shared instance. It stores a
 * ResultListener and a result text for callers. The dialog's world calls the listener's onCancel
 * when the user dismisses the dialog.
 */
package com.obmebex.lms.assessment.ui.dialog.result;

import com.obmebex.lms.assessment.BaseAssessmentGame;

import java.lang.ref.WeakReference;

public class UiDialogResultGame extends BaseAssessmentGame<UiDialogResultWorld, UiDialogResultAsset> {

    private static WeakReference<UiDialogResultGame> instance;

    /**
     * The instance is held only weakly, so after it is collected this returns a new game whose
     * listener and result text are unset.
     */
    public static UiDialogResultGame getInstance() {
        UiDialogResultGame result = instance == null ? null : instance.get();
        if (result == null) {
            result = new UiDialogResultGame();
            instance = new WeakReference<>(result);
        }
        return result;
    }

    private ResultListener listener;

    private String resultText;

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }

    public ResultListener getListener() {
        return listener;
    }

    public String getResultText() {
        return resultText;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public interface ResultListener {

        void onConfirm();

        void onCancel();
    }

}
