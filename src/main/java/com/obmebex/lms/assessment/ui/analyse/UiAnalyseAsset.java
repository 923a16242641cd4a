package com.obmebex.lms.assessment.ui.analyse;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.BaseAssessmentAsset;

/**
 * Files of the analysis screen; the rows and buttons are read from its folder by path.
 */
public class UiAnalyseAsset extends BaseAssessmentAsset {

    public UiAnalyseAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
