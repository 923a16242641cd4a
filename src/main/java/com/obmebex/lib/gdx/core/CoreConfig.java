package com.obmebex.lib.gdx.core;

/**
 * Settings of the app framework, set before the app starts.
 */
public class CoreConfig {

    /** Base address of the game's server; read once, when the first server address is built. */
    public static String serverUrl = "http://127.0.0.1:8080";

    /** Base address of the server that content bundles are downloaded from; read at each download. */
    public static String dlcUrl = "http://127.0.0.1:8080";

    /** Seconds the splash is shown before the home game. */
    public static float splashDuration = 2f;
}
