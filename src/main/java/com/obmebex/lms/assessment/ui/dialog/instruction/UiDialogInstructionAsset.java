/*
 * The asset type for the instruction dialog; it only passes the owning game on to
 * BaseAssessmentAsset.
 */
package com.obmebex.lms.assessment.ui.dialog.instruction;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.BaseAssessmentAsset;

public class UiDialogInstructionAsset extends BaseAssessmentAsset{

    public UiDialogInstructionAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
