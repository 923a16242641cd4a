package com.obmebex.gdx.graphics;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A nine-patch image: the borders keep their size and the middle stretches over the entity.
 */
public class PatchTexture extends NinePatch {

    public PatchTexture(TextureRegion region, int left, int right, int top, int bottom) {
        super(region, left, right, top, bottom);
    }

    /** The same border on all four sides. */
    public PatchTexture(TextureRegion region, int border) {
        this(region, border, border, border, border);
    }
}
