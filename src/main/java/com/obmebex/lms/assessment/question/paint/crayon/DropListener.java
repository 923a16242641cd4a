/*
 * Handles dropping a crayon on the item. A good drop locks every crayon and tints the item with
 * the crayon's colour. It then moves, spins, shrinks and fades the crayon into the item's centre
 * over one second. ReturnHomeCallback then brings the crayon back, and ResetChoicesCallback
 * unlocks the crayons. A failed drop restores the crayon's display image and slides it back toward
 * its home point.
 */
package com.obmebex.lms.assessment.question.paint.crayon;

import aurelienribon.tweenengine.equations.Quad;

import engine.framework.core.anim.tween.TweenGroup;
import engine.framework.core.anim.tween.property.AlphaTween;
import core.lib.gdx.animation.tween.move.MoveTween;
import engine.framework.core.anim.tween.property.RotationTween;
import engine.framework.core.anim.tween.property.ScaleTween;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.drag.DragHandler;
import com.obmebex.gdx.touch.drag.DropBox;

class DropListener extends DragHandler {

    final QuestionPaintCrayonWorld world;

    final SpriteEntity sprite;

    /**
     * Home point recorded when the crayon was placed. Both return paths aim at it, offset by half
     * the crayon's size.
     */
    final Vector2 position;

    DropListener(QuestionPaintCrayonWorld world, final DropBox[] boxes, final SpriteEntity choice, final Vector2 position) {
        super(boxes);
        this.world = world;
        this.sprite = choice;
        this.position = position;
    }

    @Override
    public void onDrop(Entity entity, DropBox dropBox, float x, float y) {

        // Kept set while the animation runs, so slideToNextQuestion can make the faded crayon
        // visible again. ResetChoicesCallback sets it back to null.
        world.selectedEntity = sprite;

        // 选中蜡笔 + 替换视图图片
        for (Entity c : world.choices) {
            c.setTouchEnabled(false);
        }
        // The name property was set on the crayon by the world and keys its cached colour.
        world.selectColor((String) entity.getProperty("name"));

        // Four one-second tweens run together: a move to the item's centre, two full turns (720
        // degrees), a scale to 0 and a fade to 0. ReturnHomeCallback then takes over.
        TweenGroup pack = new TweenGroup().add(new MoveTween(entity)
                .moveTo(world.itemAnimation.getCenterX() - entity.getWidth() / 2, world.itemAnimation.getCenterY() - entity.getHeight() / 2).setEase(Quad.OUT).setDuration(1))
                .add(new RotationTween(entity).target(entity.getRotation() + 720).setEase(Quad.OUT).setDuration(1))
                .add(new ScaleTween(entity).setTargetScale(0).setEase(Quad.OUT).setDuration(1))
                .add(new AlphaTween(entity).alpha(0).setEase(Quad.OUT).setDuration(1))
                .setCallback(new ReturnHomeCallback(this, entity));
        pack.start();
    }

    @Override
    public void onDropFailed(Entity entity, float x, float y) {
        SpriteEntity choice = (SpriteEntity) entity;
        // Undoes the select image that the press handler showed.
        choice.getSprite().setRegion((TextureRegion) entity.getProperty("display"));

        new MoveTween(entity).moveTo(position.x - entity.getWidth() / 2, position.y - entity.getHeight() / 2).setEase(Quad.IN).setDuration(0.2f).start();
    }
}
