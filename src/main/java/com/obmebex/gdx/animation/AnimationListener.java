package com.obmebex.gdx.animation;

/**
 * Told when the animation that an entity plays completes, after its last loop.
 */
public interface AnimationListener {

    void onCompletion(AnimationEntity entity);
}
