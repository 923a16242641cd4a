package app.touch.handler;

import com.badlogic.gdx.graphics.g2d.t;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;

public class SpriteTouchHandler extends TouchHandler {

    private SpriteEntity sprite;
    private t pressTexture;
    private t releaseTexture;

    /**
     * A null texture leaves the sprite unchanged for that phase.
     */
    public SpriteTouchHandler(SpriteEntity sprite, t pressTexture, t releaseTexture) {
        this.sprite = sprite;
        this.pressTexture = pressTexture;
        this.releaseTexture = releaseTexture;
    }

    @Override
    public void touchDown(Entity entity, int pointer, float x, float y) {
        if (pressTexture != null) {
            sprite.setTexture(pressTexture);
        }
    }

    @Override
    public void touchUp(Entity entity, int pointer, float x, float y) {
        if (releaseTexture != null) {
            sprite.setTexture(releaseTexture);
        }
    }
}
