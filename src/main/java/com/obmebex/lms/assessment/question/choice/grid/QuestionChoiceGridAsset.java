package com.obmebex.lms.assessment.question.choice.grid;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseAsset;

/**
 * Files of the choice.grid question: those of every question, and the rows of its AssetInfo.
 * The cells' images are the regions checked11 .. unchecked22 of static.txt in its folder.
 */
public class QuestionChoiceGridAsset extends QuestionBaseAsset {

    public QuestionChoiceGridAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
