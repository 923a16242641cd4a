package com.obmebex.gdx.event.object;

/**
 * Posted when a downloadable content bundle has been installed.
 */
public class DLCInstallEvent {
}
