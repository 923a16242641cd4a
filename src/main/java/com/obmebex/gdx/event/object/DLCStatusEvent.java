package com.obmebex.gdx.event.object;

/**
 * Posted when the purchase or download status of a downloadable content bundle changes.
 */
public class DLCStatusEvent {
}
