package com.obmebex.lib.gdx.core;

/**
 * Settings of the app's files.
 */
public class AppConfig {

    /** Read assets from the app's local storage rather than from the files shipped with it. */
    public static boolean useLocalFiles;
}
