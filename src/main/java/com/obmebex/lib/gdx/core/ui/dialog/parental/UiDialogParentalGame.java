package com.obmebex.lib.gdx.core.ui.dialog.parental;

import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.rad.RadGame;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;

/**
 * The parental gate: a sum a child cannot yet answer, asked before anything is bought. The
 * listener hears whether it was answered right; the dialog closes either way.
 */
public class UiDialogParentalGame extends RadGame<UiDialogParentalWorld, DialogAsset> {

    public static final String TYPE = "ui.dialog.parental";

    private static UiDialogParentalGame instance;

    private ParentalListener listener;

    public static synchronized UiDialogParentalGame getInstance() {
        if (instance == null) {
            instance = new UiDialogParentalGame();
        }
        return instance;
    }

    /** Told of the answer; replaced by each call. */
    public interface ParentalListener {
        void onPassed();

        void onFailed();
    }

    public void setListener(ParentalListener listener) {
        this.listener = listener;
    }

    public ParentalListener getListener() {
        return listener;
    }

    /** Shows the gate over the current game with a new question. */
    public void show() {
        GameScreenManager.getInstance().showDialog(this);
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public String getModuleName() {
        return "core";
    }
}
