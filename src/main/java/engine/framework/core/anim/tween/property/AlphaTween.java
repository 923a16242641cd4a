/*
 * Fades an entity: build ends the inherited tween of the entity's alpha tween type at targetAlpha.
 */
package engine.framework.core.anim.tween.property;

import aurelienribon.tweenengine.BaseTween;

import app.animation.effect.Effect;

import com.obmebex.gdx.entity.Entity;

/**
 * Fades an entity to a target alpha: {@code new AlphaTween(e).alpha(0).setDuration(0.2f).start()}.
 */
public class AlphaTween extends Effect<AlphaTween> {

    /**
     * Starts at 1, so a tween built without a call to alpha fades the entity to fully opaque.
     */
    private float targetAlpha = 1f;

    public AlphaTween(Entity target) {
        super(target, Entity.TWEEN_ALPHA);
    }

    public AlphaTween alpha(float alpha) {
        targetAlpha = alpha;
        return this;
    }

    @Override
    public BaseTween<?> build() {
        return tween().target(targetAlpha);
    }
}
