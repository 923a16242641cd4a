package com.obmebex.lib.gdx.core;

/**
 * What the store build says about itself; the application fills it in at start.
 */
public class PlatformInfo {

    public static String platformName = "";
    public static String channelId = "";
    /** The app id that the payment providers know the app by. */
    public static String paymentAppId = "";
    public static String shareKey = "";
}
