package com.obmebex.lms.assessment.question.annotate.number.grid;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the annotate.number.grid question: those of every question, and the rows of its
 * AssetInfo.
 * The digits and rings are regions of static.txt in its folder; the grid places come from the
 * question layout.
 */
public class QuestionAnnotateNumberGridAsset extends QuestionBaseAsset {

    public QuestionAnnotateNumberGridAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
