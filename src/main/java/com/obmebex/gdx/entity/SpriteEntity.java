package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.graphics.PatchTexture;

/**
 * An image, either a region drawn through a Sprite (whose colour tints it) or a nine-patch
 * stretched over the entity. The entity takes the image's size unless it already has one.
 */
public class SpriteEntity extends Entity {

    private transient Sprite sprite;
    private transient PatchTexture patch;
    private transient Entity target;

    public SpriteEntity() {
    }

    public SpriteEntity(TextureRegion region) {
        setRegion(region);
    }

    public SpriteEntity(float x, float y, TextureRegion region) {
        this(region);
        setPosition(x, y);
    }

    public SpriteEntity(PatchTexture patch) {
        setPatch(patch);
    }

    /** Null until a region is set. */
    public Sprite getSprite() {
        return sprite;
    }

    /** Shows the region, keeping the current tint. */
    public void setRegion(TextureRegion region) {
        patch = null;
        if (sprite == null) {
            sprite = region instanceof Sprite ? (Sprite) region : new Sprite(region);
        } else {
            sprite.setRegion(region);
        }
        if (width == 0 && height == 0) {
            setWidth(region.getRegionWidth());
            setHeight(region.getRegionHeight());
        }
    }

    public void setPatch(PatchTexture patch) {
        this.patch = patch;
        if (width == 0 && height == 0) {
            setWidth(patch.getTotalWidth());
            setHeight(patch.getTotalHeight());
        }
    }

    /** The entity this one belongs on, such as the slot a draggable stick starts in. */
    public void setTarget(Entity target) {
        this.target = target;
    }

    @Override
    public void draw(Batch batch) {
        if (patch != null) {
            drawPatch(batch, patch);
        } else if (sprite != null && sprite.getTexture() != null) {
            drawRegion(batch, sprite, sprite.getColor());
        }
    }
}
