package com.obmebex.lms.assessment.question.paint.crayon;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.equations.Quad;

import app.framework.gdx.animation.action.ActionCallback;
import app.framework.gdx.animation.action.ActionGroup;
import app.framework.gdx.animation.action.basic.AlphaAction;
import app.framework.gdx.animation.action.basic.MoveAction;
import app.framework.gdx.animation.action.basic.ScaleAction;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;

/**
 * Choice 返回
 */
class ReturnHomeCallback implements ActionCallback {

    final DropListener listener;

    final Entity entity;

    ReturnHomeCallback(DropListener listener, final Entity entity) {
        this.listener = listener;
        this.entity = entity;
    }

    /**
     * Runs when the drop animation ends. The crayon shows its display image, jumps home at once
     * (duration 0), then returns to scale 1 and full alpha over 0.4. Only then does
     * ResetChoicesCallback fire.
     */
    @Override
    public void onEvent(int eventType, BaseTween<?> tween) {
        SpriteEntity spriteEntity = (SpriteEntity) entity;
        spriteEntity.getSprite().setRegion((TextureRegion) entity.getProperty("display"));
        ActionGroup pack = new ActionGroup().add(new MoveAction(entity)
                .setDestination(listener.position.x - entity.getWidth() / 2, listener.position.y - entity.getHeight() / 2).setEasing(Quad.IN).setDuration(0))
                .add(new ScaleAction(entity).setScale(1).setEasing(Quad.IN).setDuration(0.4f))
                .add(new AlphaAction(entity).setAlpha(1).setEasing(Quad.IN).setDuration(0.4f))
                .setCallback(new ResetChoicesCallback(this));
        pack.start();
    }
}
