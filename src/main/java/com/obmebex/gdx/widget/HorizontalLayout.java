package com.obmebex.gdx.widget;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;

/**
 * Puts its children in a row from the left, in the order they were added, each after the
 * previous one's right margin and the layout's spacing. Each child's vertical gravity places it in
 * the row's height. When the width is set, the space the row leaves goes to the weighted layouts
 * in it.
 */
public class HorizontalLayout extends LayoutGroup {

    @Override
    Vector2 measureContent() {
        Vector2 content = new Vector2();
        for (Entity child : getChildren()) {
            content.x += Math.max(0, offsetOf(child).x) + left(child) + child.getWidth() + right(child);
            content.y = Math.max(content.y, extentY(child));
        }
        content.x += getSpacing() * Math.max(0, getChildren().size() - 1);
        return content;
    }

    @Override
    void shareSpace(Vector2 content) {
        if (getLayoutWidth() >= 0) {
            shareByWeight(innerWidth() - content.x, true);
        }
    }

    @Override
    void placeChildren(float originX, float originY, float spanX, float spanY) {
        float cursor = originX;
        for (Entity child : getChildren()) {
            float childLeft = cursor + Math.max(0, offsetOf(child).x) + left(child);
            moveTo(child, childLeft, placeY(child, originY, spanY));
            cursor = childLeft + child.getWidth() + right(child) + getSpacing();
        }
    }
}
