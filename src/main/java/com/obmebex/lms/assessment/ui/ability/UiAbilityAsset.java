package com.obmebex.lms.assessment.ui.ability;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.BaseAssessmentAsset;

/**
 * Files of the ability report; it adds nothing to BaseAssessmentAsset.
 */
public class UiAbilityAsset extends BaseAssessmentAsset {

    public UiAbilityAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
