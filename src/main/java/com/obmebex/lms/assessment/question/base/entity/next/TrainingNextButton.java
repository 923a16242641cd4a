/*
 * Training-mode next button, working on PracticeSessionData. A correct answer either completes the
 * round, fading this button out and replacing it with a completion button that goes back, or
 * slides to the next question, first starting a new question session when the current one has none
 * left. A wrong answer preloads questions, then advances unless the question opening is
 * NoneQuestionOpening, in which case input is re-enabled for another attempt.
 */
package com.obmebex.lms.assessment.question.base.entity.next;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import app.touch.click.OnClickListener;

import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationListener;
import com.obmebex.gdx.animation.SpineAnimationData;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.assessment.qon.opening.NoneQuestionOpening;
import com.obmebex.lms.assessment.handler.question.QuestionSession;
import com.obmebex.lms.assessment.handler.session.PracticeSessionData;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

/**
 * 训练时的下一题按钮
 * 
 */
public class TrainingNextButton extends NextButton {

    public TrainingNextButton(SpineAnimationData animation, QuestionBaseWorld world) {
        super(animation, world);
    }

    @Override
    protected void onSubmitted() {
        if (isAnswerCorrect()) {
            world.playSound("star_1");
            // The cast requires training sessions to hold PracticeSessionData; checkRoundPassed
            // chooses between the round-complete branch and normal progress.
            if (((PracticeSessionData) world.sessionData).checkRoundPassed()) {
                world.stopSounds();
                setAnimation(ANIMATION_CORRECT);
                play();
                haloEntity.setAlpha(1);
                haloEntity.play();
                // This listener runs only when the correct animation finishes, while the state bar
                // update and the save of SessionManager's current session after it run
                // immediately.
                setAnimationListener(new AnimationListener() {

                    @Override
                    public void onCompletion(AnimationEntity source) {
                        // 通关后大关卡完成动画
                        haloEntity.setAlpha(0);
                        // The button fades to alpha 0 over 0.3 s on the world's tween manager, and
                        // the completion button is built only from this fade's callback.
                        Tween.to(TrainingNextButton.this, TWEEN_ALPHA, 0.3f).target(0).start(world.getTweenManager()).setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                world.enableInput();
                                Entity complete_0 = new ButtonEntity(0, 0, mAsset.getRegion("complete"),
                                        mAsset.getRegion("complete_hot"));
                                // The completion button takes the faded button's position, so it
                                // appears in the same place.
                                complete_0.setPosition(getPosition());
                                world.addEntity(complete_0);
                                complete_0.addClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(Entity entity) {
                                        // Going back is skipped when no screen manager exists.
                                        if (GameScreenManager.getInstance() != null) GameScreenManager.getInstance()
                                                .back();
                                    }
                                });
                                Tween.to(complete_0, TWEEN_ALPHA, 0.3F).target(1).start(world.getTweenManager());
                            }
                        });

                    }
                });
                // 更新状态条
                world.stateBar.animateLatestState();
                // 保存当前会话
                world.saveSessionAsync(SessionManager.getInstance().getCurrentSession());
            } else {
                world.stopSounds();
                // hasNext is read before startQuestionSession and kept final so the completion
                // listener can use it; the listener then slides only if a next question existed at
                // submission time.
                final boolean hasNext = world.sessionData.hasNext();
                
                // 没有下一题时生成下一个大关卡
                if (!hasNext) {
                    // With no question left, a new question session is started at once, before the
                    // correct animation plays, passing a null QuestionSession with the current
                    // practice data.
                    world.startQuestionSession((QuestionSession) null,
                            (PracticeSessionData) world.sessionData);
                }

                // The state bar animates only on the first submission for this question.
                if (submit == 0) world.stateBar.animateLatestState();
                setAnimation(ANIMATION_CORRECT);
                play();
                haloEntity.setAlpha(1);
                haloEntity.play();
                setAnimationListener(new AnimationListener() {

                    @Override
                    public void onCompletion(AnimationEntity source) {
                        haloEntity.setAlpha(0);
                        // When hasNext was false, the listener only hides the halo.
                        if (hasNext) world.slideToNextQuestion();
                    }
                });
            }
        } else {
            // 答错题的时候预生成题目
            ((PracticeSessionData) world.sessionData).preloadQuestions();
            
            world.playSound("charge_1");
            setAnimation(ANIMATION_INCORRECT);
            play();
            if (submit == 0) world.stateBar.animateLatestState();
            
            // Any opening other than NoneQuestionOpening advances after the incorrect animation;
            // only NoneQuestionOpening allows retries.
            if(!(world.gameInfo.getQuestionOpening() instanceof NoneQuestionOpening)) {
                setAnimationListener(new AnimationListener() {
                    @Override
                    public void onCompletion(AnimationEntity source) {
                        advanceQuestion();
                    }
                });
            }else {
                setAnimationListener(new AnimationListener() {
                    @Override
                    public void onCompletion(AnimationEntity source){
                        deactivate();
                        // Unlike practice mode, the retry counter only grows here, and no skip
                        // button is shown.
                        submit++;
                        world.resetInput();
                        world.enableInput();
                    }
                });
            }
        }
    }
}
