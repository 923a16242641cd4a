package com.obmebex.gdx.shape;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * A straight line of a given width between two points. The points are held, not copied: whoever
 * changes them, or puts other vectors in line.start and line.end, moves the line.
 */
public class LineEntity extends ShapeEntity<ShapeType> {

    /** The end points of a line. */
    public static class Line {
        public Vector2 start;
        public Vector2 end;
    }

    public final Line line = new Line();
    private final float lineWidth;

    public LineEntity(Vector2 start, Vector2 end, float lineWidth) {
        super(ShapeType.LINE);
        line.start = start;
        line.end = end;
        this.lineWidth = lineWidth;
        x = Math.min(start.x, end.x);
        y = Math.min(start.y, end.y);
        width = Math.abs(end.x - start.x);
        height = Math.abs(end.y - start.y);
    }

    @Override
    protected void translate(float dx, float dy) {
        super.translate(dx, dy);
        line.start.add(dx, dy);
        if (line.end != line.start) {
            line.end.add(dx, dy);
        }
    }

    @Override
    public void draw(Batch batch) {
        float dx = line.end.x - line.start.x, dy = line.end.y - line.start.y;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        Color previous = batch.getColor().cpy();
        batch.setColor(color.r, color.g, color.b, getDrawAlpha());
        batch.draw(getPixel(), line.start.x, line.start.y - lineWidth / 2, 0, lineWidth / 2,
                length, lineWidth, 1, 1, MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees);
        batch.setColor(previous);
    }
}
