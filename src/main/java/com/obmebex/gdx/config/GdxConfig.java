package com.obmebex.gdx.config;

/**
 * Application settings the launcher fills in. The strings start empty rather than null, since
 * callers compare them with equals.
 */
public class GdxConfig {

    public static boolean DEBUG;
    public static boolean debug;
    public static boolean testMode;

    public static String appName = "";
    public static String productName = "";
    public static String channel = "";
    public static String mode = "";
}
