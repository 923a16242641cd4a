package com.obmebex.lms.assessment.question.drag.jigsaw;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the jigsaw question: those of every question, and the rows of its AssetInfo. Its items
 * and targets come from the question layout; the item sounds are shared ones.
 */
public class QuestionDragJigsawAsset extends QuestionBaseAsset {

    public QuestionDragJigsawAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
