/*
 * Handles a crayon released over an item or elsewhere. onDrop disables every crayon and paints the
 * item through QuestionPaintMultiWorld.placeAnswer. It then plays a one-second tween that flies
 * the crayon to the item's center while it spins, shrinks and fades, and DropTweenListener brings
 * it back afterwards. onDropFailed restores the crayon's texture and slides it home in 0.2
 * seconds.
 */
package com.obmebex.lms.assessment.question.paint.multi;

import aurelienribon.tweenengine.equations.Quad;

import engine.framework.core.anim.tween.TweenGroup;
import engine.framework.core.anim.tween.property.AlphaTween;
import core.lib.gdx.animation.tween.move.MoveTween;
import engine.framework.core.anim.tween.property.RotationTween;
import engine.framework.core.anim.tween.property.ScaleTween;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.drag.DragAndDropHandler;
import com.obmebex.gdx.touch.drag.DropBox;

/**
 * 颜色拖动到物体上的效果
 */
class PaintDropListener extends DragAndDropHandler {
    final QuestionPaintMultiWorld world;
    /**
     * Center of this crayon's home slot in the layout; both onDropFailed and DropTweenListener
     * return the crayon here.
     */
    final Vector2 target;

    PaintDropListener(QuestionPaintMultiWorld world, DropBox[] dropBoxs, Vector2 target) {
        super(dropBoxs);

        this.world = world;
        this.target = target;
    }

    @Override
    public void onDrop(Entity entity, DropBox dropBox, float x, float y) {
        // 动画期间禁止拖动所有颜色选项
        for (Object o : world.choiceEntities) {
            Entity choice = ((Entity) o);
            choice.setTouchEnabled(false);
        }

        // The item animation was stored on the drop box under "item" when the boxes were built.
        SpineAnimationEntity animation = ((SpineAnimationEntity) dropBox.getProperty("item"));
        world.placeAnswer(animation, (String) entity.getProperty("name"));

        // The rotation target is relative, the current angle plus 720, so the crayon makes two
        // full turns from wherever it already is.
        new TweenGroup()
                .add(new MoveTween(entity).moveTo(animation.getCenterX() - entity.getWidth() / 2,
                        animation.getCenterY() - entity.getHeight() / 2).setEase(Quad.OUT).setDuration(1))
                .add(new RotationTween(entity).target(entity.getRotation() + 360 * 2).setEase(Quad.OUT).setDuration(1))
                .add(new ScaleTween(entity).setTargetScale(0).setEase(Quad.OUT).setDuration(1))
                .add(new AlphaTween(entity).alpha(0).setEase(Quad.OUT).setDuration(1))
                .setCallback(new DropTweenListener(this, entity))
                .start();
    }

    @Override
    public void onDropFailed(Entity entity, float screenX, float screenY) {
        // Subtracting half the size centers the crayon on target: with target (100, 200) and a 40
        // by 60 crayon, moveTo gets (80, 170).
        SpriteEntity sprite = (SpriteEntity) entity;
        sprite.getSprite().setRegion((TextureRegion) entity.getProperty("display"));

        // 没有放到物体上, 移回原位
        new MoveTween(entity).moveTo(target.x - entity.getWidth() / 2,
                target.y - entity.getHeight() / 2).setEase(Quad.IN).setDuration(0.2f)
                .start();
    }

}
