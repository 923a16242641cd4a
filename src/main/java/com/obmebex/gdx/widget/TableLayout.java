/*
 * Measures a column of table rows so that each column is as wide as its widest cell, then draws
 * optional borders over the cells. measureContent fills the package-visible columns array, which
 * each TableRow reads when it places its cells. It then sizes rows with a negative layout width to
 * fit those columns before VerticalLayout stacks them. draw reuses the same widths, so borders
 * follow the last measure pass.
 */
package com.obmebex.gdx.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;

/**
 * A column of {@link TableRow}s whose cells line up: each column is as wide as its widest cell
 * with margins. With a border width, lines of the border colour are drawn round every cell.
 */
public class TableLayout extends VerticalLayout {

    /**
     * One white pixel shared by all tables, made on the first border drawn, stretched into each
     * strip and tinted by the batch colour.
     */
    private static Texture pixel;

    private final Color borderColor = new Color(Color.BLACK);
    private int borderWidth;

    /** The column widths of the last pass. */
    transient float[] columns;

    public void setBorderColor(Color color) {
        borderColor.set(color);
    }

    /** 0, the default, draws no border. */
    public void setBorderWidth(int width) {
        borderWidth = width;
    }

    @Override
    Vector2 measureContent() {
        int count = 0;
        for (Entity row : getChildren()) {
            if (row instanceof TableRow) {
                count = Math.max(count, ((TableRow) row).getChildren().size());
            }
        }
        // A new array on each pass; a row with fewer cells than the widest row leaves its later
        // columns unused.
        columns = new float[count];
        for (Entity row : getChildren()) {
            if (row instanceof TableRow) {
                TableRow tableRow = (TableRow) row;
                for (int i = 0; i < tableRow.getChildren().size(); i++) {
                    // For rows with cell widths 30, 50 and 40, 20, the columns become 40 and 50.
                    columns[i] = Math.max(columns[i], tableRow.extentX(tableRow.getChildren().get(i)));
                }
            }
        }
        for (Entity row : getChildren()) {
            if (row instanceof TableRow && ((TableRow) row).getLayoutWidth() < 0) {
                TableRow tableRow = (TableRow) row;
                int cells = tableRow.getChildren().size();
                // With padding 0, spacing 5 and columns 40 and 50, a two-cell row becomes 0 + 5 +
                // 40 + 50 = 95 wide.
                float rowWidth = tableRow.getPaddingLeft() + tableRow.getPaddingRight() + tableRow.getSpacing() * Math.max(0, cells - 1);
                for (int i = 0; i < cells; i++) {
                    rowWidth += columns[i];
                }
                tableRow.setMeasuredSize(rowWidth, tableRow.getHeight());
            }
        }
        // Runs after the row widths are set, so the column's measured width includes them.
        return super.measureContent();
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        // columns stays null until the first measure, so no border is drawn before then.
        if (borderWidth <= 0 || columns == null) {
            return;
        }
        Color previous = batch.getColor().cpy();
        batch.setColor(borderColor.r, borderColor.g, borderColor.b, borderColor.a * getDrawAlpha());
        for (Entity row : getChildren()) {
            if (row instanceof TableRow) {
                TableRow tableRow = (TableRow) row;
                // Steps by column width plus spacing, the same way TableRow places its cells, so
                // each frame matches its cell.
                float left = tableRow.getX() + tableRow.getPaddingLeft();
                for (int i = 0; i < tableRow.getChildren().size(); i++) {
                    drawFrame(batch, left, tableRow.getY(), columns[i], tableRow.getHeight());
                    left += columns[i] + tableRow.getSpacing();
                }
            }
        }
        batch.setColor(previous);
    }

    private void drawFrame(Batch batch, float left, float top, float width, float height) {
        if (pixel == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            pixel = new Texture(new PixmapTextureData(pixmap, null, false, false, true));
        }
        float b = borderWidth;
        // With a border width of 2 and a 40 by 20 cell, strips of 40 by 2 are drawn at the top
        // edge and at top + 18, and strips of 2 by 20 at the left edge and at left + 38, all
        // inside the cell.
        batch.draw(pixel, left, top, width, b);
        batch.draw(pixel, left, top + height - b, width, b);
        batch.draw(pixel, left, top, b, height);
        batch.draw(pixel, left + width - b, top, b, height);
    }
}
