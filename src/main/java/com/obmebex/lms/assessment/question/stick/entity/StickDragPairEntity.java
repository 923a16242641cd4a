/*
 * Wraps one stick sprite in a draggable entity that can sit either in the box or on a board slot.
 * A press and release no more than 30 units apart is a tap, which sends the stick to the box or to
 * the leftmost free slot; a longer drag is resolved in onDrop to the nearest overlapping free
 * slot, the box, or back to where it started. settle animates the move and, when it ends, updates
 * the world's free-slot set, the box stack and the stick's user data (a slot index or -1) before
 * onDropComplete saves the board as input. Input stays disabled from the release until the stick
 * settles or reverts.
 */
package com.obmebex.lms.assessment.question.stick.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Polygon;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.LevelListEntity;
import com.obmebex.gdx.touch.drag.DragAndDropEntityContainer;
import com.obmebex.lms.assessment.question.stick.QuestionStickWorld;

import java.util.ArrayList;
import java.util.List;

public class StickDragPairEntity extends DragAndDropEntityContainer<Entity> {

    protected Vector2 originPos = new Vector2();
    protected Vector2 startPos = new Vector2();
    protected Vector2 targetPos = new Vector2();

    public static final float TEST_DISTANCE = 30;

    public static final float DURATION_SETTLE = 0.5f;

    /**
     * Slot the stick last settled on; null until its first settle or flashTo.
     */
    protected Entity pairEntity;

    /**
     * Alias of this, used inside tween callbacks, where this names the callback.
     */
    private StickDragPairEntity current = this;

    /**
     * True while the stick is in the box; it decides the tap and drop targets, the alpha used on
     * revert, and how settle updates the world.
     */
    private boolean inBox;

    public static final float DURATION_REVERT = 0.5f;

    public static final int Z_ORDER_DRAG_ENTITY = 40;

    /**
     * Set when the release lands more than 30 units from the press; onDrop handles only such moves
     * and then clears the flag.
     */
    protected boolean isMove;

    public static final String TAG = "DragPairEntity";

    protected QuestionStickWorld world;

    private LevelListEntity boxEntity;

    public StickDragPairEntity(QuestionStickWorld world, Entity mEntity, boolean inBox) {
        super(mEntity);
        this.inBox = inBox;
        this.world = world;
        // Reads the world's box, so the box must exist before any pair is built.
        boxEntity = world.boxContainer;
        this.mEntity = mEntity;
        originPos = mEntity.getPosition().cpy();
        mEntity.setDisplayMode(1);
        setZOrder(Z_ORDER_DRAG_ENTITY);
        world.addEntity(this);
    }

    @Override
    public void onTouch(int action, float x, float y) {

        // 开始拖动
        if (action == 1) {
            // Pressing a box stick shows it at full scale and takes one step off the box level;
            // revertWithCallback adds that step back.
            if (inBox) {
                setScale(1);
                boxEntity.decreaseLevel(false);
            }
            startPos.set(x, y);
        }

        // 结束拖动
        if (action == 3) {
            targetPos.set(x, y);

            // Example: a press at (0,0) and a release at (20,20) are about 28.3 units apart, a
            // tap; a release at (30,30) is about 42.4 away, a move.
            if (Vector2.dst(startPos.x, startPos.y, targetPos.x, targetPos.y) > TEST_DISTANCE) {
                isMove = true;
            }

            if (!isMove) {
                world.disableInput();
                // A tapped board stick goes to the box while the box holds fewer than 4 sticks;
                // otherwise, and for box sticks, it goes to the leftmost free slot, or stays put
                // if no slot is free.
                if (!inBox && world.pairStack.size() < QuestionStickWorld.BOX_STICK_LIMIT) {
                    settleTo(boxEntity);
                } else {
                    settleTo(world.initButtons());
                }
            }
        }

        super.onTouch(action, x, y);
    }

    @Override
    public void onDrop(float x, float y, float pressure, float v2, float v3, float v4) {

        if (getDragState() == 1) {
            if (isMove) {
                world.disableInput();
                // The touch polygon is brought to the dragged pose before the overlap test.
                updateDragBounds();
                Entity des = findNearestTarget();
                if (des != null) {
                    settleTo(des);
                } else {
                    if (!inBox) {
                        // The release point, not the stick's center, must lie inside the box.
                        if (boxEntity.contains(targetPos.x, targetPos.y) && world.pairStack.size() < QuestionStickWorld.BOX_STICK_LIMIT) {
                            settleTo(boxEntity);
                        } else
                            revertWithCallback();
                    } else
                        revertWithCallback();
                }
                isMove = false;
            }
        }
    }

    /**
     * After the stick slides back, a box stick restores the level it took on press and input is
     * switched back on.
     */
    protected void revertWithCallback () {
        revert(DURATION_REVERT, new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> source) {
                if (inBox) {
                    boxEntity.increaseLevel(false);
                }
                world.enableInput();
            }
        });
    }

    protected Entity findNearestTarget () {

        if (world.getAvailableEntities() == null || world.getAvailableEntities().size() == 0) {
            return null;
        }

        List<Entity> drops = new ArrayList<Entity>();

        for (Entity target : world.getAvailableEntities()) {
            // Only free slots the stick overlaps are candidates. nearest defaults to the first one,
            // so a non-empty list always yields a slot.
            if (target.overlaps(current))
                drops.add(target);
        }

        if (drops.size() == 0)
            return null;

        // Starts at the world's diagonal, so any slot whose center lies inside the world beats it.
        Float dist = Vector2.dst(0, 0, world.getWidth(), world.getHeight());
        Entity nearest = drops.get(0);
        for (Entity target : drops) {
            Float distance = Vector2.dst(getCenterX(), getCenterY(), target.getCenterX(), target.getCenterY());
            if (distance < dist) {
                dist = distance;
                nearest = target;
            }
        }
        return nearest;
    }

    public void updateDragBounds() {
        Polygon dragPolygon = (Polygon) getTouchShape();
        dragPolygon.setPosition(getX(), getY());
        dragPolygon.setRotation(getRotation());
        setTouchShape(dragPolygon);
    }

    public void settleTo(Entity target) {
        settle(target, DURATION_SETTLE);
    }

    public void settle(final Entity target, float duration) {

        // With no target, only the drag state, z order and input are restored; nothing moves and
        // no input is saved.
        if (target != null) {
            Gdx.app.log(TAG, "drag " + getId() + getPosition() + " to " + target.getId() + target.getPosition());
            animateSettle(target, duration, new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    // 原来所在的位置重新变为可用
                    if (!inBox && target != boxEntity) {
                        if (pairEntity != null) {
                            world.onPairAdded(current, pairEntity);
                        }
                    }
                    // The cases below read the old user data before overwriting it: box to slot
                    // takes the new slot out of the free set, board to box frees the old slot
                    // through onPairAttached, and slot to slot takes the new slot and frees the
                    // old one.
                    pairEntity = target;
                    // 离开箱子
                    if (inBox) {
                        inBox = false;
                        world.removeFromStack(current);
                        world.onPairRemoved(current, pairEntity);
                        // 通过这种方式来继承位置
                        setUserData(pairEntity.getUserData());
                    } else {
                        // 放回箱子
                        if (target == boxEntity) {
                            inBox = true;
                            world.onPairAttached(current);
                            setUserData(-1);
                        } else {
                            world.onPairRemoved(current, pairEntity);
                            // User data still holds the old slot index here, so the slot just left
                            // becomes free again.
                            world.getAvailableEntities().add(world.getSlotFor(current));
                            Gdx.app.log(TAG, "add pair entity:" + pairEntity.getId() + ", now available pair entity size:" + world.getAvailableEntities().size());
                            setUserData(pairEntity.getUserData());
                        }
                    }
                    // Runs after the user data is updated, so saveInput records the new board.
                    onDropComplete();
                }
            });
        } else {
            Gdx.app.log(TAG, "not find available place to settle entity");

            setDragState(0);
            if (getZOrder() < 0) {
                setZOrder(getZOrder() + 1000);
            }
            world.sortEntities();
            world.enableInput();
        }

    }

    private void onDropComplete () {
        setDragState(0);
        if (getZOrder() < 0) {
            setZOrder(getZOrder() + 1000);
        }
        world.sortEntities();
        world.enableInput();
        alignToPair(pairEntity);
        world.saveInput();
        world.updateNavigation();
    }

    public void animateSettle(final Entity target, float duration, final TweenCallback callback) {

        getEventDispatcher().dispatch("settle", getEntity());

        setDragState(2);

        // Box targets tilt to -60 and fade to alpha 0, the pose box sticks start in; slot targets
        // give the slot's rotation and alpha 1.
        float des_angle = target == boxEntity? -60 : target.getRotation();

        float des_scale = target == boxEntity? 0 : 1;

        Vector2 vec;
        // For the box, the stick's corner goes to the box center minus half the stick's size,
        // which centers the stick on the box.
        if (target == boxEntity)
            vec = new Vector2(boxEntity.getCenterX() - getWidth() / 2, boxEntity.getCenterY() - getHeight() / 2);
        else
            vec = target.getPosition();

        Timeline tl = Timeline.createParallel()
            .push(Tween.to(getDragPosition(), TWEEN_XY, duration).target(vec.x, vec.y))
            .push(Tween.to(current, TWEEN_ROTATION, duration).target(des_angle))
            .push(Tween.to(current, TWEEN_ALPHA, duration).target(des_scale))
            .start(world.getTweenManager());
        // onSettled runs before the caller's callback, which then updates the world's state.
        tl.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                onSettled();
                if(callback != null) callback.onEvent(type, source);
            }
        });
    }

    @Override
    public void revert(float duration, final TweenCallback callback) {

        getEventDispatcher().dispatch("revert", getEntity());
        // A stick still in the box fades out again as it returns.
        float des_scale = inBox ? 0 : 1;

        Timeline.createParallel()
                .push(Tween.to(mDragPosition, TWEEN_XY, duration).target(getStartX(), getStartY()).ease(Linear.INOUT))
                .push(Tween.to(current, TWEEN_ALPHA, duration).target(des_scale))
                .start(world.getTweenManager())
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        onReverted();
                        if (callback != null) {
                            callback.onEvent(type, source);
                            // The touch bounds are refreshed only when a callback is given.
                            updateDragBounds();
                        }
                    }
                });
    }

    public void alignToPair(Entity pairEntity) {
        // On the board, the slot's touch polygon is moved to this stick's pose and taken as the
        // stick's own; in the box, the stick uses the box's touch shape.
        if (!inBox) {
            Polygon boxOutline = (Polygon) pairEntity.getTouchShape();
            boxOutline.setPosition(getX(), getY());
            boxOutline.setRotation(getRotation());
            this.setTouchShape(boxOutline);
        } else {
            this.setTouchShape(world.boxContainer.getTouchShape());
        }
    }

    /**
     * Moves at once without tweening, marks the stick as on the board and removes target from the
     * free slots.
     */
    public void flashTo(Entity target) {

        Gdx.app.log(TAG, "flash from " + getStartPosition() + " to " + target.getPosition().cpy());

        // Unlike settle, it changes neither the user data, the stack nor the box level.
        inBox = false;
        setPosition(target.getPosition().cpy());
        setDragState(0);
        pairEntity = target;
        world.onPairRemoved(current, target);
    }
}
