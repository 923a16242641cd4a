package com.obmebex.gdx.shape;

import com.badlogic.gdx.math.Shape2D;

import java.util.Arrays;

/**
 * A ShapeGroup made of the shapes given, e.g. a header outline plus a button's rectangle.
 */
public class CompositeShape extends ShapeGroup {

    public CompositeShape(Shape2D... shapes) {
        super(Arrays.asList(shapes));
    }
}
