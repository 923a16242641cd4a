/*
 * Starts effects on a PlaceholderEntity, drives them by updating the shared TweenManager instance
 * in 0.05-second steps, and then reads the entity's position, rotation, scale and alpha. A group
 * runs its tweens side by side and calls back once when all have ended, a sequence runs its tweens
 * in turn, and reset returns an effect to where it started.
 */
package app.animation.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import app.animation.effect.preset.PresetEffects;

import com.obmebex.gdx.entity.PlaceholderEntity;

import common.base.core.motion.tween.TweenManager;
import core.base.engine.animation.effect.SequenceEffect;
import core.lib.gdx.animation.tween.move.MoveTween;
import engine.framework.core.anim.tween.TweenGroup;
import engine.framework.core.anim.tween.property.AlphaTween;
import engine.framework.core.anim.tween.property.RotationTween;
import engine.framework.core.anim.tween.property.ScaleTween;

import org.junit.After;
import org.junit.Test;

public class EffectTest {

    private final PlaceholderEntity entity = new PlaceholderEntity();
    private int completions;

    @After
    public void stopEffects() {
        // The manager is shared by every test, so clearing it keeps effects from one test running
        // into the next.
        TweenManager.getInstance().clear();
    }

    private void run(float seconds) {
        // Float rounding of t can add one step, so run(0.6f) covers about 0.6 s and the tests
        // leave some margin.
        for (float t = 0; t < seconds; t += 0.05f) {
            TweenManager.getInstance().update(0.05f);
        }
    }

    @Test
    public void groupReachesEveryTargetTogetherAndCallsBackOnce() {
        new TweenGroup()
                .add(new MoveTween(entity).moveTo(100, 50).setDuration(1))
                .add(new RotationTween(entity).target(720).setDuration(1))
                .add(new ScaleTween(entity).setTargetScale(0).setDuration(1))
                .add(new AlphaTween(entity).alpha(0).setDuration(0.5f))
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        completions++;
                    }
                })
                .start();

        // At about 0.6 s the half-second alpha tween has ended but the one-second tweens are only
        // midway, so x lies between 0 and 100 and no callback has come yet.
        run(0.6f);
        assertEquals(0, entity.getAlpha(), 0.001f);
        assertTrue(entity.getX() > 0 && entity.getX() < 100);
        assertEquals(0, completions);

        run(0.6f);
        assertEquals(100, entity.getX(), 0.001f);
        assertEquals(50, entity.getY(), 0.001f);
        assertEquals(720, entity.getRotation(), 0.001f);
        assertEquals(0, entity.getScale(), 0.001f);
        // The group calls back once for the whole group, not once per tween.
        assertEquals(1, completions);
    }

    @Test
    public void sequenceRunsItsEffectsOneAfterAnother() {
        new SequenceEffect()
                .add(new ScaleTween(entity).setTargetScale(0).setDuration(0.5f))
                .add(new ScaleTween(entity).setTargetScale(2).setDuration(0.5f))
                .start();

        run(0.5f);
        // At 0.5 s the first tween is at or near 0, hence the wider tolerance.
        assertEquals(0, entity.getScale(), 0.05f);
        run(0.6f);
        assertEquals(2, entity.getScale(), 0.001f);
    }

    @Test
    public void resetPutsABounceBackWhereItStarted() {
        entity.setPosition(10, 200);
        Effect<?> bounce = PresetEffects.bounce(entity, 30, 0.8f);

        bounce.start();
        run(0.2f);
        assertTrue(entity.getY() < 200);

        // A reset in the middle of the bounce puts y back at 200, and later updates leave it
        // there.
        bounce.reset();
        assertEquals(200, entity.getY(), 0.001f);
        run(1);
        assertEquals(200, entity.getY(), 0.001f);
    }

    @Test
    public void resetAfterRepeatedRunsPutsBackTheFirstStart() {
        Effect<?> grow = new ScaleTween(entity).setTargetScale(2).setDuration(0.5f).setRepeat(true).start();

        run(1.3f);
        grow.reset();
        assertEquals(1, entity.getScale(), 0.001f);
    }
}
