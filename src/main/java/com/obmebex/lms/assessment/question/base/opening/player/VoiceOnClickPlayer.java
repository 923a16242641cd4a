package com.obmebex.lms.assessment.question.base.opening.player;

import com.obmebex.gdx.proguard.Keepable;
import com.obmebex.lib.assessment.qon.opening.VoiceOnClickQuestionOpening;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

/**
 * Base for the players of openings whose entities play a voice when clicked.
 * VoiceOnClickQuestionOpeningManager makes the player named after the question's generator and
 * calls init, then play when the question starts. The world's opening must be a
 * VoiceOnClickQuestionOpening, or the cast in the constructor fails.
 */
public abstract class VoiceOnClickPlayer<T extends QuestionBaseWorld> implements Keepable {

    protected T world;

    protected VoiceOnClickQuestionOpening questionOpening;

    public VoiceOnClickPlayer(T world) {
        this.world = world;
        this.questionOpening = (VoiceOnClickQuestionOpening) world.gameInfo.getQuestionOpening();
    }

    /**
     * Starts from silence.
     */
    public void init() {
        stopPlayingMusic();
    }

    public abstract void play();

    public abstract void review();

    /**
     * Stops the question's own voice, so that a clicked entity is heard alone.
     */
    protected void stopPlayingMusic() {
        world.stopSounds();
    }
}
