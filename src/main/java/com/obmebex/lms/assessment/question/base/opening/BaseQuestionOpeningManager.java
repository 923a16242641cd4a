/*
 * Shared base for question openings. It holds the world, its asset and the opening data, plus the
 * step numbers that subclasses handle. It also provides a two-digit countdown: showTimeCounter
 * builds and places the digit sprites, startCountdown updates them on each repeat of a scheduled
 * task, and hideCounterAndComplete removes them and runs a callback. showTimeCounter must run
 * before startCountdown, because every tick writes to the counter it created.
 */
package com.obmebex.lms.assessment.question.base.opening;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.proguard.Keep;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lms.assessment.BaseAssessmentAsset;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

public abstract class BaseQuestionOpeningManager<T extends QuestionOpening> implements OpeningManager<T>, Keep {

    /**
     * Step values dispatched by the subclasses' handleStep.
     */
    public static final int PREPARATION = 0;    //准备阶段，动画入场之前
    public static final int FIRST_SPEAKER_COMPETITION = 1;  //第一轮抢答开始，开始读词，播放提示音等等。
    public static final int ACTIVATE = 2;       //激活交互
    public static final int REVIEW = 3;         //回顾
    public static final int SKIP = 4;           //跳过

    protected QuestionBaseWorld world;
    protected BaseAssessmentAsset asset;
    T opening;


    /**
     * Shared by the three countdown methods; it is replaced each time showTimeCounter runs.
     */
    private BaseQuestionOpeningManager<T>.TimeCounterEntity timeCounter;


    BaseQuestionOpeningManager(QuestionBaseWorld world, T opening) {
        this.world = world;
        this.asset = world.asset;
        this.opening = opening;
    }

    /**
     * 显示一个新的倒计时
     *
     * @param duration 倒计时的总时间，秒。
     */
    void showTimeCounter(int duration) {
        timeCounter = new TimeCounterEntity(duration);
        // 倒计时放在题干右侧
        float s_x = world.layout.getDescriptionLayout().getX() + world.layout.getDescriptionLayout().getWidth();
        // The counter sits 200 units to the right of the description's right edge, at the
        // description's y; its position is set after the layout refresh.
        float s_y = world.layout.getDescriptionLayout().getY();
        world.addEntity((Entity) timeCounter);
        world.refreshLayout();
        world.entitySet.add(timeCounter);
        timeCounter.setPosition(s_x + 200, s_y);
    }

    /**
     * 开始倒计时，倒计时结束删除倒计时对象。
     *
     * @param duration 持续时间，秒
     */
    void startCountdown(int duration, CompletionCallback completionCallback) {
        // With a zero or negative duration nothing ticks and the callback runs at once, leaving
        // any counter already shown in place.
        if (duration > 0) {
            BaseQuestionOpeningManager<T>.RemainingCounter counter = new RemainingCounter(duration);
            world.scheduleRepeat(new Timer.Task() {
                @Override
                public void run() {
                    // Each tick shows the current value and then decrements it; for 3 the digits
                    // read 0 3, 0 2, 0 1, and the third tick reaches zero.
                    timeCounter.updateDigits(counter.value);
                    counter.decrement();
                    if (counter.value == 0) {
                        hideCounterAndComplete(completionCallback);
                    }
                }
            }, 0, 1, duration);
        } else {
            completionCallback.onComplete();
        }
    }

    /**
     * 删除倒计时控件，并且执行一个完成的回调。
     */
    void hideCounterAndComplete(final CompletionCallback callback) {
        // Removal and the callback wait for a delay of 1, so the last digits stay visible until
        // then.
        world.runDelayed(new Runnable() {
            @Override
            public void run() {
                world.removeEntity(timeCounter);
                callback.onComplete();
            }
        }, 1);
    }

    private class RemainingCounter {
        int value;

        RemainingCounter(int duration) {
            this.value = duration;
        }

        boolean isExpired() {
            return value < -1;
        }

        void decrement() {
            value--;
        }
    }

    /**
     * Two digit sprites in a row; 25 loads basePath/time2.png and basePath/time5.png, and values
     * above 99 give a first index of 10 or more.
     */
    private class TimeCounterEntity extends HorizontalLayout {
        SpriteEntity container1, container2;

        final String atlasPath = asset.basePath + "/time%s.png";

        TimeCounterEntity(int duration) {
            int firstDigit = duration / 10;
            int secondDigit = duration % 10;

            container1 = new SpriteEntity(asset.getRegion(String.format(atlasPath, firstDigit)));
            container2 = new SpriteEntity(asset.getRegion(String.format(atlasPath, secondDigit)));

            this.addChild(container1);
            container1.setMarginRight(10);
            this.addChild(container2);
        }

        /**
         * Swaps the regions in place, using the same tens and units split as the constructor.
         */
        void updateDigits(int duration) {
            int firstDigit = duration / 10;
            int secondDigit = duration % 10;

            container1.setRegion(asset.getRegion(String.format(atlasPath, firstDigit)));
            container2.setRegion(asset.getRegion(String.format(atlasPath, secondDigit)));
        }
    }

    /**
     * Runs once a countdown, or its removal, has finished.
     */
    interface CompletionCallback {
        void onComplete();
    }
}
