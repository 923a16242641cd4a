package com.obmebex.lms.assessment.question.base.opening.player;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.proguard.Keepable;
import com.obmebex.lib.assessment.qon.opening.TweenQuestionOpening;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the players of tween openings. TweenQuestionOpeningManager makes the player named
 * after the question's generator: init when the opening is prepared, play after the countdown,
 * skip when the opening is passed over and review in review mode. The world's opening must be a
 * TweenQuestionOpening, or the cast in the constructor fails.
 */
public abstract class TweenPlayer<T extends QuestionBaseWorld> implements Keepable {

    /**
     * Told when the player's part of the opening is over, so that the manager can bring the
     * question back.
     */
    public interface OnMemoryTweenPlayCompletionListener {
        void onComplete();
    }

    protected T world;

    protected TweenQuestionOpening qonPlugin;

    /**
     * Entities that the manager fades in with the question after the opening, besides the
     * layout's own.
     */
    protected List<Entity> showEntities = new ArrayList<Entity>();

    public TweenPlayer(T world) {
        this.world = world;
        this.qonPlugin = (TweenQuestionOpening) world.gameInfo.getQuestionOpening();
    }

    /**
     * Starts a fresh opening: no entities are queued to be shown yet.
     */
    public void init() {
        showEntities.clear();
    }

    public abstract void play(OnMemoryTweenPlayCompletionListener listener);

    /**
     * A skipped opening leaves the question as laid out, which is the state after the opening, so
     * the base has nothing to undo.
     */
    public void skip() {
        showEntities.clear();
    }

    /**
     * In review mode the question stays as init left it; subclasses that show more override this.
     */
    public void review() {
        skip();
    }

    public List<Entity> getShowEntities() {
        return showEntities;
    }
}
