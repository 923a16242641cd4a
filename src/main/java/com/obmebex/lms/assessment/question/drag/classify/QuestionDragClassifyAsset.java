package com.obmebex.lms.assessment.question.drag.classify;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the drag-classify question: those of every question, and the rows of its AssetInfo. Its
 * items and targets come from the question layout; the item sounds are shared ones.
 */
public class QuestionDragClassifyAsset extends QuestionBaseAsset {

    public QuestionDragClassifyAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
