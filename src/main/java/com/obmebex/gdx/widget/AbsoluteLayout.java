package com.obmebex.gdx.widget;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;

/**
 * Places each child at the point its "layout_x" and "layout_y" properties give, measured from the
 * layout's corner inside the padding (0 where unset). Wraps its children unless its size is set.
 */
public class AbsoluteLayout extends LayoutGroup {

    @Override
    Vector2 measureContent() {
        Vector2 content = new Vector2();
        for (Entity child : getChildren()) {
            content.x = Math.max(content.x, coordinate(child, "layout_x") + child.getWidth());
            content.y = Math.max(content.y, coordinate(child, "layout_y") + child.getHeight());
        }
        return content;
    }

    @Override
    void placeChildren(float originX, float originY, float spanX, float spanY) {
        for (Entity child : getChildren()) {
            moveTo(child, originX + coordinate(child, "layout_x"), originY + coordinate(child, "layout_y"));
        }
    }

    private static float coordinate(Entity child, String key) {
        Object value = child.getProperty(key);
        return value instanceof Number ? ((Number) value).floatValue() : 0;
    }
}
