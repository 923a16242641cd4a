package com.obmebex.gdx.widget;

import android.view.Gravity;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout pass shared by the layouts, on the layout parameters of the entities (y points down).
 * <p>
 * {@link #layout()} measures the layout and the layouts inside it, bottom up, then places the
 * children, top down. A layout is as large as its content plus its padding, unless its width or
 * height was set. A child's extent is its size plus its margins; a child that is not a layout
 * counts its padding as space around it. Its gravity (the layout gravity, else the gravity; Android
 * Gravity bits) places it in the space it gets: 1/16 centre (offset by the left minus the right, or
 * the top minus the bottom margin), 5/80 right or bottom, otherwise left or top after the margin.
 * A right or bottom distance set on the child places it from that edge instead. Where a child
 * already stood away from the layout's corner when the layout was first laid out (placed with
 * setX or setY while it was built), that offset is kept. The child's offset is added last.
 * Hidden children keep their space.
 */
abstract class LayoutGroup extends EntityGroup {

    static final int WRAP_CONTENT = -2;

    private float layoutWidth = WRAP_CONTENT, layoutHeight = WRAP_CONTENT;
    private int layoutWeight;

    /** The offsets of the children from the layout's corner before its first pass. */
    private transient Map<Entity, Vector2> offsets;

    /** The height the content and padding took at the last measure, whatever the height set. */
    transient float contentHeight;

    /** Fixes the width: the content no longer changes it. */
    @Override
    public void setWidth(float width) {
        layoutWidth = width;
        super.setWidth(width);
    }

    /** Fixes the height: the content no longer changes it. */
    @Override
    public void setHeight(float height) {
        layoutHeight = height;
        super.setHeight(height);
    }

    /** The fixed width, or -2 when the width follows the content. */
    public int getLayoutWidth() {
        if (layoutWidth >= 0) {
            return (int) layoutWidth;
        }
        return getFixedWidth() > 0 ? getFixedWidth() : WRAP_CONTENT;
    }

    /** The fixed height, or -2 when the height follows the content. */
    public int getLayoutHeight() {
        if (layoutHeight >= 0) {
            return (int) layoutHeight;
        }
        return getFixedHeight() > 0 ? getFixedHeight() : WRAP_CONTENT;
    }

    /** Within a fixed-size horizontal or vertical layout, the spare space is shared by weight. */
    public void setLayoutWeight(int weight) {
        layoutWeight = weight;
    }

    /** The first entity with that id among the children and theirs, depth first; null if none. */
    public Entity findEntity(String id) {
        return id == null ? null : find(this, id);
    }

    private static Entity find(EntityGroup group, String id) {
        for (Entity child : group.getChildren()) {
            if (id.equals(child.getId())) {
                return child;
            }
            Entity found = child instanceof EntityGroup ? find((EntityGroup) child, id) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Measures this layout unless its parent layout already did, then places the children and lays out theirs. */
    @Override
    public void layout() {
        if (!(getParent() instanceof LayoutGroup)) {
            measure();
        }
        placeChildren(x + getPaddingLeft(), y + getPaddingTop(), innerWidth(), innerHeight());
        for (Entity child : getChildren()) {
            child.layout();
        }
    }

    /** Sizes the layouts inside, then this one. */
    void measure() {
        List<Entity> children = getChildren();
        if (offsets == null) {
            offsets = new IdentityHashMap<Entity, Vector2>();
            for (Entity child : children) {
                offsets.put(child, new Vector2(child.getX() - x, child.getY() - y));
            }
        }
        for (Entity child : children) {
            if (child instanceof LayoutGroup) {
                ((LayoutGroup) child).measure();
            }
        }
        Vector2 content = measureContent();
        int fixedWidth = getLayoutWidth(), fixedHeight = getLayoutHeight();
        width = fixedWidth >= 0 ? fixedWidth : content.x + getPaddingLeft() + getPaddingRight();
        contentHeight = content.y + getPaddingTop() + getPaddingBottom();
        height = fixedHeight >= 0 ? fixedHeight : contentHeight;
        shareSpace(content);
    }

    /** The width and height the children take, padding left out. */
    abstract Vector2 measureContent();

    /** Places the children in the space inside the padding: from (originX, originY), spanX wide and spanY high. */
    abstract void placeChildren(float originX, float originY, float spanX, float spanY);

    /** Hands spare space to weighted children; nothing by default. */
    void shareSpace(Vector2 content) {
    }

    /** Adds the spare width (or height) to the weighted layouts among the children, by weight. */
    void shareByWeight(float spare, boolean horizontal) {
        int total = 0;
        for (Entity child : getChildren()) {
            total += child instanceof LayoutGroup ? ((LayoutGroup) child).layoutWeight : 0;
        }
        if (spare <= 0 || total == 0) {
            return;
        }
        for (Entity child : getChildren()) {
            int weight = child instanceof LayoutGroup ? ((LayoutGroup) child).layoutWeight : 0;
            if (weight > 0) {
                float share = spare * weight / total;
                ((LayoutGroup) child).setMeasuredSize(child.getWidth() + (horizontal ? share : 0),
                        child.getHeight() + (horizontal ? 0 : share));
            }
        }
    }

    float innerWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    float innerHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** Sets a size worked out by the pass, leaving a fixed size alone. */
    void setMeasuredSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    // ---------------------------------------------------------------- child parameters

    Vector2 offsetOf(Entity child) {
        Vector2 offset = offsets == null ? null : offsets.get(child);
        return offset == null ? Vector2.Zero : offset;
    }

    static int gravityOf(Entity child) {
        return child.getLayoutGravity() != 0 ? child.getLayoutGravity() : child.getGravity();
    }

    static float left(Entity child) {
        return child.getMarginLeft() + (child instanceof LayoutGroup ? 0 : child.getPaddingLeft());
    }

    static float right(Entity child) {
        return child.getMarginRight() + (child instanceof LayoutGroup ? 0 : child.getPaddingRight());
    }

    static float top(Entity child) {
        return child.getMarginTop() + (child instanceof LayoutGroup ? 0 : child.getPaddingTop());
    }

    static float bottom(Entity child) {
        return child.getMarginBottom() + (child instanceof LayoutGroup ? 0 : child.getPaddingBottom());
    }

    /** The width the child takes with its margins and offset. */
    float extentX(Entity child) {
        float rightX = child.getRightX();
        return Math.max(0, offsetOf(child).x) + left(child) + child.getWidth() + right(child)
                + (Float.isNaN(rightX) ? 0 : rightX);
    }

    float extentY(Entity child) {
        float bottomY = child.getBottomY();
        return Math.max(0, offsetOf(child).y) + top(child) + child.getHeight() + bottom(child)
                + (Float.isNaN(bottomY) ? 0 : bottomY);
    }

    /** The child's left edge in the span [start, start + span]. */
    float placeX(Entity child, float start, float span) {
        float w = child.getWidth();
        if (!Float.isNaN(child.getRightX())) {
            return start + span - w - child.getRightX();
        }
        float offset = offsetOf(child).x;
        if (offset != 0) {
            return start + offset + left(child);
        }
        switch (gravityOf(child) & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                return start + (span - w) / 2 + left(child) - right(child);
            case Gravity.RIGHT:
                return start + span - w - right(child);
            default:
                return start + left(child);
        }
    }

    /** The child's top edge in the span [start, start + span]. */
    float placeY(Entity child, float start, float span) {
        float h = child.getHeight();
        if (!Float.isNaN(child.getBottomY())) {
            return start + span - h - child.getBottomY();
        }
        float offset = offsetOf(child).y;
        if (offset != 0) {
            return start + offset + top(child);
        }
        switch (gravityOf(child) & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                return start + (span - h) / 2 + top(child) - bottom(child);
            case Gravity.BOTTOM:
                return start + span - h - bottom(child);
            default:
                return start + top(child);
        }
    }

    /** Moves the child, with whatever it holds, to the place plus its own offset. */
    static void moveTo(Entity child, float left, float top) {
        child.setPosition(left + child.getOffsetX(), top + child.getOffsetY());
    }
}
