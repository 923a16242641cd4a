package com.obmebex.lms.assessment.question.pick.many;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the pick.many question: those of every question, and the rows of its AssetInfo.
 * Its areas come from the question layout; each pick is marked with the table's picking image.
 */
public class QuestionPickManyAsset extends QuestionBaseAsset {

    public QuestionPickManyAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
