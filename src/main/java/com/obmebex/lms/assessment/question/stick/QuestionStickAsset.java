package com.obmebex.lms.assessment.question.stick;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the matchstick question: those of every question, and the rows of its AssetInfo. The
 * stick images are regions of its stick.txt atlas, read by path.
 */
public class QuestionStickAsset extends QuestionBaseAsset {

    public QuestionStickAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
