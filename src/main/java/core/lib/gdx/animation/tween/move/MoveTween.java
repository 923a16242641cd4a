package core.lib.gdx.animation.tween.move;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.equations.Quad;

import app.animation.effect.Effect;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;

/**
 * Moves an entity to a destination: {@code new MoveTween(e).moveTo(x, y).setDuration(0.3f).start()}.
 * <p>
 * The mode is the entity's tween type: 3 (the default) moves x and y, 1 only x, 2 only y. With an
 * arc height the entity rises on the way, above the higher end by that fraction of the distance,
 * and falls onto the destination.
 */
public class MoveTween extends Effect<MoveTween> {

    private float targetX, targetY;
    private boolean relative;
    private float arcHeight;

    public MoveTween(Entity target) {
        super(target, Entity.TWEEN_XY);
    }

    public MoveTween moveTo(float x, float y) {
        targetX = x;
        targetY = y;
        relative = false;
        return this;
    }

    public MoveTween moveTo(Vector2 position) {
        return moveTo(position.x, position.y);
    }

    /** Places the entity at (x, y) when the tween starts. */
    public MoveTween from(float x, float y) {
        from = new float[] {x, y};
        return this;
    }

    /**
     * Keeps the destination as the offset from where the entity stands now, so the tween moves it
     * by that offset from wherever it is when it starts.
     */
    public MoveTween relative(boolean relative) {
        if (relative && !this.relative) {
            targetX -= target.getX();
            targetY -= target.getY();
        } else if (!relative && this.relative) {
            targetX += target.getX();
            targetY += target.getY();
        }
        this.relative = relative;
        return this;
    }

    /** 1 moves only x, 2 only y, 3 both. */
    public MoveTween setMode(int mode) {
        type = mode;
        return this;
    }

    public MoveTween setArcHeight(float arcHeight) {
        this.arcHeight = arcHeight;
        return this;
    }

    @Override
    public BaseTween<?> build() {
        if (arcHeight != 0 && type == Entity.TWEEN_XY && !relative) {
            // x runs straight on; y rises to the top of the arc and falls to the destination. y
            // points down, so the top has the smaller y.
            float top = Math.min(target.getY(), targetY)
                    - arcHeight * Vector2.dst(target.getX(), target.getY(), targetX, targetY);
            return Timeline.createParallel()
                    .push(Tween.to(target, Entity.TWEEN_X, duration).target(targetX))
                    .push(Timeline.createSequence()
                            .push(Tween.to(target, Entity.TWEEN_Y, duration / 2).target(top).ease(Quad.OUT))
                            .push(Tween.to(target, Entity.TWEEN_Y, duration / 2).target(targetY).ease(Quad.IN)));
        }
        float[] end = type == Entity.TWEEN_X ? new float[] {targetX}
                : type == Entity.TWEEN_Y ? new float[] {targetY} : new float[] {targetX, targetY};
        return relative ? tween().targetRelative(end) : tween().target(end);
    }
}
