package com.obmebex.gdx.widget;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;

/**
 * Puts its children in a column from the top, in the order they were added, each below the
 * previous one's bottom margin and the layout's spacing. Each child's horizontal gravity places it
 * in the column's width. When the height is set, the space the column leaves goes to the weighted
 * layouts in it.
 */
public class VerticalLayout extends LayoutGroup {

    @Override
    Vector2 measureContent() {
        Vector2 content = new Vector2();
        for (Entity child : getChildren()) {
            content.x = Math.max(content.x, extentX(child));
            content.y += Math.max(0, offsetOf(child).y) + top(child) + child.getHeight() + bottom(child);
        }
        content.y += getSpacing() * Math.max(0, getChildren().size() - 1);
        return content;
    }

    @Override
    void shareSpace(Vector2 content) {
        if (getLayoutHeight() >= 0) {
            shareByWeight(innerHeight() - content.y, false);
        }
    }

    @Override
    void placeChildren(float originX, float originY, float spanX, float spanY) {
        float cursor = originY;
        for (Entity child : getChildren()) {
            float childTop = cursor + Math.max(0, offsetOf(child).y) + top(child);
            moveTo(child, placeX(child, originX, spanX), childTop);
            cursor = childTop + child.getHeight() + bottom(child) + getSpacing();
        }
    }
}
