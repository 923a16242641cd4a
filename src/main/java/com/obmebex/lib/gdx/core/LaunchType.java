package com.obmebex.lib.gdx.core;

/**
 * How the app is started.
 */
public enum LaunchType {
    /** As an app of its own, from the launcher icon. */
    App
}
