/*
 * Listening player for a pick-one question: init makes every answer area fully visible, the
 * listening hooks do nothing, and repeatListeningVoice reports true.
 */
package com.obmebex.lms.assessment.question.base.opening.player;

import com.obmebex.lms.assessment.question.pick.one.QuestionPickOneWorld;

public class Han005Player extends ListeningPlayer<QuestionPickOneWorld> {

    public static final String TAG = "Pinyin005Player";
    
    public Han005Player(QuestionPickOneWorld world) {
        super(world);
    }

    @Override
    public void init() {
        super.init();
        
        for (String choiceId : world.question.getAreas()) {
            world.findEntity(choiceId).setAlpha(1);
        }
    }

    @Override
    public void prepareListening() {
        
    }

    @Override
    public boolean repeatListeningVoice() {
        return true;
    }

    @Override
    public void finishingListening() {
        
    }
}
