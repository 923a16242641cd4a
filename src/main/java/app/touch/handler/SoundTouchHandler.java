/*
 * Plays one audio clip when the entity is pressed and another when it is released; a null clip
 * keeps that edge silent. As a TouchHandler, it can sit in a chain built with next alongside
 * visual handlers.
 */
package app.touch.handler;

import com.obmebex.gdx.audio.AudioClip;

import com.obmebex.gdx.entity.Entity;

public class SoundTouchHandler extends TouchHandler {

    private AudioClip pressSound;
    private AudioClip releaseSound;

    public SoundTouchHandler(AudioClip pressSound, AudioClip releaseSound) {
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
