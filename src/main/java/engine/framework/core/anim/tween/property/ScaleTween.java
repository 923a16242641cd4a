/*
 * Scales an entity: build ends the inherited tween of the entity's scale tween type at
 * targetScale.
 */
package engine.framework.core.anim.tween.property;

import aurelienribon.tweenengine.BaseTween;

import app.animation.effect.Effect;

import com.obmebex.gdx.entity.Entity;

/**
 * Scales an entity to a target scale: {@code new ScaleTween(e).setTargetScale(0.9f).setDuration(0.1f).start()}.
 */
public class ScaleTween extends Effect<ScaleTween> {

    /**
     * Starts at 1, so a tween built without setTargetScale brings the entity back to a scale of 1.
     */
    private float targetScale = 1f;

    public ScaleTween(Entity target) {
        super(target, Entity.TWEEN_SCALE);
    }

    public ScaleTween setTargetScale(float scale) {
        targetScale = scale;
        return this;
    }

    @Override
    public BaseTween<?> build() {
        return tween().target(targetScale);
    }
}
