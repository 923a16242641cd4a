/*
 * The instruction dialog's game is shared as one instance through a weak reference. It holds the
 * listener that the world's close, start, resume and restart buttons call.
 */
package com.obmebex.lms.assessment.ui.dialog.instruction;

import com.obmebex.lms.assessment.BaseAssessmentGame;

import java.lang.ref.WeakReference;

public class UiDialogInstructionGame extends BaseAssessmentGame<UiDialogInstructionWorld, UiDialogInstructionAsset> {

    private static WeakReference<UiDialogInstructionGame> instance;

    private InstructionListener listener;

    public static UiDialogInstructionGame getInstance() {
        UiDialogInstructionGame gameInstance = (instance == null) ? null : instance.get();
        if (gameInstance == null) {
            gameInstance = new UiDialogInstructionGame();
            instance = new WeakReference<UiDialogInstructionGame>(gameInstance);
        }
        return gameInstance;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }

    /**
     * The close button reaches onClose, the start and resume buttons reach onResume, and restart
     * reaches onRestart. No caller checks for null, so set the listener before showing the dialog.
     */
    public interface InstructionListener {
        void onClose();
        void onResume();
        void onRestart();
    }

    public void setListener(InstructionListener listener) {
        this.listener = listener;
    }

    public InstructionListener getListener() {
        return listener;
    }

}
