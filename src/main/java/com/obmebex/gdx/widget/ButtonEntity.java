package com.obmebex.gdx.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.graphics.PatchTexture;

/**
 * An image that reacts to a press: it shows its pressed image, if it has one, and shrinks to the
 * press scale over the press duration; at the release it grows back to its resting scale over the
 * release duration and shows the normal image again when that ends. The touch area can be wider
 * than the image by the touch padding. A button whose touch is disabled takes no touches.
 */
public class ButtonEntity extends SpriteEntity {

    private transient TextureRegion pressedRegion;
    private transient PatchTexture hotImage;

    private float pressScale = 1f;
    private float pressDuration = 0.1f, releaseDuration = 0.1f;
    private float touchPaddingX, touchPaddingY;

    private transient boolean pressed, hot;
    private transient float restScale = Float.NaN;
    private transient float fromScale, toScale, elapsed, duration;

    public ButtonEntity() {
    }

    public ButtonEntity(TextureRegion region) {
        super(region);
    }

    public ButtonEntity(TextureRegion region, TextureRegion pressedRegion) {
        super(region);
        this.pressedRegion = pressedRegion;
    }

    public ButtonEntity(float x, float y, TextureRegion region) {
        super(x, y, region);
    }

    public ButtonEntity(float x, float y, TextureRegion region, TextureRegion pressedRegion) {
        super(x, y, region);
        this.pressedRegion = pressedRegion;
    }

    /** The nine-patch shown when the button is not pressed. */
    public void setNormalImage(PatchTexture image) {
        setPatch(image);
    }

    /** The nine-patch shown while the button is pressed. */
    public void setHotImage(PatchTexture image) {
        hotImage = image;
    }

    /** A press scales the button by this factor (0.85 shrinks it to 85%) over the duration, and the release scales it back as long. */
    public void setPressEffect(float scale, float duration) {
        pressScale = scale;
        pressDuration = duration;
        releaseDuration = duration;
    }

    /** A press scales the button by this factor. */
    public void setPressEffect(float scale) {
        pressScale = scale;
    }

    public void setPressDuration(float duration) {
        pressDuration = duration;
    }

    public void setReleaseDuration(float duration) {
        releaseDuration = duration;
    }

    public void setTouchPadding(float padding) {
        touchPaddingX = padding;
        touchPaddingY = padding;
    }

    /** Widens the touch area left and right by this much. */
    public void setTouchPaddingX(float padding) {
        touchPaddingX = padding;
    }

    /** Widens the touch area above and below by this much. */
    public void setTouchPaddingY(float padding) {
        touchPaddingY = padding;
    }

    @Override
    public boolean contains(float px, float py) {
        if (getTouchShape() != null) {
            return super.contains(px, py);
        }
        return px >= x - touchPaddingX && px <= x + getWidth() + touchPaddingX
                && py >= y - touchPaddingY && py <= y + getHeight() + touchPaddingY;
    }

    @Override
    public void onTouch(int type, float x, float y) {
        if (type == 1) {
            // A press during the release effect starts again from the resting scale.
            if (Float.isNaN(restScale)) {
                restScale = getScale();
            }
            setScale(restScale);
            pressed = true;
            hot = true;
            animateScale(restScale * pressScale, pressDuration);
        } else if (type == 3 && pressed) {
            pressed = false;
            animateScale(restScale, releaseDuration);
        }
        super.onTouch(type, x, y);
    }

    private void animateScale(float target, float seconds) {
        fromScale = getScale();
        toScale = target;
        elapsed = 0;
        duration = seconds;
        if (seconds <= 0) {
            finishEffect();
        }
    }

    private void finishEffect() {
        setScale(toScale);
        duration = 0;
        if (!pressed) {
            hot = false;
            restScale = Float.NaN;
        }
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (duration > 0) {
            elapsed += delta;
            if (elapsed >= duration) {
                finishEffect();
            } else {
                setScale(fromScale + (toScale - fromScale) * elapsed / duration);
            }
        }
    }

    @Override
    public void draw(Batch batch) {
        if (hot && hotImage != null) {
            drawPatch(batch, hotImage);
        } else if (hot && pressedRegion != null) {
            drawRegion(batch, pressedRegion, getSprite() != null ? getSprite().getColor() : Color.WHITE);
        } else {
            super.draw(batch);
        }
    }
}
