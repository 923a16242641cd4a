/*
 * Base next-question button shared by every mode. It starts deactivated, reacts to touch with a
 * pressed animation and a short scale tween, and on release submits the answer: the world records
 * whether it is correct, saves the session and runs its end-of-question step, then the subclass's
 * onSubmitted decides where to go. A hidden halo animation sits above the button for subclasses to
 * reveal on correct answers, and the submit counter lets subclasses count attempts on the current
 * question.
 */
package com.obmebex.lms.assessment.question.base.entity.next;

import aurelienribon.tweenengine.BaseTween;

import common.base.core.motion.tween.TweenManager;
import aurelienribon.tweenengine.TweenCallback;
import engine.framework.core.anim.tween.property.ScaleTween;
import com.obmebex.gdx.touch.EntityTouchListener;

import com.obmebex.gdx.animation.AnimationListener;
import com.obmebex.gdx.animation.SpineAnimationData;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.lib.assessment.report.QuestionStatus;
import com.obmebex.lms.assessment.BaseAssessmentAsset;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.network.RankingSubmitter;
import com.obmebex.lms.assessment.ui.analyse.UiAnalyseGame;

/**
 * 所有模式下的下一题按钮的基类
 * 
 */
public abstract class NextButton extends SpineAnimationEntity {
    static final String TAG = "NextButton";

    /**
     * Animation names in the spine data: deactivate and activate use DEACTIVATED and ACTIVATED,
     * touch down uses ACTIVATED_PRESSED, and subclasses play CORRECT and INCORRECT.
     */
    static final String ANIMATION_ACTIVATED = "effect_1";

    static final String ANIMATION_CORRECT = "effect_2";

    static final String ANIMATION_DEACTIVATED = "effect_4";

    static final String ANIMATION_INCORRECT = "effect_5";

    static final String ANIMATION_ACTIVATED_PRESSED = "effect_7";

    /** 明确是错的最多两次 */
    public static final int INCORRECT_TIME_MAX = 2;

    /**
     * Starts at 0; subclasses increment it after a wrong answer and check it for first-submission
     * effects.
     */
    protected int submit;

    protected QuestionBaseWorld world;

    protected BaseAssessmentAsset mAsset;

    // 排行榜客户端
    protected RankingSubmitter rankingClient;

    // 正确时候的光圈动画
    protected SpineAnimationEntity haloEntity;

    // 下一步按钮的初始化
    public NextButton(SpineAnimationData animation, final QuestionBaseWorld world) {
        super(animation);
        this.world = world;
        mAsset = world.getAsset();

        submit = 0;
        rankingClient = new RankingSubmitter();

        setZOrder(1.0f);
        // Anchored 100 units left of the world's right edge; y is 720.5 plus twice the world's
        // vertical offset, so an offset of 10 gives 740.5.
        setPosition(world.getWidth() - 100, world.getOffsetY() * 2f + 720.5f);
        setAnimation(ANIMATION_DEACTIVATED);
        play();
        world.addEntity(this);

        // deactivate at init
        deactivate();
        addTouchListener(new EntityTouchListener() {
            @Override
            public void onTouch(Entity entity, int action, float x, float y) {

                // 按下
                if (action == 1) {
                    setAnimation(ANIMATION_ACTIVATED_PRESSED);
                    play();

                    TweenManager.getInstance().remove(NextButton.this);
                    new ScaleTween(NextButton.this).setTargetScale(0.9f).setDuration(0.1f).start();
                    world.playSound("touch_down");
                }

                // 抬起
                if (action == 3) {
                    world.stopSounds();
                    world.playSound("touch_up");
                    TweenManager.getInstance().remove(NextButton.this);

                    new ScaleTween(NextButton.this).setTargetScale(1.0f).setDuration(0.1f).setCallback(new TweenCallback() {

                        @Override
                        public void onEvent(int arg0, BaseTween<?> arg1) {
                            // The answer is submitted from the release tween's callback, not
                            // directly from the touch event.
                            submitAnswer();
                        }

                    }).start();
                }
            }
        });

        haloEntity = new SpineAnimationEntity(world.getAsset().getSpine("halo"));
        // The halo sits 50 units above the button and stays at alpha 0, invisible, until a
        // subclass shows it.
        haloEntity.setPosition(getX(), getY() + 50);
        haloEntity.setAlpha(0);
        haloEntity.setScale(0.9f);
        haloEntity.setZOrder(1);

        haloEntity.setAnimation("effect");

        world.addEntity(haloEntity);
    }

    /**
     * 失活按钮
     */
    public void deactivate() {
        // The touch-enabled guard makes repeated calls no-ops, so the animation is not restarted;
        // clearing the listener drops any pending completion action from a result animation.
        if (isTouchEnabled()) {
            setAnimation(ANIMATION_DEACTIVATED);
            play();
            setAnimationListener((AnimationListener) null);

            setTouchEnabled(false);
        }
    }

    /**
     * 激活按钮
     */
    public void activate() {
        // Mirror of deactivate: it only acts while touch is disabled, and it also clears any
        // listener left by an earlier result animation.
        if (!isTouchEnabled()) {
            setAnimation(ANIMATION_ACTIVATED);
            play();
            setAnimationListener((AnimationListener) null);

            setTouchEnabled(true);
        }
    }

    // 按照题目提交方式判断是否进入下一题或退出测评
    protected void advanceQuestion() {
        // Shared end-of-question path for the practice and training subclasses; on the last
        // question it saves asynchronously, submits the report and opens the analysis screen.
        if (world.sessionData.hasNext()) {
            world.slideToNextQuestion();
        } else {
            world.saveSessionAsync(world.sessionData);
            world.submitReport();
            openAnalyse();
        }
    }
    
    /** 判断回答的对错 */
    protected boolean isAnswerCorrect() {
        return world.question.isCorrect();
    }

    protected abstract void onSubmitted();

    // 提交答案的主函数
    public void submitAnswer() {
        // The answer state is recorded before saving, and onSubmitted runs only after the save and
        // onQuestionEnd, so mode-specific navigation always follows both.
        world.recordAnswerState(QuestionStatus.fromResult(isAnswerCorrect()));

        // 保存session
        world.saveSession();

        // 各个版本题目结束时的操作
        world.onQuestionEnd();

        // 处理每种版本下按钮的跳转逻辑
        onSubmitted();
    }

    protected void openAnalyse() {
        // The analysis screen always gets the argument "practice", whichever subclass calls this;
        // without a screen manager the switch is skipped.
        UiAnalyseGame game = UiAnalyseGame.getInstance();
        game.setArguments(new String[] { "practice" });
        if (GameScreenManager.getInstance() != null) GameScreenManager.getInstance().switchTo(game);
    }
}
