/*
 * Scales an entity with tweens. A press snaps the target to its base scale and tweens it to scale
 * × pressScaleFactor; a release tweens it back to the base scale. Any running scale tween on the
 * target is killed first, so press and release tweens never compete. The 0.2 s minimum press
 * duration delays a quick release, giving the short default press tween time to finish.
 */
package app.touch.handler;

import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;

public class TweenTouchHandler extends TouchHandler {

    public static final float MINIMUM_PRESS_DURATION = 0.2f;
    public static final float DEFAULT_TWEEN_DURATION = 0.075f;

    private transient float pressScaleFactor;
    private transient float scale;
    private transient float pressDuration;
    private transient float releaseDuration;

    private Entity target;

    public TweenTouchHandler(Entity target, float pressScaleFactor, float scale, float pressDuration, float releaseDuration) {
        this.target = target;
        this.pressScaleFactor = pressScaleFactor;
        this.scale = scale;
        this.pressDuration = pressDuration;
        this.releaseDuration = releaseDuration;
        setMinimumPressDuration(MINIMUM_PRESS_DURATION);
    }

    public TweenTouchHandler(Entity target, float pressScaleFactor, float pressDuration, float releaseDuration) {
        // Uses a base scale of 1.
        this(target, pressScaleFactor, 1, pressDuration, releaseDuration);
    }

    public TweenTouchHandler(Entity target, float pressScaleFactor, float releaseDuration) {
        // Passes DEFAULT_TWEEN_DURATION (0.075) as pressDuration.
        this(target, pressScaleFactor, DEFAULT_TWEEN_DURATION, releaseDuration);
    }

    @Override
    public void touchDown(Entity entity, int pointer, float x, float y) {
        // Resetting first makes every press start from the same size, even if a release tween was
        // midway. For example, factor 0.9 with scale 1 always goes from 1 to 0.9.
        target.setScale(scale);
        target.getWorld().getTweenManager().killTarget(target, Entity.TWEEN_SCALE);
        Tween.to(target, Entity.TWEEN_SCALE, pressDuration)
                .target(scale * pressScaleFactor)
                .start(target.getWorld().getTweenManager());
    }

    @Override
    public void touchUp(Entity entity, int pointer, float x, float y) {
        target.getWorld().getTweenManager().killTarget(target, Entity.TWEEN_SCALE);
        Tween.to(target, Entity.TWEEN_SCALE, releaseDuration)
                .target(scale)
                .start(target.getWorld().getTweenManager());
    }
}
