/*
 * Asset holder for the subject screen that only passes the game to BaseAssessmentAsset.
 */
package com.obmebex.lms.assessment.ui.subject;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.BaseAssessmentAsset;

public class UiSubjectAsset extends BaseAssessmentAsset {

    public UiSubjectAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
