package com.obmebex.gdx.touch.drag;

import com.obmebex.gdx.entity.Entity;

/**
 * A place that dragged entities can be dropped on: the area of its target entity. It keeps stored
 * values of its own, as entities do.
 */
public class DropBox extends Entity {

    private final Entity target;

    public DropBox(Entity target) {
        this.target = target;
    }

    public Entity getTarget() {
        return target;
    }

    /** Whether (px, py) lies on the target. */
    @Override
    public boolean contains(float px, float py) {
        return target.contains(px, py);
    }
}
