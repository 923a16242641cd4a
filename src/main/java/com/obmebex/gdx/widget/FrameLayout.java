package com.obmebex.gdx.widget;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;

/**
 * Stacks its children over each other; each one is placed in the whole layout by its own gravity
 * and margins. Wraps the largest child unless its size is set.
 */
public class FrameLayout extends LayoutGroup {

    @Override
    Vector2 measureContent() {
        Vector2 content = new Vector2();
        for (Entity child : getChildren()) {
            content.x = Math.max(content.x, extentX(child));
            content.y = Math.max(content.y, extentY(child));
        }
        return content;
    }

    @Override
    void placeChildren(float originX, float originY, float spanX, float spanY) {
        for (Entity child : getChildren()) {
            moveTo(child, placeX(child, originX, spanX), placeY(child, originY, spanY));
        }
    }
}
