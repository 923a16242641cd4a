package com.obmebex.gdx.audio;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import core.gdx.app.audio.OnCompletionListener;

/**
 * A sound to play: a libGDX {@link Music} (streamed; it reports when it ends) or a {@link Sound}
 * (short, loaded whole; it cannot tell when it ends, so it never reports playing or complete).
 * <p>
 * The clip is its own tween accessor: type 8 is the volume.
 */
public class AudioClip implements TweenAccessor<AudioClip> {

    public static final int TWEEN_VOLUME = 8;

    private final Music music;
    private final Sound sound;
    private long soundId = -1;

    private float volume = 1f;
    private int loop;
    private int loopsLeft;
    private OnCompletionListener listener;

    private final Music.OnCompletionListener musicEnd = new Music.OnCompletionListener() {
        @Override
        public void onCompletion(Music m) {
            if (loopsLeft > 0) {
                loopsLeft--;
                m.play();
            } else {
                complete();
            }
        }
    };

    /** For clips that play other clips. */
    protected AudioClip() {
        this.music = null;
        this.sound = null;
    }

    public AudioClip(Music music) {
        this.music = music;
        this.sound = null;
    }

    public AudioClip(Sound sound) {
        this.music = null;
        this.sound = sound;
    }

    /** Plays from the start, at the set volume and as often as the loop count says. */
    public void play() {
        loopsLeft = loop;
        if (music != null) {
            // Set on each play: clips may share a Music, and the one that plays it hears its end.
            music.setOnCompletionListener(musicEnd);
            music.stop();
            music.setVolume(volume);
            music.play();
        } else if (sound != null) {
            soundId = loop != 0 ? sound.loop(volume) : sound.play(volume);
        }
    }

    /** Stops playing; a clip stopped while playing tells its listener it was interrupted. */
    public void stop() {
        boolean wasPlaying = isPlaying();
        if (music != null) {
            music.stop();
        } else if (sound != null && soundId != -1) {
            sound.stop(soundId);
            soundId = -1;
        }
        if (wasPlaying) {
            interrupted();
        }
    }

    public boolean isPlaying() {
        return music != null && music.isPlaying();
    }

    /** The listener told when the clip ends; null for none. */
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.listener = listener;
    }

    public float getVolume() {
        return volume;
    }

    /** 0 silent to 1 full; applies at once to a clip that plays. */
    public void setVolume(float volume) {
        this.volume = volume;
        if (music != null) {
            music.setVolume(volume);
        } else if (sound != null && soundId != -1) {
            sound.setVolume(soundId, volume);
        }
    }

    /**
     * How many times the clip plays again after the first time; 0 plays it once. A Sound loops
     * without end for any other value.
     */
    public void setLoop(int loop) {
        this.loop = loop;
    }

    /** Tells the listener that the clip was stopped before its end. */
    protected void interrupted() {
        if (listener != null) {
            listener.onInterrupt(this);
        }
    }

    /** Tells the listener that the clip played to its end. */
    protected void complete() {
        if (listener != null) {
            listener.onCompletion(this);
        }
    }

    @Override
    public int getValues(AudioClip target, int tweenType, float[] returnValues) {
        if (tweenType != TWEEN_VOLUME) {
            throw new IllegalArgumentException("tween type " + tweenType);
        }
        returnValues[0] = target.getVolume();
        return 1;
    }

    @Override
    public void setValues(AudioClip target, int tweenType, float[] newValues) {
        if (tweenType != TWEEN_VOLUME) {
            throw new IllegalArgumentException("tween type " + tweenType);
        }
        target.setVolume(newValues[0]);
    }
}
