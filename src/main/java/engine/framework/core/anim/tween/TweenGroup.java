/*
 * Combines effects into one Effect. build turns each added effect into its own tween and pushes
 * them all into one parallel timeline. remember, applyFrom and restore are passed on to every
 * effect in the order they were added.
 */
package engine.framework.core.anim.tween;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;

import app.animation.effect.Effect;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs effects together: {@code new TweenGroup().add(move).add(fade).setCallback(cb).start()}. The
 * callback runs when the longest of them completes.
 */
public class TweenGroup extends Effect<TweenGroup> {

    protected final List<Effect<?>> effects = new ArrayList<Effect<?>>();

    /**
     * No target and tween type 0, because build never tweens the group itself; only its effects
     * are tweened.
     */
    public TweenGroup() {
        super(null, 0);
    }

    public TweenGroup add(Effect<?> effect) {
        effects.add(effect);
        return this;
    }

    /** The empty timeline that the effects are pushed into. */
    protected Timeline createTimeline() {
        return Timeline.createParallel();
    }

    @Override
    public BaseTween<?> build() {
        // Effects are built only here, so changes made to an effect after add still count up to
        // this call.
        Timeline timeline = createTimeline();
        for (Effect<?> effect : effects) {
            push(timeline, effect.build());
        }
        return timeline;
    }

    @Override
    public void remember() {
        for (Effect<?> effect : effects) {
            effect.remember();
        }
    }

    @Override
    public void applyFrom() {
        for (Effect<?> effect : effects) {
            effect.applyFrom();
        }
    }

    @Override
    public void restore() {
        for (Effect<?> effect : effects) {
            effect.restore();
        }
    }
}
