package com.obmebex.gdx.widget;

import com.obmebex.gdx.entity.Entity;

/**
 * A row of a {@link TableLayout}: its cells go into the table's columns, each placed in its
 * column by its own gravity. Outside a table it is a plain horizontal layout.
 */
public class TableRow extends HorizontalLayout {

    @Override
    void placeChildren(float originX, float originY, float spanX, float spanY) {
        float[] columns = getParent() instanceof TableLayout ? ((TableLayout) getParent()).columns : null;
        if (columns == null) {
            super.placeChildren(originX, originY, spanX, spanY);
            return;
        }
        float cursor = originX;
        for (int i = 0; i < getChildren().size(); i++) {
            Entity cell = getChildren().get(i);
            moveTo(cell, placeX(cell, cursor, columns[i]), placeY(cell, originY, spanY));
            cursor += columns[i] + getSpacing();
        }
    }
}
