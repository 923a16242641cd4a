/*
 * Base class for touch effects. The entity touch system calls onTouch with a phase code in the
 * pointer argument: 1 press, 2 move, 3 release. onTouch dispatches to touchDown, touchMove or
 * touchUp, then hands the same event to the handler linked with next, so chained effects run in
 * link order. It also keeps timing state. A release that arrives before the minimum press duration
 * is deferred on the world's scheduler. After each touchUp, this handler and every handler behind
 * it ignore events for the touch disable duration.
 */
package app.touch.handler;

import com.obmebex.gdx.touch.EntityTouchListener;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;

/**
 * 触摸处理的基类，可通过 next 串联下一个处理器
 */
public abstract class TouchHandler implements EntityTouchListener {
    static final String TAG = "OnTouchHandler";
    private TouchHandler mNextTouchHandler;
    private float mMinimumPressDuration = 0.000f;
    private float mTouchDisableDuration = 0.000f;
    private transient long mPressStartTimeMillis;
    private transient long mPressEndTimeMillis;
    private transient long mTouchDisableStartTimeMillis;

    @Override
    public void onTouch(final Entity entity, final int pointer, final float x, final float y) {
        // Times are in milliseconds and durations in seconds. With a 0.5 s disable, an event 300
        // ms after the last release gives 0.3 < 0.5 and is dropped. With the default duration of
        // 0, nothing is dropped.
        if ((System.currentTimeMillis() - mTouchDisableStartTimeMillis) / 1000.0f < mTouchDisableDuration) {
            if (GameConfig.DEBUG) {
                Gdx.app.log(TAG, "touch handler is temporarily disabled");
            }
            return;
        }

        if (pointer == 1) { // 按下
            mPressStartTimeMillis = System.currentTimeMillis();
            mPressEndTimeMillis = -1;
            touchDown(entity, pointer, x, y);
        } else if (pointer == 2) { // 移动
            touchMove(entity, pointer, x, y);
        } else if (pointer == 3) { // 抬起
            final long currentTime = System.currentTimeMillis();
            mPressEndTimeMillis = currentTime;
            // Example: minimum 0.2 s, released after 50 ms, so 0.05 < 0.2 and touchUp is scheduled
            // 0.15 s later. The chained handler below still receives its release right away.
            if ((mPressEndTimeMillis - mPressStartTimeMillis) / 1000.0f < mMinimumPressDuration) {
                // 按压时间不足时，等到最短按压时长后再执行抬起
                entity.getWorld().schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        touchUp(entity, pointer, x, y);
                        // The disable window starts when touchUp actually runs, not when the
                        // finger lifted.
                        mTouchDisableStartTimeMillis = System.currentTimeMillis();
                    }
                }, mMinimumPressDuration - (currentTime - mPressStartTimeMillis) / 1000.0f);
            } else {
                touchUp(entity, pointer, x, y);
                mTouchDisableStartTimeMillis = System.currentTimeMillis();
            }
        }
        if (null != mNextTouchHandler) {
            mNextTouchHandler.onTouch(entity, pointer, x, y);
        }
    }

    public abstract void touchDown(Entity entity, int pointer, float x, float y);

    /**
     * 响应手指移动
     */
    public void touchMove(Entity entity, int pointer, float x, float y) {
    }

    public abstract void touchUp(Entity entity, int pointer, float x, float y);

    public boolean consumeTouchEvent() {
        return true;
    }

    public float getMinimumPressDuration() {
        return mMinimumPressDuration;
    }

    public TouchHandler setMinimumPressDuration(float duration) {
        mMinimumPressDuration = duration;
        return this;
    }

    public float getTouchDisableDuration() {
        return mTouchDisableDuration;
    }

    public TouchHandler setTouchDisableDuration(float duration) {
        mTouchDisableDuration = duration;
        return this;
    }

    /**
     * Returns the handler just linked, not this, so a.next(b).next(c) builds the chain a, b, c.
     */
    public TouchHandler next(TouchHandler nextTouchHandler) {
        mNextTouchHandler = nextTouchHandler;
        return nextTouchHandler;
    }
}
