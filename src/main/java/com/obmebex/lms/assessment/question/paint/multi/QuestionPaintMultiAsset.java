package com.obmebex.lms.assessment.question.paint.multi;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the painting question with several items: those of every question, and the rows of its
 * AssetInfo. Crayon and item images are read by path from its folder; the crayon colours are VALUE
 * rows.
 */
public class QuestionPaintMultiAsset extends QuestionBaseAsset {

    public QuestionPaintMultiAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
