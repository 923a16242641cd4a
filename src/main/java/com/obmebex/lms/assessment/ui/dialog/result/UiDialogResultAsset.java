/*
 * Asset holder for the result dialog, created from its game with no added behaviour.
 */
package com.obmebex.lms.assessment.ui.dialog.result;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.BaseAssessmentAsset;

public class UiDialogResultAsset extends BaseAssessmentAsset {

    public UiDialogResultAsset(JadeGame<?, ?> game) {
        super(game);
    }

}
