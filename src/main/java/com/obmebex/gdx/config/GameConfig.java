package com.obmebex.gdx.config;

/**
 * Switches for debug output, logging and profiling of the games; all off unless the launcher sets
 * them.
 */
public class GameConfig {

    public static boolean DEBUG;
    public static boolean debug;
    public static boolean debugMode;
    public static boolean verbose;
    public static boolean logDetails;
    public static boolean logEnabled;
    public static boolean logQuestions;
    public static boolean profiling;
    public static boolean profileEnabled;
}
