package com.obmebex.gdx.game;

/**
 * What GameScreenManager tells a game's listeners about the game.
 */
public enum GameEvent {
    /** The game has become visible. */
    ENTER,
    /** The game is no longer visible. */
    LEAVE,
    /** The application was paused while the game was visible. */
    PAUSE,
    /** The application resumed while the game was visible. */
    RESUME
}
