package com.obmebex.lms.assessment.question.toggle;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the toggle question: those of every question, and the rows of its AssetInfo.
 * The button images are read by path from its folder (see ToggleLayout.getImageName).
 */
public class QuestionToggleAsset extends QuestionBaseAsset {

    public QuestionToggleAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
