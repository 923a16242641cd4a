package com.obmebex.lms.assessment.ui.exam.home;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.BaseAssessmentAsset;

/**
 * Files of the exam home screen; it adds nothing to BaseAssessmentAsset.
 */
public class UiExamHomeAsset extends BaseAssessmentAsset {

    public UiExamHomeAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
