package com.obmebex.lms.assessment.question.paint.palette;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the palette painting question: those of every question, and the rows of its AssetInfo.
 * Crayon and item images are read by path from its folder; the crayon colours are VALUE rows.
 */
public class QuestionPaintPaletteAsset extends QuestionBaseAsset {

    public QuestionPaintPaletteAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
