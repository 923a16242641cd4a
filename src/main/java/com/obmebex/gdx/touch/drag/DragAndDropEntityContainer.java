package com.obmebex.gdx.touch.drag;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import com.obmebex.gdx.entity.Entity;

import common.base.app.anim.animation.DragManager;

/**
 * Makes an entity draggable. The container stands in the world in place of the entity: it takes
 * the touches, is moved by the drag and by the settle and revert tweens, and hands its place,
 * rotation, scale and alpha on to the entity ({@link #syncPosition()}, also before each draw). It
 * draws the entity when nothing else does, that is when the entity has no parent or its display
 * mode is 1.
 * <p>
 * Drag state: 0 idle, 1 pressed and dragging, 2 settling (a tween moves it). A press in state 0 or
 * 1 starts a drag from the current place ({@link #getStartPosition()}); the release calls
 * {@link #onDrop} while the state is still 1. Subclasses decide there whether to settle the entity
 * somewhere or to {@link #revert} it to where the drag started.
 */
public abstract class DragAndDropEntityContainer<T extends Entity> extends Entity {

    protected T mEntity;
    /** What the drag and the settle and revert tweens move: the container itself. */
    protected final Entity mDragPosition = this;

    private final EventDispatcher eventDispatcher = new EventDispatcher();
    private int dragState;
    private float startX, startY;
    private float lastX, lastY;
    private long lastTime;

    protected DragAndDropEntityContainer(T entity) {
        mEntity = entity;
        setPosition(entity.getX(), entity.getY());
        setScale(entity.getScale());
        setRotation(entity.getRotation());
        setAlpha(entity.getAlpha());
        startX = getX();
        startY = getY();
    }

    public T getEntity() {
        return mEntity;
    }

    public Entity getDragPosition() {
        return mDragPosition;
    }

    public int getDragState() {
        return dragState;
    }

    public void setDragState(int dragState) {
        this.dragState = dragState;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public Vector2 getStartPosition() {
        return new Vector2(startX, startY);
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    /** The entity's id, so the container stands in for it in lookups by id. */
    @Override
    public String getId() {
        return mEntity.getId();
    }

    @Override
    public float getWidth() {
        return mEntity.getWidth();
    }

    /** The entity's touch shape, which hit tests and overlaps of the container use. */
    @Override
    public Shape2D getTouchShape() {
        return mEntity.getTouchShape();
    }

    @Override
    public void setTouchShape(Shape2D touchShape) {
        mEntity.setTouchShape(touchShape);
    }

    @Override
    public float getHeight() {
        return mEntity.getHeight();
    }

    @Override
    public void onTouch(int type, float x, float y) {
        super.onTouch(type, x, y);
        if (type == 1 && dragState != 2) {
            dragState = 1;
            startX = getX();
            startY = getY();
            lastX = x;
            lastY = y;
            lastTime = TimeUtils.nanoTime();
            DragManager.getInstance().hold(this);
        } else if ((type == 2 || type == 3) && dragState == 1) {
            float speedX = x - lastX, speedY = y - lastY;
            long now = TimeUtils.nanoTime();
            float seconds = (now - lastTime) / 1e9f;
            lastX = x;
            lastY = y;
            lastTime = now;
            if (type == 2) {
                if (DragManager.getInstance().isHeld(this)) {
                    setPosition(getX() + speedX, getY() + speedY);
                    syncPosition();
                }
            } else {
                DragManager.getInstance().release(this);
                onDrop(x, y, speedX, speedY, seconds > 0 ? speedX / seconds : 0, seconds > 0 ? speedY / seconds : 0);
            }
        }
    }

    /**
     * The drag ended at (x, y), with the distance from the touch before (speed) and that distance
     * per second (velocity).
     */
    public void onDrop(float x, float y, float speedX, float speedY, float velocityX, float velocityY) {
    }

    /** Moves the container at once. */
    public void moveTo(Vector2 position) {
        setPosition(position.x, position.y);
    }

    /** Tweens the container back to where the drag started; the callback runs at the end. */
    public void revert(float duration, final TweenCallback callback) {
        dragState = 2;
        Tween.to(mDragPosition, TWEEN_XY, duration).target(startX, startY).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                onReverted();
                if (callback != null) {
                    callback.onEvent(type, source);
                }
            }
        }).start(getWorld().getTweenManager());
    }

    /** A settle tween ended: the entity takes the container's place. */
    public void onSettled() {
        syncPosition();
    }

    /** The revert ended: the entity is back where the drag started, and the drag is over. */
    public void onReverted() {
        syncPosition();
        dragState = 0;
    }

    /** Hands the container's place, rotation, scale and alpha on to the entity. */
    public void syncPosition() {
        mEntity.setPosition(getX(), getY());
        mEntity.setRotation(getRotation());
        mEntity.setScale(getScale());
        mEntity.setAlpha(getAlpha());
    }

    private boolean drawsEntity() {
        return mEntity.getParent() == null || mEntity.getDisplayMode() == 1;
    }

    @Override
    public void update(float delta) {
        if (drawsEntity()) {
            mEntity.update(delta);
        }
    }

    @Override
    public void draw(Batch batch) {
        syncPosition();
        if (drawsEntity() && mEntity.isVisible()) {
            mEntity.draw(batch);
        }
    }

    /** Reports the container's settle and revert steps to the debug log. */
    public static class EventDispatcher {

        public void dispatch(String event, Entity entity) {
            if (Gdx.app != null) {
                Gdx.app.debug("DragAndDropEntityContainer", event + " " + entity.getId());
            }
        }
    }
}
