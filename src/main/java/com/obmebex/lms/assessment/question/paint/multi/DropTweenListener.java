/*
 * Runs when a crayon's drop tween ends and sends the crayon back to its slot. It restores the
 * crayon's normal texture, snaps it to its slot center at once, then grows and fades it back in
 * over 0.4 seconds. ChoiceReenableListener then turns touch back on for every crayon.
 */
package com.obmebex.lms.assessment.question.paint.multi;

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

class DropTweenListener implements TweenCallback {
    /**
     * Package-visible so ChoiceReenableListener can reach the world's crayon list through it.
     */
    final PaintDropListener dropListener;
    private final Entity entity;

    DropTweenListener(PaintDropListener dropListener, Entity entity) {
        this.dropListener = dropListener;
        this.entity = entity;
    }

    /**
     * A move duration of 0 makes the jump instant; dropListener.target is this crayon's own slot
     * center, and subtracting half the size centers the crayon on it.
     */
    @Override
    public void onEvent(int type, BaseTween<?> source) {
        ((SpriteEntity) entity).getSprite().setRegion((TextureRegion) entity.getProperty("display"));

        // 颜色选项回到原位并重新显示
        new TweenGroup()
                .add(new MoveTween(entity).moveTo(dropListener.target.x - entity.getWidth() / 2,
                        dropListener.target.y - entity.getHeight() / 2).setEase(Quad.IN).setDuration(0))
                .add(new ScaleTween(entity).setTargetScale(1).setEase(Quad.IN).setDuration(0.4f))
                .add(new AlphaTween(entity).alpha(1).setEase(Quad.IN).setDuration(0.4f))
                .setCallback(new ChoiceReenableListener(this))
                .start();
    }
}
