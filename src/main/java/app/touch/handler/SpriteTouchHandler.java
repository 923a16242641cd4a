/*
 * Swaps a sprite's texture region on press and release to give a two-state button look. A null
 * texture leaves the current region untouched on that edge, so passing only a press texture keeps
 * the pressed image after release. The sprite changed can differ from the entity that was touched.
 */
package app.touch.handler;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;

public class SpriteTouchHandler extends TouchHandler {

    private SpriteEntity sprite;
    private TextureRegion pressTexture;
    private TextureRegion releaseTexture;

    public SpriteTouchHandler(SpriteEntity sprite, TextureRegion pressTexture, TextureRegion releaseTexture) {
        this.sprite = sprite;
        this.pressTexture = pressTexture;
        this.releaseTexture = releaseTexture;
    }

    @Override
    public void touchDown(Entity entity, int pointer, float x, float y) {
        if (pressTexture != null) {
            sprite.setRegion(pressTexture);
        }
    }

    @Override
    public void touchUp(Entity entity, int pointer, float x, float y) {
        if (releaseTexture != null) {
            sprite.setRegion(releaseTexture);
        }
    }
}
