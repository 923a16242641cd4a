package com.obmebex.gdx.config;

/**
 * Debug switch, false unless the launcher sets it.
 */
public class DebugConfig {

    public static boolean DEBUG;
}
