/*
 * Last step of a crayon drop: once the crayon is home and visible, it unlocks every crayon and
 * clears the world's selected crayon. It reaches the world through ReturnHomeCallback and its drop
 * listener.
 */
package com.obmebex.lms.assessment.question.paint.crayon;

import aurelienribon.tweenengine.BaseTween;

import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.gdx.entity.Entity;

class ResetChoicesCallback implements TweenCallback {

    final ReturnHomeCallback parent;

    ResetChoicesCallback(ReturnHomeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        for (Entity entity : parent.listener.world.choices) {
            entity.setTouchEnabled(true);
        }
        parent.listener.world.selectedEntity = null;
    }
}
