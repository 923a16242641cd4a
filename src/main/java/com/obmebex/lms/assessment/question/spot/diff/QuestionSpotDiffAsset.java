package com.obmebex.lms.assessment.question.spot.diff;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the spot.diff question: those of every question, and the rows of its AssetInfo.
 * Its two pictures come from the question layout; a found difference is marked with the table's
 * result image.
 */
public class QuestionSpotDiffAsset extends QuestionBaseAsset {

    public QuestionSpotDiffAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
