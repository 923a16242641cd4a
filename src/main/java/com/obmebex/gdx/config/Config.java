package com.obmebex.gdx.config;

/**
 * Engine-wide switches, false unless the launcher sets them.
 */
public class Config {

    public static boolean debug;
}
