package com.obmebex.gdx.animation;

import com.obmebex.gdx.entity.Entity;

/**
 * An entity that plays animations; its listeners are told when a played animation ends.
 */
public abstract class AnimationEntity extends Entity {
}
