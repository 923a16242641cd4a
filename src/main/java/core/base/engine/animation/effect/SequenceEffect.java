package core.base.engine.animation.effect;

import aurelienribon.tweenengine.Timeline;

import engine.framework.core.anim.tween.TweenGroup;

/**
 * Runs effects one after another, each from the values the one before left:
 * {@code new SequenceEffect().add(shrink).add(grow).start()}.
 */
public class SequenceEffect extends TweenGroup {

    @Override
    protected Timeline createTimeline() {
        return Timeline.createSequence();
    }
}
