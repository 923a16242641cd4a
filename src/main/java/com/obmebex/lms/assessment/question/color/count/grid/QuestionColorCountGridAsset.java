package com.obmebex.lms.assessment.question.color.count.grid;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the colour-count question: those of every question, and the rows of its AssetInfo. Bar,
 * icon and item images are read by path from its folder.
 */
public class QuestionColorCountGridAsset extends QuestionBaseAsset {

    public QuestionColorCountGridAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
