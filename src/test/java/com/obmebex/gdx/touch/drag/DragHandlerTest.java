/*
 * Checks DragHandler on a touch sequence of types 1, 2 and 3 as used here: a press, moves, then a
 * release. The entity follows the finger, keeping the offset at which it was grabbed. Releasing
 * over the DropBox calls onDrop, and releasing elsewhere calls onDropFailed, which here starts a
 * MoveTween back to the origin on the shared TweenManager.
 */
package com.obmebex.gdx.touch.drag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;

import common.base.core.motion.tween.TweenManager;
import core.lib.gdx.animation.tween.move.MoveTween;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class DragHandlerTest {

    @After
    public void stopEffects() {
        // The TweenManager is a shared instance, so a leftover tween would carry into later tests.
        TweenManager.getInstance().clear();
    }

    private static PlaceholderEntity box(float x, float y, float size) {
        PlaceholderEntity entity = new PlaceholderEntity();
        entity.setPosition(x, y);
        entity.setWidth(size);
        entity.setHeight(size);
        return entity;
    }

    @Test
    public void dropsOnTheBoxUnderTheReleaseAndSnapsBackOutsideIt() {
        final PlaceholderEntity crayon = box(0, 0, 50);
        final DropBox item = new DropBox(box(200, 200, 100));
        final List<String> events = new ArrayList<String>();
        crayon.addTouchListener(new DragHandler(item) {
            @Override
            public void onDrop(Entity entity, DropBox dropBox, float x, float y) {
                events.add(dropBox == item ? "drop on item" : "drop elsewhere");
            }

            @Override
            public void onDropFailed(Entity entity, float x, float y) {
                events.add("missed");
                new MoveTween(entity).moveTo(0, 0).setDuration(0.2f).start();
            }
        });

        crayon.onTouch(1, 10, 10);
        // The crayon is grabbed at (10, 10), 10 from its corner, so moving to (240, 250) puts the
        // corner at 230, 240.
        crayon.onTouch(2, 240, 250);
        // The crayon follows the finger.
        assertEquals(230, crayon.getX(), 0.001f);
        assertEquals(240, crayon.getY(), 0.001f);
        // (240, 250) lies inside the box spanning 200 to 300, so this release reports "drop on
        // item".
        crayon.onTouch(3, 240, 250);

        crayon.onTouch(1, 240, 250);
        crayon.onTouch(2, 500, 100);
        // (500, 100) is outside the box, so onDropFailed starts the 0.2 s tween home.
        crayon.onTouch(3, 500, 100);
        assertEquals(Arrays.asList("drop on item", "missed"), events);

        // After 0.1 s the crayon is still on its way, and after 0.25 s in total the 0.2 s tween
        // has ended at (0, 0).
        TweenManager.getInstance().update(0.1f);
        assertNotEquals(0, crayon.getX(), 1f);
        TweenManager.getInstance().update(0.15f);
        assertEquals(0, crayon.getX(), 0.001f);
        assertEquals(0, crayon.getY(), 0.001f);
    }
}
