package app.touch.handler;

import app.core.engine.audio.SoundClip;

import com.obmebex.gdx.entity.Entity;

public class SoundTouchHandler extends TouchHandler {

    private SoundClip pressSound;
    private SoundClip releaseSound;

    /**
     * Either clip may be null, and that phase stays silent.
     */
    public SoundTouchHandler(SoundClip pressSound, SoundClip releaseSound) {
        this.pressSound = pressSound;
        this.releaseSound = releaseSound;
    }

    @Override
    public void touchDown(Entity entity, int pointer, float x, float y) {
        if (null != pressSound) {
            pressSound.play();
        }
    }

    @Override
    public void touchUp(Entity entity, int pointer, float x, float y) {
        if (null != releaseSound) {
            releaseSound.play();
        }
    }
}
