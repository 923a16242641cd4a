package com.obmebex.lms.assessment.question.paint.crayon;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the crayon painting question: those of every question, and the rows of its AssetInfo.
 * Crayon and item images are read by path from its folder; the crayon colours are VALUE rows.
 */
public class QuestionPaintCrayonAsset extends QuestionBaseAsset {

    public QuestionPaintCrayonAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
