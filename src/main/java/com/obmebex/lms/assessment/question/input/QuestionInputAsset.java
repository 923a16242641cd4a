package com.obmebex.lms.assessment.question.input;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the input question: those of every question, and the rows of its AssetInfo.
 * Its keypad is built from shared images.
 */
public class QuestionInputAsset extends QuestionBaseAsset {

    public QuestionInputAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
