package com.obmebex.gdx.shape;

import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * The union of several shapes: a point is inside when any of them contains it. Null shapes are
 * skipped.
 */
public class ShapeGroup implements Shape2D {

    private final List<Shape2D> shapes;

    public ShapeGroup(List<? extends Shape2D> shapes) {
        this.shapes = new ArrayList<Shape2D>(shapes);
    }

    @Override
    public boolean contains(Vector2 point) {
        return contains(point.x, point.y);
    }

    @Override
    public boolean contains(float x, float y) {
        for (Shape2D shape : shapes) {
            if (shape != null && shape.contains(x, y)) {
                return true;
            }
        }
        return false;
    }
}
