package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.Batch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Entities moved and faded as one, without owning them: a member keeps its parent, and the set
 * only draws and hit-tests the members that have none. The set's bounds are the union of its
 * members' bounds as of construction or the last updateBounds(); adding a member leaves them.
 * Moving the set moves every member by the same distance; alpha, visibility and touch go to every
 * member. A member inside another member's group moves and fades with that group only.
 */
public class EntitySet extends Entity {

    private final List<Entity> entities = new ArrayList<Entity>();

    public EntitySet(Entity... entities) {
        this(Arrays.asList(entities));
    }

    public EntitySet(List<? extends Entity> entities) {
        for (Entity entity : entities) {
            add(entity);
        }
        updateBounds();
    }

    public void add(Entity entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
    }

    public void addAll(Entity... entities) {
        for (Entity entity : entities) {
            add(entity);
        }
    }

    public void remove(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public Entity getEntity(int index) {
        return entities.get(index);
    }

    /** Recomputes the bounds from the members; an empty set keeps its bounds. */
    public void updateBounds() {
        if (entities.isEmpty()) {
            return;
        }
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (Entity entity : entities) {
            left = Math.min(left, entity.getX());
            top = Math.min(top, entity.getY());
            right = Math.max(right, entity.getX() + entity.getWidth());
            bottom = Math.max(bottom, entity.getY() + entity.getHeight());
        }
        x = left;
        y = top;
        width = right - left;
        height = bottom - top;
    }

    private boolean isInsideMember(Entity entity) {
        for (Entity p = entity.getParent(); p != null; p = p.getParent()) {
            if (entities.contains(p)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void translate(float dx, float dy) {
        super.translate(dx, dy);
        for (Entity entity : entities) {
            if (!isInsideMember(entity)) {
                entity.translate(dx, dy);
            }
        }
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        for (Entity entity : entities) {
            if (!isInsideMember(entity)) {
                entity.setAlpha(alpha);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        for (Entity entity : entities) {
            entity.setVisibility(visibility);
        }
    }

    @Override
    public void setTouchEnabled(boolean touchEnabled) {
        super.setTouchEnabled(touchEnabled);
        for (Entity entity : entities) {
            entity.setTouchEnabled(touchEnabled);
        }
    }

    @Override
    public void update(float delta) {
        for (Entity entity : entities.toArray(new Entity[0])) {
            if (entity.getParent() == null) {
                entity.update(delta);
            }
        }
    }

    @Override
    public void draw(Batch batch) {
        for (Entity entity : entities) {
            if (entity.getParent() == null && entity.isVisible()) {
                entity.draw(batch);
            }
        }
    }

    @Override
    public Entity hit(float px, float py) {
        for (int i = entities.size() - 1; i >= 0; i--) {
            Entity entity = entities.get(i);
            Entity hit = entity.getParent() == null ? entity.hit(px, py) : null;
            if (hit != null) {
                return hit;
            }
        }
        return super.hit(px, py);
    }
}
