package com.obmebex.gdx.touch.drag;

import com.badlogic.gdx.utils.TimeUtils;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.touch.EntityTouchListener;

/**
 * Follows a drag on the entity it is added to as a touch listener.
 * <p>
 * Each move is reported to {@link #onDrag} and the release to {@link #onDragStop}, with the touch
 * point, the distance from the touch before (speed) and that distance per second (velocity).
 * <p>
 * A handler made with drop boxes carries the entity along with the finger, and on release drops it
 * on the first box that holds the release point ({@link #onDrop}) or reports that it missed them
 * all ({@link #onDropFailed}), where the entity is usually sent back. A handler without boxes
 * leaves the entity where it is.
 */
public abstract class DragHandler implements EntityTouchListener {

    private final DropBox[] dropBoxes;
    private boolean dragging;
    private float lastX, lastY;
    private long lastTime;

    public DragHandler() {
        this.dropBoxes = null;
    }

    public DragHandler(DropBox... dropBoxes) {
        this.dropBoxes = dropBoxes;
    }

    @Override
    public void onTouch(Entity entity, int type, float x, float y) {
        if (type == 1) {
            dragging = true;
            lastX = x;
            lastY = y;
            lastTime = TimeUtils.nanoTime();
            return;
        }
        if (!dragging || (type != 2 && type != 3)) {
            return;
        }
        float speedX = x - lastX, speedY = y - lastY;
        long now = TimeUtils.nanoTime();
        float seconds = (now - lastTime) / 1e9f;
        float velocityX = seconds > 0 ? speedX / seconds : 0, velocityY = seconds > 0 ? speedY / seconds : 0;
        lastX = x;
        lastY = y;
        lastTime = now;
        if (type == 2) {
            if (dropBoxes != null) {
                entity.setPosition(entity.getX() + speedX, entity.getY() + speedY);
            }
            onDrag(entity, x, y, speedX, speedY, velocityX, velocityY);
            return;
        }
        dragging = false;
        onDragStop(entity, x, y, speedX, speedY, velocityX, velocityY);
        if (dropBoxes != null) {
            for (DropBox box : dropBoxes) {
                if (box != null && box.contains(x, y)) {
                    onDrop(entity, box, x, y);
                    return;
                }
            }
            onDropFailed(entity, x, y);
        }
    }

    public void onDrag(Entity entity, float x, float y, float speedX, float speedY, float velocityX, float velocityY) {
    }

    public void onDragStop(Entity entity, float x, float y, float speedX, float speedY, float velocityX, float velocityY) {
    }

    /** The entity was released at (x, y) on the box. */
    public void onDrop(Entity entity, DropBox dropBox, float x, float y) {
    }

    /** The entity was released at (x, y) outside every box. */
    public void onDropFailed(Entity entity, float x, float y) {
    }
}
