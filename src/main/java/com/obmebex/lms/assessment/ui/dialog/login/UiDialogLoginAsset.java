/*
 * Asset holder for the login dialog, created from its game with no added behaviour.
 */
package com.obmebex.lms.assessment.ui.dialog.login;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.BaseAssessmentAsset;

public class UiDialogLoginAsset extends BaseAssessmentAsset {

    public UiDialogLoginAsset(JadeGame<?, ?> game) {
        super(game);
    }

}
