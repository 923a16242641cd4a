/*
 * Turns an entity: build ends the inherited tween of the rotation type at targetRotation, an
 * absolute angle, so 720 from a rotation of 0 is two full turns.
 */
package engine.framework.core.anim.tween.property;

import aurelienribon.tweenengine.BaseTween;

import app.animation.effect.Effect;

import com.obmebex.gdx.entity.Entity;

/**
 * Turns an entity to a target rotation in degrees: {@code new RotationTween(e).target(720).setDuration(1).start()}.
 */
public class RotationTween extends Effect<RotationTween> {

    /**
     * Starts at 0, so without a call to target the entity turns back to no rotation.
     */
    private float targetRotation;

    public RotationTween(Entity target) {
        super(target, Entity.TWEEN_ROTATION);
    }

    public RotationTween target(float rotation) {
        targetRotation = rotation;
        return this;
    }

    @Override
    public BaseTween<?> build() {
        return tween().target(targetRotation);
    }
}
