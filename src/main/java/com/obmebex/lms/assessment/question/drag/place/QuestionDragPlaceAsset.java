package com.obmebex.lms.assessment.question.drag.place;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the drag-place question: those of every question, and the rows of its AssetInfo. Its
 * items and targets come from the question layout; the item sounds are shared ones.
 */
public class QuestionDragPlaceAsset extends QuestionBaseAsset {

    public QuestionDragPlaceAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
