package com.obmebex.lms.assessment.question.match.reverse;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the match.reverse question: those of every question, and the rows of its AssetInfo.
 * The card faces and cover are regions of static.txt in its folder; the card places come from the
 * question layout.
 */
public class QuestionMatchReverseAsset extends QuestionBaseAsset {

    public QuestionMatchReverseAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
