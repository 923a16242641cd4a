package com.obmebex.gdx.config;

/**
 * Which log levels the network and service code writes; both off unless the launcher sets them.
 */
public class LogConfig {

    public static boolean logError;
    public static boolean logInfo;
}
