package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.KryoCopyable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Owns its children: keeps them in the order they were added, draws them in z order (equal z in
 * that order), moves them along when it moves, and multiplies its alpha into theirs. Children in
 * display mode 1 are neither drawn nor hit here.
 * <p>
 * A layout is plain data: the parent links are transient, so a group read from JSON or copied
 * with Kryo links its children to itself again.
 */
public class EntityGroup extends Entity implements Json.Serializable, KryoCopyable<EntityGroup> {

    private static final Comparator<Entity> BY_Z_ORDER = new Comparator<Entity>() {
        @Override
        public int compare(Entity a, Entity b) {
            return Float.compare(a.getZOrder(), b.getZOrder());
        }
    };

    private final List<Entity> children = new ArrayList<Entity>();

    /** Adds the child at the end, taking it from its former parent. */
    public void addChild(Entity child) {
        if (child.getParent() == this) {
            return;
        }
        if (child.getParent() != null) {
            child.getParent().removeChild(child);
        }
        children.add(child);
        child.setParent(this);
    }

    /** Same as addChild. */
    public void addEntity(Entity child) {
        addChild(child);
    }

    public void removeChild(Entity child) {
        if (children.remove(child)) {
            child.setParent(null);
        }
    }

    public Entity getChild(int index) {
        return children.get(index);
    }

    /** The live list of children, in the order they were added. */
    public List<Entity> getChildren() {
        return children;
    }

    /** The children sorted by z order; a stable sort keeps equal ones in insertion order. */
    protected List<Entity> getChildrenInZOrder() {
        List<Entity> sorted = new ArrayList<Entity>(children);
        Collections.sort(sorted, BY_Z_ORDER);
        return sorted;
    }

    @Override
    protected void translate(float dx, float dy) {
        super.translate(dx, dy);
        for (Entity child : children) {
            child.translate(dx, dy);
        }
    }

    @Override
    public void update(float delta) {
        for (Entity child : children.toArray(new Entity[0])) {
            child.update(delta);
        }
    }

    @Override
    public void draw(Batch batch) {
        for (Entity child : getChildrenInZOrder()) {
            if (child.isVisible() && child.getDisplayMode() == 0) {
                child.draw(batch);
            }
        }
    }

    /** The topmost child that takes the press, else the group itself. */
    @Override
    public Entity hit(float px, float py) {
        if (!isVisible() || !isTouchEnabled()) {
            return null;
        }
        List<Entity> sorted = getChildrenInZOrder();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Entity hit = sorted.get(i).getDisplayMode() == 0 ? sorted.get(i).hit(px, py) : null;
            if (hit != null) {
                return hit;
            }
        }
        return super.hit(px, py);
    }

    @Override
    public void findEntitiesAt(float px, float py, List<Entity> result) {
        if (!isVisible()) {
            return;
        }
        super.findEntitiesAt(px, py, result);
        for (Entity child : getChildrenInZOrder()) {
            if (child.getDisplayMode() == 0) {
                child.findEntitiesAt(px, py, result);
            }
        }
    }

    /** Lays out the layouts among the children. */
    @Override
    public void layout() {
        for (Entity child : children.toArray(new Entity[0])) {
            child.layout();
        }
    }

    @Override
    public void write(Json json) {
        json.writeFields(this);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        json.readFields(this, jsonData);
        relinkChildren(this);
    }

    @Override
    public EntityGroup copy(Kryo kryo) {
        EntityGroup copy = (EntityGroup) kryo.getSerializer(getClass()).copy(kryo, this);
        return relinkChildren(copy);
    }

    private static EntityGroup relinkChildren(EntityGroup group) {
        for (Entity child : group.children) {
            child.setParent(group);
        }
        return group;
    }
}
