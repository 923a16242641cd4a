package com.obmebex.lms.assessment.question.pick.diff;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the pick.diff question: those of every question, and the rows of its AssetInfo.
 * Its areas come from the question layout; the pick of each row is marked with the table's picking
 * image.
 */
public class QuestionPickDiffAsset extends QuestionBaseAsset {

    public QuestionPickDiffAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
