/*
 * Base for listening opening players: it keeps the world and the game's question opening, offers
 * init and prepareListening as empty hooks, and leaves repeatListeningVoice and finishingListening
 * for subclasses to define.
 */
package com.obmebex.lms.assessment.question.base.opening.player;

import com.obmebex.gdx.proguard.Keepable;
import com.obmebex.lib.assessment.qon.opening.ListeningQuestionOpening;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

public abstract class ListeningPlayer<T extends QuestionBaseWorld> implements Keepable {
    
    protected T world;
    
    protected ListeningQuestionOpening qonPlugin;

    public ListeningPlayer(T world) {
        this.world = world;
        // The world's opening must be a ListeningQuestionOpening, or this cast throws
        // ClassCastException at construction.
        this.qonPlugin = (ListeningQuestionOpening) world.gameInfo.getQuestionOpening();
    }

    public void init() {
        
    }
    
    public void prepareListening() {
        
    }
    
    public abstract boolean repeatListeningVoice();
    
    public abstract void finishingListening();
}
