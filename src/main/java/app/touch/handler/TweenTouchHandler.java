package app.touch.handler;

import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;

public class TweenTouchHandler extends TouchHandler {

    public static final float MINIMUM_PRESS_DURATION = 0.2f;
    public static final float DEFAULT_TWEEN_DURATION = 0.075f;

    private transient float pressScaleFactor;
    private transient float scale;
    private transient float pressScale;
    private transient float releaseScale;

    private Entity target;

    /**
     * Scale is the resting scale; press aims at scale * pressScaleFactor, release at scale.
     */
    public TweenTouchHandler(Entity target, float pressScaleFactor, float scale, float pressScale, float releaseScale) {
        this.target = target;
        this.pressScaleFactor = pressScaleFactor;
        this.scale = scale;
        this.pressScale = pressScale;
        this.releaseScale = releaseScale;
        setMinimumPressDuration(MINIMUM_PRESS_DURATION);
    }

    public TweenTouchHandler(Entity target, float pressScaleFactor, float pressScale, float releaseScale) {
        // Resting scale defaults to 1.
        this(target, pressScaleFactor, 1, pressScale, releaseScale);
    }

    public TweenTouchHandler(Entity target, float pressScaleFactor, float releaseScale) {
        // Passes DEFAULT_TWEEN_DURATION (0.075) as pressScale.
        this(target, pressScaleFactor, DEFAULT_TWEEN_DURATION, releaseScale);
    }

    @Override
    public void touchDown(Entity entity, int pointer, float x, float y) {
        // Resets to the resting scale first, so a press during a release tween starts from the
        // base.
        target.setScale(scale);
        target.getWorld().getTweenManager().killTarget(target, Entity.TWEEN_SCALE);
        // With scale 1 and factor 0.9, the press goes to 0.9 and the release back to 1.
        Tween.to(target, Entity.TWEEN_SCALE, pressScale)
                .target(scale * pressScaleFactor)
                .start(target.getWorld().getTweenManager());
    }

    @Override
    public void touchUp(Entity entity, int pointer, float x, float y) {
        target.getWorld().getTweenManager().killTarget(target, Entity.TWEEN_SCALE);
        Tween.to(target, Entity.TWEEN_SCALE, releaseScale)
                .target(scale)
                .start(target.getWorld().getTweenManager());
    }
}
