/*
 * Draws a color bar whose visible width shows a count of up to 8, in eighths of the texture width.
 * A tap inside the bar's height, or a fast enough drag, turns the x position into a count and
 * tweens the width there. Only when the tween ends does the bar store the count and call the
 * world's initButtons, which records all bars as input. setNum sets the count and width at once,
 * with no tween and no report to the world.
 */
package com.obmebex.lms.assessment.question.color.count.grid.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import common.base.app.anim.value.MutableFloat;
import app.touch.handler.TouchHandler;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.drag.DragHandler;
import com.obmebex.lms.assessment.question.color.count.grid.QuestionColorCountGridGame;
import com.obmebex.lms.assessment.question.color.count.grid.QuestionColorCountGridWorld;

/**
 * 颜色进度条
 *
 */
public class ColorBarEntity extends SpriteEntity {

    /**
     * Read from the game singleton when the bar is built, so the game's world must exist before
     * any bar is created.
     */
    private QuestionColorCountGridWorld world = QuestionColorCountGridGame.getInstance().getWorld();
    private float mStartX;
    private float mMaxWidth;
    private int mNum;
    private MutableFloat mWidth;

    public ColorBarEntity(TextureRegion barTexture, Vector2 position) {
        super(barTexture);
        setPosition(position);
        setTouchShape(new Rectangle(getX(), getY(), getWidth(), getHeight()));
        // x where counting starts: position x minus half the texture width.
        mStartX = position.cpy().x - getWidth()/2;
        mMaxWidth = barTexture.getRegionWidth();
        mNum = 0;
        mWidth = new MutableFloat(0);
        addTouchListener(new TouchHandler() {
            @Override
            public void touchDown(Entity entity, int pointer, float x, float y) {
                world.playSound("choice_down");
            }

            @Override
            public void touchUp(Entity entity, int pointer, float x, float y) {
                world.playSound("choice_up");
                // 点击时的特效
                if (y > getY() && y < getY() + getHeight()) {
                    // Each eighth of the width adds one. With mStartX 100 and mMaxWidth 400, x 250
                    // gives 150/400*8 = 3, plus 1 = 4, for a width target of 200.
                    int num = (int) ((x - mStartX) / mMaxWidth * 8) + 1;
                    if (num > 8) {
                        num = 8;
                    }
                    // mNum changes only when a tween finishes, so a tap during a running tween is
                    // compared with the old count.
                    if (mNum == num) {
                        return;
                    }
                    // Stops any width tween still running on mWidth so the new one does not
                    // compete with it.
                    world.getTweenManager().killTarget(mWidth);
                    final int finalNum = num;
                    Tween.to(mWidth, 1, 0.2f).target(mMaxWidth / 8 * finalNum)
                            .ease(Quad.IN).setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> iTween) {
                            mNum = finalNum;
                            world.initButtons();
                        }
                    }).start(world.getTweenManager());
                }
            }
        });
        addTouchListener(new DragHandler() {
            @Override
            public void onDragStop(Entity entity, float x, float y, float speedX, float speedY, float velocityX, float veloctyY) {

            }

            @Override
            public void onDrag(Entity entity, float x, float y, float speedX, float speedY, float velocityX, float veloctyY) {
                // 滑动时的特效
                if (y > getY() && y < getY() + getHeight()) {
                    // Only drag events with velocityX above 50 change the count; the 0.02 s tween
                    // keeps the bar close to the finger.
                    if (velocityX > 50) {
                        int num = (int) ((x - mStartX) / mMaxWidth * 8) + 1;
                        if (num > 8) {
                            num = 8;
                        }
                        if (mNum == num) {
                            return;
                        }
                        world.getTweenManager().killTarget(mWidth);
                        final int finalNum = num;
                        Tween.to(mWidth, 1, 0.02f).target(mMaxWidth / 8 * finalNum)
                                .ease(Quad.IN).setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> iTween) {
                                mNum = finalNum;
                                world.initButtons();
                            }
                        }).start(world.getTweenManager());
                    }
                }
            }
        });
    }

    public void setNum(int num) {
        mNum = num;
        // The width changes at once. Unlike touch, this does not call initButtons, so showAnswer
        // and onStep leave the question input unchanged.
        mWidth.value = mMaxWidth / 8 * mNum;
    }

    public int getNum() {
        return mNum;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        super.draw(batch);
        // The width is set after drawing, so a new value shows from the next frame.
        setWidth(mWidth.value);
    }
}
