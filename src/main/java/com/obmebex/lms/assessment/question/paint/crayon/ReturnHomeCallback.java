/*
 * Second step of a crayon drop, run after the crayon has vanished into the item. It restores the
 * crayon's display image and moves it home at once. It then grows and fades the crayon back in
 * over 0.4 s, and hands off to ResetChoicesCallback.
 */
package com.obmebex.lms.assessment.question.paint.crayon;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.equations.Quad;

import aurelienribon.tweenengine.TweenCallback;
import engine.framework.core.anim.tween.TweenGroup;
import engine.framework.core.anim.tween.property.AlphaTween;
import core.lib.gdx.animation.tween.move.MoveTween;
import engine.framework.core.anim.tween.property.ScaleTween;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;

/**
 * Choice 返回
 */
class ReturnHomeCallback implements TweenCallback {

    final DropListener listener;

    final Entity entity;

    ReturnHomeCallback(DropListener listener, final Entity entity) {
        this.listener = listener;
        this.entity = entity;
    }

    @Override
    public void onEvent(int eventType, BaseTween<?> tween) {
        SpriteEntity spriteEntity = (SpriteEntity) entity;
        spriteEntity.getSprite().setRegion((TextureRegion) entity.getProperty("display"));
        // The move has zero duration, so the crayon is already home while it is still invisible.
        // Scale and alpha then return from 0 to 1 together.
        TweenGroup pack = new TweenGroup().add(new MoveTween(entity)
                .moveTo(listener.position.x - entity.getWidth() / 2, listener.position.y - entity.getHeight() / 2).setEase(Quad.IN).setDuration(0))
                .add(new ScaleTween(entity).setTargetScale(1).setEase(Quad.IN).setDuration(0.4f))
                .add(new AlphaTween(entity).alpha(1).setEase(Quad.IN).setDuration(0.4f))
                .setCallback(new ResetChoicesCallback(this));
        pack.start();
    }
}
