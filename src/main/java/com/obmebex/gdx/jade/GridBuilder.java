package com.obmebex.gdx.jade;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.gdx.widget.TableRow;

import java.util.List;

/**
 * Puts entities in a grid, row by row: 7 items in 3 columns give 3 rows, the last holding one.
 * The columns line up (see {@link TableLayout}).
 */
public class GridBuilder {

    public Entity build(List<? extends Entity> items, int columns) {
        return buildWithSpacing(items, columns, 0, 0);
    }

    /** With rowSpacing between the rows and columnSpacing between the columns. */
    public Entity buildWithSpacing(List<? extends Entity> items, int columns, float rowSpacing, float columnSpacing) {
        TableLayout table = new TableLayout();
        table.setSpacing(rowSpacing);
        TableRow row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % columns == 0) {
                row = new TableRow();
                row.setSpacing(columnSpacing);
                table.addChild(row);
            }
            row.addChild(items.get(i));
        }
        return table;
    }
}
