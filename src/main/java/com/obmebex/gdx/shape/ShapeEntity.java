package com.obmebex.gdx.shape;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;

/**
 * A shape filled with the entity's colour, drawn with the batch by stretching one white pixel.
 *
 * @param <T> the kind of shape
 */
public abstract class ShapeEntity<T> extends Entity {

    private static TextureRegion pixel;

    protected final T type;

    protected ShapeEntity(T type) {
        this.type = type;
    }

    /** A 1x1 white region, made on first use (it needs Gdx.gl). */
    protected static TextureRegion getPixel() {
        if (pixel == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(1, 1, 1, 1);
            pixmap.fill();
            pixel = new TextureRegion(new Texture(pixmap));
            pixmap.dispose();
        }
        return pixel;
    }
}
