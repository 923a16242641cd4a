/*
 * Checks how the layout classes place children and size themselves. The asserted positions show
 * that y grows downward from the top of the layout and that children move with their layout's
 * position. The gravity values are checked only through the positions that follow from them. Each
 * test builds a tree, calls layout once, and compares coordinates traced from widths, margins and
 * spacing.
 */
package com.obmebex.gdx.widget;

import static org.junit.Assert.assertEquals;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.jade.GridBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LayoutTest {

    private static Entity box(float width, float height) {
        Entity entity = new PlaceholderEntity();
        entity.setWidth(width);
        entity.setHeight(height);
        return entity;
    }

    private static void assertAt(Entity entity, float x, float y) {
        assertEquals(x, entity.getX(), 0.01f);
        assertEquals(y, entity.getY(), 0.01f);
    }

    @Test
    public void frameLayoutPlacesEachChildByItsGravityAndMargins() {
        FrameLayout frame = new FrameLayout();
        frame.setWidth(600);
        frame.setHeight(400);
        Entity centred = box(80, 40);
        // The frame is at (100, 50) with size 600 by 400, so centring an 80 by 40 box gives 100 +
        // 260 = 360 and 50 + 180 = 230.
        centred.setGravity(17);
        Entity bottom = box(80, 40);
        bottom.setLayoutGravity(81);
        // The bottom edge is at 450, so y = 450 - 40 - 10 = 400.
        bottom.setMarginBottom(10);
        Entity corner = box(10, 10);
        // With no gravity, the margins offset the box from the top left corner: 100 + 20 = 120 and
        // 50 + 5 = 55.
        corner.setMarginLeft(20);
        corner.setMarginTop(5);
        Entity right = box(100, 10);
        right.setGravity(5);
        // This value is the distance from the right edge: 700 - 30 - 100 = 570.
        right.setRightX(30);
        frame.addChild(centred);
        frame.addChild(bottom);
        frame.addChild(corner);
        frame.addChild(right);
        frame.setPosition(100, 50);

        frame.layout();

        assertAt(centred, 360, 230);
        assertAt(bottom, 360, 400);
        assertAt(corner, 120, 55);
        assertAt(right, 570, 50);
    }

    @Test
    public void linearLayoutsStackWithMarginsAndSpacingAndWrapTheirChildren() {
        VerticalLayout column = new VerticalLayout();
        column.setSpacing(5);
        HorizontalLayout row = new HorizontalLayout();
        row.setSpacing(10);
        Entity tall = box(30, 60);
        Entity small = box(20, 20);
        small.setGravity(17);
        small.setMarginLeft(4);
        row.addChild(tall);
        row.addChild(small);
        Entity label = box(40, 20);
        label.setGravity(1);
        label.setMarginTop(8);
        column.addChild(row);
        column.addChild(label);

        column.layout();

        // The row's width is 30 + 10 spacing + 4 margin + 20 = 64, and the column wraps it to the
        // same 64.
        assertEquals(64, row.getWidth(), 0.01f);
        assertEquals(64, column.getWidth(), 0.01f);
        assertEquals(60 + 5 + 8 + 20, column.getHeight(), 0.01f);
        assertAt(tall, 0, 0);
        // x = 30 + 10 + 4 = 44. Centred in the 60-high row, y = (60 - 20) / 2 = 20.
        assertAt(small, 44, 20);
        // x = (64 - 40) / 2 = 12, and y = 60 + 5 spacing + 8 margin = 73.
        assertAt(label, 12, 73);
    }

    @Test
    public void positionsSetWhileBuildingAreKeptAndTheLayoutMovesWithItsParent() {
        FrameLayout frame = new FrameLayout();
        Entity background = box(500, 300);
        background.setGravity(17);
        Entity piece = box(40, 40);
        piece.setGravity(17);
        piece.setX(120);
        piece.setY(50);
        frame.addChild(background);
        frame.addChild(piece);
        VerticalLayout column = new VerticalLayout();
        column.setWidth(900);
        frame.setGravity(1);
        column.addChild(frame);
        column.setPosition(10, 20);

        column.layout();

        // The frame wraps to the 500-wide background, so centring it in 900 gives 10 + 200 = 210,
        // with y at the column's 20.
        assertAt(background, 210, 20);
        // The piece keeps its preset offset (120, 50) from the frame's corner (210, 20) instead of
        // being centred.
        assertAt(piece, 330, 70);
    }

    @Test
    public void weightedLayoutTakesTheHeightLeftInAFixedColumn() {
        VerticalLayout question = new VerticalLayout();
        question.setWidth(1200);
        question.setHeight(800);
        Entity description = box(900, 100);
        FrameLayout content = new FrameLayout();
        content.setLayoutWeight(1);
        Entity picture = box(200, 100);
        picture.setGravity(17);
        content.addChild(picture);
        question.addChild(description);
        question.addChild(content);

        question.layout();

        // The weighted child takes what the 100-high description leaves of 800, which is 700.
        assertEquals(700, content.getHeight(), 0.01f);
        // Centred in the 700 of content height, y = 100 + (700 - 100) / 2 = 400.
        assertAt(picture, 0, 100 + 300);
    }

    @Test
    public void gridPutsItemsInRowsOfEqualColumnsWithSpacing() {
        List<Entity> items = new ArrayList<Entity>();
        for (int i = 0; i < 7; i++) {
            items.add(box(i == 1 ? 150 : 100, 50));
        }
        // Each column is as wide as its widest item, so the middle column is 150 because of item
        // 1. The asserted positions show 10 between columns and 20 between rows.
        Entity grid = new GridBuilder().buildWithSpacing(items, 3, 20, 10);

        grid.layout();

        // The children are the three rows for seven items at three per row.
        assertEquals(3, ((TableLayout) grid).getChildren().size());
        assertAt(items.get(0), 0, 0);
        // Item 2, in column 2, sits at x = 100 + 10 + 150 + 10 = 270.
        assertAt(items.get(2), 270, 0);
        // Row 1 starts at y = 50 + 20 = 70, and column 1 at x = 100 + 10 = 110.
        assertAt(items.get(4), 110, 70);
        assertAt(items.get(6), 0, 140);
        // The width is 100 + 10 + 150 + 10 + 100 = 370, and the height is 3 × 50 + 2 × 20 = 190.
        assertEquals(370, grid.getWidth(), 0.01f);
        assertEquals(190, grid.getHeight(), 0.01f);
    }

    @Test
    public void absoluteLayoutPlacesChildrenAtTheirLayoutCoordinates() {
        AbsoluteLayout panel = new AbsoluteLayout();
        Entity plate = box(300, 200);
        Entity spot = box(50, 50);
        spot.setProperty("layout_x", 93f);
        spot.setProperty("layout_y", 117f);
        panel.addChild(plate);
        panel.addChild(spot);
        panel.setPosition(400, 100);

        panel.layout();

        assertAt(plate, 400, 100);
        // The layout coordinates are offsets from the panel: 400 + 93 and 100 + 117. The panel's
        // width, 300, comes from its widest child.
        assertAt(spot, 493, 217);
        assertEquals(300, panel.getWidth(), 0.01f);
    }

    @Test
    public void scrollViewScrollsTallContentByDragAndStopsAtTheEnds() {
        VerticalLayout list = new VerticalLayout();
        for (int i = 0; i < 5; i++) {
            list.addChild(box(200, 100));
        }
        // The five 100-high rows make the list 500 high in a 300-high view, so it can scroll up by
        // at most 200.
        ScrollView scroll = new ScrollView(list);
        scroll.setHeight(300);
        scroll.layout();
        assertAt(list, 0, 0);

        scroll.onTouch(1, 50, 250);
        // A drag from y 250 to 100 moves the list by -150.
        scroll.onTouch(2, 50, 100);
        assertAt(list, 0, -150);
        scroll.onTouch(2, 50, -400);
        // Dragging to -400 would reach -650, but the list stops at -200.
        scroll.onTouch(3, 50, -400);
        assertAt(list, 0, -200);

        // Laying out again keeps the scroll offset rather than resetting it to 0.
        scroll.layout();
        assertAt(list, 0, -200);
    }

    @Test
    public void buttonShrinksWhilePressedAndGrowsBackAfterTheRelease() {
        ButtonEntity button = new ButtonEntity();
        button.setPressEffect(0.8f, 0.2f);

        // A press starts the shrink toward 0.8 over 0.2 s, so halfway, at 0.1 s, the scale is 0.9,
        // and after 0.3 s in total it holds at 0.8.
        button.onTouch(1, 0, 0);
        button.update(0.1f);
        assertEquals(0.9f, button.getScale(), 0.001f);
        button.update(0.2f);
        assertEquals(0.8f, button.getScale(), 0.001f);
        button.onTouch(3, 0, 0);
        button.update(0.3f);
        // 0.3 s after the release, the scale is back at 1.
        assertEquals(1f, button.getScale(), 0.001f);
    }
}
