package com.obmebex.gdx.audio;

import core.gdx.app.audio.OnCompletionListener;

/**
 * Plays clips one after another, each when the one before ends, and completes after the last. A
 * null clip is skipped. The clips should be Music clips, since a Sound never reports its end.
 */
public class AudioSequence extends AudioClip {

    private final AudioClip[] clips;
    /** The clip that plays, or -1 while the sequence is idle. */
    private int index = -1;

    private final OnCompletionListener next = new OnCompletionListener() {
        @Override
        public void onCompletion(AudioClip clip) {
            if (index >= 0 && clips[index] == clip) {
                playFrom(index + 1);
            }
        }
    };

    public AudioSequence(AudioClip[] clips) {
        this.clips = clips;
    }

    /** Plays the clips from the first. */
    @Override
    public void play() {
        stopCurrent();
        playFrom(0);
    }

    private void playFrom(int start) {
        for (index = start; index < clips.length; index++) {
            if (clips[index] != null) {
                clips[index].setVolume(getVolume());
                clips[index].setOnCompletionListener(next);
                clips[index].play();
                return;
            }
        }
        index = -1;
        complete();
    }

    @Override
    public void stop() {
        boolean wasPlaying = isPlaying();
        stopCurrent();
        if (wasPlaying) {
            interrupted();
        }
    }

    private void stopCurrent() {
        if (index >= 0) {
            AudioClip current = clips[index];
            index = -1;
            current.stop();
        }
    }

    @Override
    public boolean isPlaying() {
        return index >= 0;
    }

    @Override
    public void setVolume(float volume) {
        super.setVolume(volume);
        if (index >= 0) {
            clips[index].setVolume(volume);
        }
    }
}
