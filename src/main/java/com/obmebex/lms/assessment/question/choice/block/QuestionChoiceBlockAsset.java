package com.obmebex.lms.assessment.question.choice.block;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the choice.block question: those of every question, and the rows of its AssetInfo.
 * Its choices come from the question layout; each gets the table's check box.
 */
public class QuestionChoiceBlockAsset extends QuestionBaseAsset {

    public QuestionChoiceBlockAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
