/*
 * The asset type for the confirm dialog; it only passes the owning game on to BaseAssessmentAsset.
 */
package com.obmebex.lms.assessment.ui.dialog.confirm;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.BaseAssessmentAsset;

public class UiDialogConfirmAsset extends BaseAssessmentAsset{

    public UiDialogConfirmAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
