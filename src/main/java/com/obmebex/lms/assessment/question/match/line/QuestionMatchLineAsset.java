package com.obmebex.lms.assessment.question.match.line;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the match.line question: those of every question, and the rows of its AssetInfo.
 * The dots' images, filled.png and unfilled.png, are read by path from its folder.
 */
public class QuestionMatchLineAsset extends QuestionBaseAsset {

    public QuestionMatchLineAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
