package common.base.core.motion.tween;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;

/**
 * The manager that every effect ({@code app.animation.effect.Effect} and its kinds) runs on. It
 * wraps one library tween manager, which the game advances once per frame with
 * {@link #update(float)}.
 */
public final class TweenManager {

    private static final TweenManager INSTANCE = new TweenManager();

    private final aurelienribon.tweenengine.TweenManager manager = new aurelienribon.tweenengine.TweenManager();

    private TweenManager() {
    }

    public static TweenManager getInstance() {
        return INSTANCE;
    }

    public aurelienribon.tweenengine.TweenManager getManager() {
        return manager;
    }

    public void update(float delta) {
        manager.update(delta);
    }

    /** Stops the running effects on the target (without their callbacks). */
    public void remove(Object target) {
        manager.killTarget(target);
    }

    /** Stops the running effects on the entity and on everything inside it. */
    public void stopGroup(Entity entity) {
        remove(entity);
        if (entity instanceof EntityGroup) {
            for (Entity child : ((EntityGroup) entity).getChildren()) {
                stopGroup(child);
            }
        }
    }

    /** Stops every running effect. */
    public void clear() {
        manager.killAll();
    }
}
