package com.obmebex.gdx.jade;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.obmebex.gdx.game.GameEvent;
import com.obmebex.gdx.game.GameListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One screen or dialog of the app: an asset (its files) and a world (its entities).
 *
 * GameScreenManager drives a game on the render thread in this order: load, then create once the
 * queued files are in; enter when it becomes visible, transition, and start after the first
 * transition into it; update and draw every frame while visible, touch while it is on top; leave
 * when it is hidden; dispose when it is taken off the screen stack. A game that is shown again
 * after dispose is loaded again. Subclasses build the asset and world and pass these calls on to
 * the world.
 */
public abstract class JadeGame<W, A extends JadeAsset> {

    private final List<GameListener> listeners = new ArrayList<GameListener>();

    /** Set by JadeGameFactory to the info the game is made from. */
    JadeGameInfo gameInfo;

    public abstract W getWorld();

    public abstract A getAsset();

    /** The info JadeGameFactory made the game from, whose asset rows and layout it shows; else null. */
    public JadeGameInfo getGameInfo() {
        return gameInfo;
    }

    /** The key of the game's asset table; the asset folder is named after it ("ui.topic" is ui/topic). */
    public String getType() {
        return "";
    }

    /** The module the game belongs to; its assets are under the folder of that name. */
    public String getModuleName() {
        return "";
    }

    /** Called when the store refuses a purchase made in this game. */
    public void onPurchaseBlocked() {
    }

    public void addGameListener(GameListener listener) {
        listeners.add(listener);
    }

    public void notifyListeners(GameEvent event) {
        for (GameListener listener : new ArrayList<GameListener>(listeners)) {
            listener.onEvent(event, this);
        }
    }

    /** Builds the asset and queues its files on the shared AssetManager. */
    public abstract void load();

    /** Builds the world once the files queued by load are in. */
    public abstract void create();

    /** Releases the world and the asset. */
    public abstract void dispose();

    public abstract void enter();

    /**
     * Plays this game's part of the switch from one game to another, then runs onFinished. Called
     * on the game being left before it is hidden, and on the game being shown after enter.
     */
    public abstract void transition(JadeGame<?, ?> from, JadeGame<?, ?> to, Runnable onFinished);

    public abstract void start();

    public abstract void leave();

    public abstract void update(float delta);

    /** Draws the world; the world sets the batch's projection and begins and ends it. */
    public abstract void draw(Batch batch);

    /** A touch in screen coordinates: type 1 press, 2 move, 3 release. */
    public abstract void touch(int type, int screenX, int screenY, int pointer);

    public abstract void pause();

    public abstract void resume();

    public abstract void resize(int width, int height);

    /** Whether the game used the back key itself; if not, the screen manager goes back. */
    public boolean handleBackKey() {
        return false;
    }

    /** Whether the back key may close the application while this game is the only one open. */
    public boolean isExitable() {
        return false;
    }
}
