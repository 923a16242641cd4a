package com.obmebex.lib.gdx.core.progress;

/**
 * Something that tells how far the user has come through the app's content.
 */
public interface ProgressProvider {

    /** The share done, from 0 to 1. */
    float getProgress();
}
