package com.obmebex.lib.gdx.core;

import com.obmebex.gdx.jade.JadeGame;

/**
 * The games the framework needs to know by role. The app registers them in its launcher's setupConfig.
 */
public class GameRegistry {

    /** The app's main screen, shown after the splash. */
    public static JadeGame<?, ?> homeGame;
}
