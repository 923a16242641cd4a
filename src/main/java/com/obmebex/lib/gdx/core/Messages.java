package com.obmebex.lib.gdx.core;

/**
 * Messages the framework shows to the user.
 */
public class Messages {

    public static final String INSUFFICIENT_COINS = "钻石不足";
}
