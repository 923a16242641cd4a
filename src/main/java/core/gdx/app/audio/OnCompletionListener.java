package core.gdx.app.audio;

import com.obmebex.gdx.audio.AudioClip;

/**
 * Told when a clip or a sequence of clips ends.
 */
public interface OnCompletionListener {

    /** The clip played to its end (its last loop, or the last clip of a sequence). */
    void onCompletion(AudioClip clip);

    /** The clip was stopped before its end. */
    default void onInterrupt(AudioClip clip) {
    }
}
