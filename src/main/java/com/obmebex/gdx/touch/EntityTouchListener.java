package com.obmebex.gdx.touch;

import com.obmebex.gdx.entity.Entity;

/**
 * Receives the touches of an entity it was added to with {@link Entity#addTouchListener}.
 * type is an event code, not a finger: 1 press, 2 move, 3 release; x and y are world coordinates.
 */
public interface EntityTouchListener {

    void onTouch(Entity entity, int type, float x, float y);
}
