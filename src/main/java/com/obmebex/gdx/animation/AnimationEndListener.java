package com.obmebex.gdx.animation;

/**
 * Told when the animation that an entity plays has ended, after its last loop.
 */
public interface AnimationEndListener {

    void onAnimationEnd(AnimationEntity entity);
}
