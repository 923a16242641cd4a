package com.obmebex.lms.assessment.ui.dialog;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;

/**
 * Asset of the dialogs built on BaseDialogWorld; it adds nothing to DialogAsset.
 */
public class BaseDialogAsset extends DialogAsset {

    public BaseDialogAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
