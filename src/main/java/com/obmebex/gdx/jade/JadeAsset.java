package com.obmebex.gdx.jade;

/**
 * The files of one game. Built by the game when it is loaded; load queues the files on the shared
 * AssetManager and dispose releases them again.
 */
public abstract class JadeAsset {

    private final JadeGame<?, ?> game;

    public JadeAsset(JadeGame<?, ?> game) {
        this.game = game;
    }

    public JadeGame<?, ?> getJadeGame() {
        return game;
    }

    /** Queues the files of the asset table on the shared AssetManager. */
    public abstract void load();

    /** Releases every file this asset loaded. */
    public abstract void dispose();
}
