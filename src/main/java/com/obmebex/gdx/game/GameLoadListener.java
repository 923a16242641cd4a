package com.obmebex.gdx.game;

/**
 * Callbacks of GameScreenManager.loadGame. Both are called on the render thread, whatever thread
 * started the load.
 */
public interface GameLoadListener {

    /** The game's files are loaded and its world is built; the game is not shown yet. */
    void onLoaded();

    /** Called each frame while the files load: finished of total files are in. */
    void onProgress(int finished, int total);
}
