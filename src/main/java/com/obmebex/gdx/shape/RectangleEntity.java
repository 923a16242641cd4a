/*
 * Draws a filled rectangle: the constructor copies a Rectangle's position and size into the
 * entity, and draw hands the shared 1x1 white pixel to drawRegion.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;

/**
 * A filled rectangle, e.g. a dimming overlay.
 */
public class RectangleEntity extends ShapeEntity<ShapeType> {

    /**
     * The values are copied, so later changes to the Rectangle do not move or resize the entity.
     */
    public RectangleEntity(Rectangle rectangle) {
        super(ShapeType.RECTANGLE);
        setPosition(rectangle.x, rectangle.y);
        setWidth(rectangle.width);
        setHeight(rectangle.height);
    }

    @Override
    public void draw(Batch batch) {
        drawRegion(batch, getPixel(), Color.WHITE);
    }
}
