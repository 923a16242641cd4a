package com.obmebex.gdx.game;

/**
 * Listens to one game; added with JadeGame.addGameListener.
 */
public interface GameListener {

    /** Called on the render thread with the event and the game it concerns. */
    void onEvent(GameEvent event, Object object);
}
