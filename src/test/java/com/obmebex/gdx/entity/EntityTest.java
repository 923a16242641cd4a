/*
 * Checks three behaviours of entities: which entity takes a press at a point inside an
 * EntityGroup, how tweens drive entities through the Entity tween types, and how an EntitySet
 * moves and fades its members. The `slot` helper builds square PlaceholderEntity instances, and
 * the shared NOOP listener decides whether an entity can take a press. Positions are read back
 * through getX and getY, which include the offset of the parent group.
 */
package com.obmebex.gdx.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.Rectangle;
import com.obmebex.gdx.touch.EntityTouchListener;

import org.junit.Test;

public class EntityTest {

    /**
     * The body is empty on purpose. In hit testing, having a listener is what counts: `silent` has
     * none, so it never takes a press even though it covers the whole group.
     */
    private static final EntityTouchListener NOOP = new EntityTouchListener() {
        @Override
        public void onTouch(Entity entity, int type, float x, float y) {
        }
    };

    /**
     * Places a square of side `size` with its corner at (x, y). When `listens` is false, no
     * listener is added, so `hit` passes over the entity.
     */
    private static PlaceholderEntity slot(float x, float y, float size, boolean listens) {
        PlaceholderEntity entity = new PlaceholderEntity();
        entity.setPosition(x, y);
        entity.setWidth(size);
        entity.setHeight(size);
        if (listens) {
            entity.addTouchListener(NOOP);
        }
        return entity;
    }

    @Test
    public void hitFindsTheTopmostListeningEntityAndFallsBackToTheGroup() {
        EntityGroup group = new EntityGroup();
        group.setWidth(200);
        group.setHeight(200);
        group.addTouchListener(NOOP);
        PlaceholderEntity low = slot(0, 0, 100, true);
        // `low` is added first, but this higher z order puts it on top of `high` in the overlap
        // from 50 to 100.
        low.setZOrder(5);
        PlaceholderEntity high = slot(50, 50, 100, true);
        PlaceholderEntity silent = slot(0, 0, 200, false);
        group.addChild(low);
        group.addChild(high);
        group.addChild(silent);

        // low is added first but has the higher z order, so it is on top where they overlap.
        assertSame(low, group.hit(75, 75));
        // At (120, 120) only `high`, which spans 50 to 150, is under the point.
        assertSame(high, group.hit(120, 120));
        low.setVisibility(1);
        // After this visibility call, `low` no longer takes the press at (75, 75), so the next
        // entity down, `high`, does.
        assertSame(high, group.hit(75, 75));
        high.setTouchEnabled(false);
        // A child without listeners does not take the press; the listening group does.
        assertSame(group, group.hit(75, 75));

        high.setTouchEnabled(true);
        // The touch shape replaces the bounds for hit testing. (75, 75) is outside the square from
        // 140 to 150, so the press goes to the group, while (145, 145) lands on `high`.
        high.setTouchShape(new Rectangle(140, 140, 10, 10));
        assertSame(group, group.hit(75, 75));
        assertSame(high, group.hit(145, 145));

        // Moving the group moves its children with it.
        high.setTouchShape(null);
        group.setPosition(1000, 0);
        // `high` covers 50 to 150 inside the group. With the group at x 1000, that is 1050 to
        // 1150, which contains x 1120.
        assertSame(high, group.hit(1120, 120));
        group.setTouchEnabled(false);
        // The point is inside the group, but with touch disabled `hit` returns null instead of the
        // group.
        assertNull(group.hit(1020, 20));
    }

    @Test
    public void tweensEndOnTheirTargetsThroughTheEntityAccessor() {
        TweenManager manager = new TweenManager();
        EntityGroup group = new EntityGroup();
        PlaceholderEntity child = slot(10, 10, 20, false);
        group.addChild(child);

        Tween.to(group, Entity.TWEEN_XY, 1f).target(100, 50).start(manager);
        Tween.to(child, Entity.TWEEN_ROTATION, 1f).target(90).start(manager);
        Tween.to(child, Entity.TWEEN_SCALE, 1f).target(0.5f).start(manager);
        Tween.to(child, Entity.TWEEN_ALPHA, 1f).target(0.25f).start(manager);
        // Together the two updates cover 1.1 s, which is past every 1 s duration, so each tween
        // ends exactly on its target.
        manager.update(0.5f);
        manager.update(0.6f);

        assertEquals(100, group.getX(), 1e-4f);
        // The child was placed at (10, 10), and the group moved to (100, 50), giving 110 and 60.
        assertEquals(110, child.getX(), 1e-4f);
        assertEquals(60, child.getY(), 1e-4f);
        assertEquals(90, child.getRotation(), 1e-4f);
        assertEquals(0.5f, child.getScale(), 1e-4f);
        assertEquals(0.25f, child.getAlpha(), 1e-4f);
    }

    @Test
    public void aSetMovesAndFadesItsMembersWithoutOwningThem() {
        TweenManager manager = new TweenManager();
        EntityGroup layer = new EntityGroup();
        PlaceholderEntity owned = slot(10, 0, 20, false);
        layer.addChild(owned);
        PlaceholderEntity loose = slot(100, 0, 20, false);
        // Built empty, so its bounds stay at 0 until updateBounds: a tween of x to -60 shifts the
        // members by 60 to the left.
        EntitySet set = new EntitySet();
        set.add(owned);
        set.add(loose);

        // The set's centre is still 0, so the target is -60.
        Tween.to(set, Entity.TWEEN_X, 1f).target(set.getCenterX() - 60).start(manager);
        Tween.to(set, Entity.TWEEN_ALPHA, 1f).target(0).start(manager);
        manager.update(2f);

        // Both members shift by -60: `owned` goes from 10 to -50 and `loose` from 100 to 40.
        assertEquals(-50, owned.getX(), 1e-4f);
        assertEquals(40, loose.getX(), 1e-4f);
        assertEquals(0, loose.getAlpha(), 1e-4f);
        // Joining the set leaves the member's parent unchanged.
        assertSame(layer, owned.getParent());
        set.updateBounds();
        // After updateBounds, the bounds span from -50 to the right edge of `loose` at 40 + 20 =
        // 60, which is a width of 110.
        assertEquals(-50, set.getX(), 1e-4f);
        assertEquals(110, set.getWidth(), 1e-4f);
    }
}
