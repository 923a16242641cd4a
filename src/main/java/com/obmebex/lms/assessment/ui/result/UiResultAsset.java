package com.obmebex.lms.assessment.ui.result;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.BaseAssessmentAsset;

/**
 * Files of the result screen; it adds nothing to BaseAssessmentAsset.
 */
public class UiResultAsset extends BaseAssessmentAsset {

    public UiResultAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
