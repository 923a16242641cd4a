/*
 * Darkens a sprite to a uniform grey while it is pressed and restores its earlier colour on
 * release. The 0.2 s minimum press duration makes TouchHandler defer a quicker release, so the
 * dark state stays visible even on a fast tap.
 */
package app.touch.handler;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;

public class TintTouchHandler extends TouchHandler {

    public static final float MINIMUM_PRESS_DURATION = 0.2f;
    public static final float DEFAULT_DARKNESS = 0.5f;

    private transient float pressDarkness = DEFAULT_DARKNESS;

    private SpriteEntity sprite;
    private Color savedTint;

    public TintTouchHandler(SpriteEntity sprite, float pressDarkness) {
        this.sprite = sprite;
        this.pressDarkness = pressDarkness;
        setMinimumPressDuration(MINIMUM_PRESS_DURATION);
    }

    @Override
    public void touchDown(Entity entity, int pointer, float x, float y) {
        // The colour is saved only when nothing is saved yet, so a second touchDown before touchUp
        // keeps the true original rather than the grey.
        if (savedTint == null) {
            savedTint = sprite.getSprite().getColor().cpy();
        }
        // Larger values are darker: 0.5 gives RGB 0.5 and 0.2 gives RGB 0.8. Alpha is always
        // forced to 1.
        final float darkness = 1 - pressDarkness;
        sprite.getSprite().setColor(new Color(darkness, darkness, darkness, 1f));
    }

    @Override
    public void touchUp(Entity entity, int pointer, float x, float y) {
        if (savedTint != null) {
            sprite.getSprite().setColor(savedTint);
            savedTint = null;
        }
    }
}
