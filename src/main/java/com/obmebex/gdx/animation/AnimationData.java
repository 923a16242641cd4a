package com.obmebex.gdx.animation;

/**
 * The shared, loaded data that animation entities are built from.
 */
public abstract class AnimationData {
}
