package app.animation.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;

import com.obmebex.gdx.entity.Entity;

import common.base.core.motion.tween.TweenManager;

/**
 * A tween on one entity, set up fluently and run on the shared {@link TweenManager}:
 * {@code new ScaleTween(e).setTargetScale(1.2f).setDuration(0.5f).start()}.
 * <p>
 * The tween is built when {@link #start()} runs, from the entity's values at that moment. The
 * values the entity had when the effect first started are kept, so {@link #reset()} can stop a
 * running effect and put the entity back before it starts again. With {@link #setRepeat(boolean)}
 * the effect starts over each time it completes, until repeat is turned off; the callback runs
 * once the last run completes.
 */
public abstract class Effect<T extends Effect<T>> {

    /** Used when no duration is set. */
    public static final float DEFAULT_DURATION = 0.5f;

    protected final Entity target;
    /** The tween type code of the entity's accessor that this effect drives. */
    protected int type;
    /** Start values set on the entity when the effect starts; null to start from the current ones. */
    protected float[] from;

    protected float duration = DEFAULT_DURATION;
    protected TweenEquation ease;
    protected TweenCallback callback;
    protected boolean repeat;
    private boolean autoRemove = true;

    private BaseTween<?> running;
    private float[] base;

    protected Effect(Entity target, int type) {
        this.target = target;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    protected final T self() {
        return (T) this;
    }

    public T setDuration(float duration) {
        this.duration = duration;
        return self();
    }

    public T setEase(TweenEquation ease) {
        this.ease = ease;
        return self();
    }

    /** Called when the effect completes (after its last run when it repeats). */
    public T setCallback(TweenCallback callback) {
        this.callback = callback;
        return self();
    }

    /** Whether the effect starts over each time it completes. */
    public T setRepeat(boolean repeat) {
        this.repeat = repeat;
        return self();
    }

    /** Whether the manager drops the tween once it is finished (the default). */
    public T setAutoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return self();
    }

    /** Starts from the entity's values at start time instead of a set start value. */
    public T fromCurrent() {
        from = null;
        return self();
    }

    public boolean isRunning() {
        return running != null && running.getUserData() == this && !running.isFinished();
    }

    /**
     * Stops the effect if it runs, and puts the entity back to where the effect started it if the
     * run did not complete (also when something else stopped it).
     */
    public T reset() {
        if (running != null) {
            if (isRunning()) {
                running.kill();
            }
            restore();
            running = null;
        }
        return self();
    }

    /** Starts the effect; a run still going is stopped first and the effect starts over. */
    public T start() {
        if (running == null) {
            remember();
        } else if (isRunning()) {
            running.kill();
        }
        applyFrom();
        BaseTween<?> tween = build();
        tween.setUserData(this);
        tween.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int eventType, BaseTween<?> source) {
                if (repeat) {
                    start();
                } else {
                    running = null;
                    if (callback != null) {
                        callback.onEvent(eventType, source);
                    }
                }
            }
        });
        aurelienribon.tweenengine.TweenManager.setAutoRemove(tween, autoRemove);
        running = tween;
        tween.start(TweenManager.getInstance().getManager());
        return self();
    }

    /**
     * The tween (a Tween or a Timeline) of one run, built from the current state. This and the
     * value hooks below are public so that groups can run effects of any kind inside their own
     * timeline.
     */
    public abstract BaseTween<?> build();

    /** A tween of this effect's type on the target over the duration, with the ease. */
    protected Tween tween() {
        Tween tween = Tween.to(target, type, duration);
        if (ease != null) {
            tween.ease(ease);
        }
        return tween;
    }

    /** Adds the tween of one run to a timeline. */
    protected static void push(Timeline timeline, BaseTween<?> tween) {
        if (tween instanceof Timeline) {
            timeline.push((Timeline) tween);
        } else {
            timeline.push((Tween) tween);
        }
    }

    /** Keeps the entity's current values for {@link #reset()}. */
    public void remember() {
        base = new float[3];
        target.getValues(target, type, base);
    }

    public void applyFrom() {
        if (from != null) {
            target.setValues(target, type, from);
        }
    }

    /** Puts back the values kept by {@link #remember()}. */
    public void restore() {
        if (base != null) {
            target.setValues(target, type, base);
        }
    }
}
