/*
 * Wraps a draggable entity together with the slot it occupies, starting with a placeholder at its
 * own spot. A release that moved more than TEST_DISTANCE counts as a drag: onDrop asks the world
 * for an overlapping slot and animates there, or goes back. A shorter press counts as a tap and
 * sends the entity to the free slot with the smallest x. When a move ends, the callback in
 * settleTo shifts slots between the world's fixed and extra sets, reports the old and new slot,
 * then calls checkCompletion and notifyResult. notifyMove, called on a tap and on a drop, disables
 * input; notifyResult enables it again once the move ends.
 */
package com.obmebex.lms.assessment.question.drag;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Expo;

import common.base.app.anim.animation.DragManager;
import core.lib.gdx.animation.tween.move.MoveTween;
import engine.framework.core.anim.tween.property.ScaleTween;
import app.touch.handler.TouchHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.touch.drag.DragAndDropEntityContainer;

import java.util.Iterator;
import java.util.Set;

/**
 * 可拖动的Entity，每一对dragEntity/settleEntity就对应着拖动的目标点位 拖完之后，会把dragEntity放到settleEntity所在位置
 *
 */
public class DragPairEntity extends DragAndDropEntityContainer<Entity> {
    public static final String TAG = "DragPairEntity";

    /**
     * 拖动 z-order
     */
    public static final int Z_ORDER_DRAG_ENTITY = 100;

    // 插值变换
    public static final float DURATION_TOUCH_DOWN_SCALE = 0.05f;

    // 插值变换
    public static final float DURATION_SETTLE = 0.3f;

    public static final float DURATION_REVERT = 0.3f;

    public static final float TOUCH_DOWN_SCALE = 1.15f;
    /**
     * A press and release further apart than this count as a drag. Start (100,100) and end
     * (118,124) are exactly 30 apart, so that is still a tap.
     */
    public static final float TEST_DISTANCE = 30;

    // 当前拖动entity
    protected DragPairEntity current;

    // 占位entity
    protected Entity pairEntity;

    protected Entity originPairEntity;

    protected QuestionDragBaseWorld world;

    protected Vector2 originPos = new Vector2(); // 原始位置

    protected Vector2 startPos = new Vector2(); // 移动开始位置

    /**
     * True while pairEntity was taken from the fixed set; settleTo uses it to return a vacated
     * slot to the set it came from.
     */
    protected boolean hasMatched = false;   // 当前的pairEntity是否配对过

    /**
     * When true, a matched pair that is tapped goes back to its own placeholder, and
     * findDropTarget offers only the fixed slots plus that placeholder.
     */
    protected boolean obeyOriginalSequence; // 是否按照原来的顺序来配对
    /**
     * 结束位置
     */
    protected Vector2 targetPos = new Vector2();

    /**
     * 是否为移动
     */
    protected boolean isMove;

    protected boolean isSettle;

    public DragPairEntity(QuestionDragBaseWorld world, Entity dragEntity, Entity settleEntity, boolean obeyOriginalSequence) {
        super(dragEntity);

        this.world = world;
        mEntity = dragEntity;

        // 设置坐标
        originPos = dragEntity.getPosition().cpy();

        // 加入占位
        pairEntity = settleEntity;
        originPairEntity = settleEntity;

        // 设置原始的拖动顺序
        this.obeyOriginalSequence = obeyOriginalSequence;

        // Always this pair; it is passed to onPairChanged as the dragged entity.
        current = this;

        // 设置z-order
        if (!(dragEntity instanceof EntityGroup)) {
            dragEntity.setDisplayMode(1);
        } else {
            // Groups are detached from their parent and get no scale-on-touch listener below.
            dragEntity.getParent().removeChild(dragEntity);
        }
        setZOrder(Z_ORDER_DRAG_ENTITY);

        // 加入被拖动队列
        world.addEntity(this);

        // 点击缩放反馈
        if (!(dragEntity instanceof EntityGroup)) {
            addTouchListener(new TouchHandler() {

                @Override
                public void touchDown(Entity e, int pointer, float screenX, float screenY) {
                    new ScaleTween(DragPairEntity.this).setTargetScale(1.2f).setDuration(0.1f).start();
                }

                @Override
                public void touchUp(Entity e, int pointer, float screenX, float screenY) {
                    new ScaleTween(DragPairEntity.this).fromCurrent().setTargetScale(1f).setDuration(0.1f).start();
                }
            });
        }
    }

    /**
     * Goes back through revert, not settleTo, so the fixed and extra sets and pairEntity stay as
     * they were; only input is restored.
     */
    protected void settleAndNotify() {
        // 回到最初的位置
        revert(DURATION_SETTLE, new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> iTween) {
                world.notifyResult();   // 通知结果
            }
        });
    }

    public Entity getOriginPairEntity() {
        return originPairEntity;
    }

    public void revertToOrigin() {
        // Does nothing when the pair is already on its own placeholder; otherwise it animates
        // there, and settleTo updates the sets.
        if (pairEntity != originPairEntity) {
            animateTo(originPairEntity);
        }
    }

    @Override
    public void onTouch(int pointer, float touchX, float touchY) {
        // This branch plays the down sound and records the press point that the other branch
        // measures against.
        if (pointer == 1) {
            world.playSound("choice_down");
            startPos.set(touchX, touchY);

            // 插值，点击效果
            Tween.to(this, TWEEN_SCALE,  DURATION_TOUCH_DOWN_SCALE).target(
                    TOUCH_DOWN_SCALE).start(
                    world.getTweenManager());
        }

        if (pointer == 3) {
            world.playSound("choice_up");
            targetPos.set(touchX, touchY);

            // 插值，点击效果结束
            Tween.to(this, TWEEN_SCALE,  DURATION_TOUCH_DOWN_SCALE).target(
                    1f).start(world.getTweenManager());

            // 计算本次拖动距离
            Float distance = Vector2.dst(startPos.x, startPos.y, targetPos.x, targetPos.y);
            if (distance > TEST_DISTANCE) {
                isMove = true;
            }

            // Once set, isMove stays true until onDrop clears it, so the tap path runs only for a
            // short press while no earlier drag is pending.
            if (!isMove) {
                world.notifyMove();   // 通知移动
                // Tap path: a matched pair goes to its placeholder when the order is fixed, else
                // to the leftmost extra slot; an unmatched pair goes to the leftmost fixed slot.
                // Passing false selects the MoveTween branch of settleAt.
                if (hasMatched) {
                    // 已经配对成功了
                    if (obeyOriginalSequence) {
                        settleTo(originPairEntity, false);
                    } else {
                        settleTo(findClosest(world.getExtraEntities()), false);
                    }
                } else {
                    // 还没匹配成功过，和原来的fix置点位匹配
                    settleTo(findClosest(world.getFixedEntities()), false);
                }
            }
        }

        // The base container handles the touch after this class's own handling.
        super.onTouch(pointer, touchX, touchY);
    }

    public void snapTo(Entity settleEntity) {
        // 吸附到对应点
        settleTo(settleEntity, 0, true);
    }

    public void animateTo(Entity settleEntity) {
        settleTo(settleEntity, DURATION_SETTLE, true);
    }

    @Override
    public void onDrop(float velocityX, float velocityY, float screenX, float screenY, float speedX, float speedY) {
        // Only a drag that passed TEST_DISTANCE is placed here; shorter presses were already
        // handled as taps in onTouch.
        if (getDragState() == 1 && isMove) {
            world.notifyMove();   // 通知移动

            // 尝试找到一个点位
            Entity settleEntity = world.findDropTarget(this);
            if (settleEntity != null) {
                // 找到匹配
                animateTo(settleEntity);
            } else {
                // 回到最初的位置
                settleAndNotify();
            }
            isMove = false;
        }
    }

    public void settleTo(Entity settleEntity, boolean animation) {
        settleTo(settleEntity, DURATION_SETTLE, animation);
    }

    /**
     * Hands the slot position to settleAt and does the bookkeeping in its callback, so the
     * bookkeeping runs only once the move has ended.
     */
    public void settleTo(final Entity finalSettleEntity, float duration, boolean animation) {
        if (finalSettleEntity != null) {
            Gdx.app.log(TAG, "drag " + getId() + getPosition() + " to " + finalSettleEntity.getId() + finalSettleEntity.getPosition());

            // 把拖动物件放置到指定点位
            settleAt(finalSettleEntity.getPosition(), duration, animation, new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> iTween) {
                    // Four cases. Fixed to fixed: the old slot goes back to fixed. Fixed to extra:
                    // the old slot goes back to fixed and hasMatched clears. Extra to fixed: the
                    // old slot goes to extra and hasMatched is set. Extra to extra: the old slot
                    // goes back to extra. In each case the target is removed from the set it was
                    // checked against.
                    if (hasMatched) {
                        if (world.getFixedEntities().contains(finalSettleEntity)) {
                            world.getFixedEntities().remove(finalSettleEntity);
                            world.getFixedEntities().add(pairEntity);
                        } else {
                            world.getExtraEntities().remove(finalSettleEntity);
                            world.getFixedEntities().add(pairEntity);
                            hasMatched = false;
                        }
                    } else {
                        if (world.getFixedEntities().contains(finalSettleEntity)) {
                            world.getFixedEntities().remove(finalSettleEntity);
                            world.getExtraEntities().add(pairEntity);
                            hasMatched = true;
                        } else {
                            world.getExtraEntities().remove(finalSettleEntity);
                            world.getExtraEntities().add(pairEntity);
                        }
                    }

                    // 调用界面的通知
                    world.onPairChanged(current, finalSettleEntity, pairEntity);

                    // 交换对应的entity
                    pairEntity = finalSettleEntity;

                    // 结束点击
                    setDragState(0);

                    // z-order复原
                    if (getZOrder() < 0) {
                        setZOrder(getZOrder() + 1000);
                    }

                    // 这里判断所有是否回答完毕
                    world.checkCompletion();

                    world.notifyResult();
                }
            });
        } else {
            // 没有可以拖动的点
            Gdx.app.log(TAG, "not find available place to settle entity");

            // 结束点击
            setDragState(0);

            // resume z-order
            if (getZOrder() < 0) {
                setZOrder(getZOrder() + 1000);
            }

            // 这里完成题目答案得录入，接着递交本题
            world.checkCompletion();

            // With no slot, nothing moves and the sets stay unchanged, but notifyResult still
            // runs, so input disabled by a tap's notifyMove comes back.
            world.notifyResult();
        }
    }

    /**
     * 找到x坐标最小的点位
     */
    private Entity findClosest(Set<Entity> settleEntities) {
        // An empty set gives null, which settleTo handles by ending the drag in place.
        if (settleEntities.size() == 0) {
            return null;
        }

        Iterator<Entity> iterator = settleEntities.iterator();
        Entity first = iterator.next();

        // Strict < keeps the earlier of equal x values, and HashSet order is unspecified, so ties
        // may resolve either way. With x values 40, 10 and 25 it returns the one at 10.
        for (Entity settle : settleEntities) {
            if (settle.getX() < first.getX()) {
                first = settle;
            }
        }
        return first;
    }

    /**
     * 拖动动画
     */
    public void settleAt(Vector2 settlePoint, float duration, boolean tween, TweenCallback settleCallback) {
        getWorld().logAction(
                "settle",
                getId());

        // 动画修改点击区域
        setDragState(2);

        // 拖动结束清理事件
        DragManager.getInstance().release(this);

        // A zero duration, as from snapTo, jumps at once and calls the callback with type 0 and a
        // null tween, so callbacks must not use the tween.
        if (duration > 0) {
            if (tween) {
                Tween.to(getDragPosition(), TWEEN_XY, duration).target(
                        settlePoint.x, settlePoint.y).start(getWorld().getTweenManager()).setCallback(
                        new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> iTween) {

                                syncPosition();

                                if (settleCallback != null) {
                                    settleCallback.onEvent(i, iTween);
                                }
                            }
                        });
            } else {
                // When tween is false, the passed duration only decides whether to animate. A
                // target with a greater y gets a 1 s arcing move; any other target gets a 0.4 s
                // Expo.OUT move.
                if (settlePoint.y > getY()) {
                    new MoveTween(this)
                            .setMode(3)
                            .setArcHeight(0.3f)
                            .moveTo(settlePoint.x, settlePoint.y)
                            .setDuration(1f)
                            .setCallback(new TweenCallback() {

                                @Override
                                public void onEvent(int type, BaseTween<?> iTween) {
                                    syncPosition();
                                    if (settleCallback != null) {
                                        settleCallback.onEvent(type, iTween);
                                    }
                                }
                            })
                            .start();
                } else {
                    new MoveTween(this).setEase(Expo.OUT).moveTo(settlePoint.x, settlePoint.y).setDuration(0.4f)
                            .setCallback(new TweenCallback() {

                                @Override
                                public void onEvent(int type, BaseTween<?> iTween) {
                                    syncPosition();
                                    if (settleCallback != null) {
                                        settleCallback.onEvent(type, iTween);
                                    }
                                }
                            })
                            .start();
                }
            }
        } else {
            moveTo(settlePoint);
            syncPosition();
            if (settleCallback != null) {
                settleCallback.onEvent(0, null);
            }
        }
    }

}
