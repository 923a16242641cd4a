package app.animation.effect.preset;

import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Quad;

import app.animation.effect.Effect;

import com.obmebex.gdx.entity.Entity;

import core.base.engine.animation.effect.SequenceEffect;
import core.lib.gdx.animation.tween.move.MoveTween;
import engine.framework.core.anim.tween.property.ScaleTween;

/**
 * Ready-made effects, started with {@code reset().start()}.
 */
public final class PresetEffects {

    private PresetEffects() {
    }

    /** Grows (or shrinks) the entity to scale over half the duration and back over the other half. */
    public static Effect<?> scale(Entity entity, float scale, float duration) {
        return new SequenceEffect()
                .add(new ScaleTween(entity).setTargetScale(scale).setEase(Quad.OUT).setDuration(duration / 2))
                .add(new ScaleTween(entity).setTargetScale(entity.getScale()).setEase(Quad.IN).setDuration(duration / 2));
    }

    /** Lifts the entity by height over half the duration and drops it back with a bounce. */
    public static Effect<?> bounce(Entity entity, float height, float duration) {
        return new SequenceEffect()
                .add(new MoveTween(entity).setMode(Entity.TWEEN_Y).moveTo(entity.getX(), entity.getY() - height)
                        .relative(true).setEase(Quad.OUT).setDuration(duration / 2))
                .add(new MoveTween(entity).setMode(Entity.TWEEN_Y).moveTo(entity.getX(), entity.getY() + height)
                        .relative(true).setEase(Bounce.OUT).setDuration(duration / 2));
    }
}
