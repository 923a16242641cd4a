package com.obmebex.gdx.touch;

/**
 * Receives touches as event codes, 1 press, 2 move, 3 release, at world coordinates. Worlds get
 * every touch through it; an entity gets the touches that hit it.
 */
public interface TouchHandler {

    void onTouch(int type, float x, float y);
}
