package com.obmebex.lms.assessment.question.sort.number.grid;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the number-sorting grid question: those of every question, and the rows of its
 * AssetInfo. The digits and marks are regions of its static.txt atlas, read by path.
 */
public class QuestionSortNumberGridAsset extends QuestionBaseAsset {

    public QuestionSortNumberGridAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
