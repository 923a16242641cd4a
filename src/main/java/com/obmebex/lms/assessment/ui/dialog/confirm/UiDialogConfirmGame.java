/*
 * The confirm dialog's game holds the message text and a two-button listener, which the world
 * reads when its buttons are pressed. One instance is shared through a weak reference. show
 * replaces the listener with a wrapper that removes this game from the screen manager before
 * passing the answer on, so the listener and message should be set first.
 */
package com.obmebex.lms.assessment.ui.dialog.confirm;

import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.lms.assessment.BaseAssessmentGame;

import java.lang.ref.WeakReference;

public class UiDialogConfirmGame extends BaseAssessmentGame<UiDialogConfirmWorld, UiDialogConfirmAsset>{

    private static WeakReference<UiDialogConfirmGame> instance;

    private UiDialogConfirmGame.ConfirmListener listener;

    /**
     * The weak reference lets the instance be collected once nothing else holds it. The next call
     * then makes a fresh instance, without any message or listener set on the old one.
     */
    public static UiDialogConfirmGame getInstance(){
        UiDialogConfirmGame gameInstance = (instance == null) ? null : instance.get();
        if(gameInstance == null){
            gameInstance = new UiDialogConfirmGame();
            instance = new WeakReference<UiDialogConfirmGame>(gameInstance);
        }
        return gameInstance;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }


    public interface ConfirmListener{
        void onConfirm();
        void onCancel();
    }


    public void setListener(UiDialogConfirmGame.ConfirmListener listener){
        this.listener = listener;
    }

    public UiDialogConfirmGame.ConfirmListener getListener(){
        return listener;
    }

    /**
     * 显示消息
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Shows the dialog over the current game; unlike showDialog, it closes itself when either
     * button is pressed, before the listener hears of it.
     */
    public void show() {
        // The listener must be set before show; a null one only fails when a button is pressed.
        // Calling show twice wraps the wrapper, so remove then runs once per layer.
        final ConfirmListener answer = listener;
        listener = new ConfirmListener() {
            @Override
            public void onConfirm() {
                GameScreenManager.getInstance().remove(UiDialogConfirmGame.this);
                answer.onConfirm();
            }

            @Override
            public void onCancel() {
                GameScreenManager.getInstance().remove(UiDialogConfirmGame.this);
                answer.onCancel();
            }
        };
        GameScreenManager.getInstance().showDialog(this);
    }
}
