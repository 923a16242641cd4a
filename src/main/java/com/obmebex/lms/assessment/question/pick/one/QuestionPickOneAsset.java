package com.obmebex.lms.assessment.question.pick.one;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the pick.one question: those of every question, and the rows of its AssetInfo.
 * Its areas come from the question layout; a pick is marked with the table's picking image.
 */
public class QuestionPickOneAsset extends QuestionBaseAsset {

    public QuestionPickOneAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
