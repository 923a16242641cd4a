package com.obmebex.gdx.service;

/**
 * Network state, registered with ServiceProvider by the platform.
 */
public interface NetworkService {

    boolean isConnected();

    /** Tells the user that the action needs a connection. */
    void handleNoConnection();
}
