package com.obmebex.lms.assessment.question.choice.circle;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the choice.circle question: those of every question, and the rows of its AssetInfo.
 * Its choices come from the question layout; each gets the table's check box.
 */
public class QuestionChoiceCircleAsset extends QuestionBaseAsset {

    public QuestionChoiceCircleAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
