/*
 * Practice-mode next button. A correct answer plays the correct animation with the halo and
 * advances when it finishes. A wrong answer either advances, for single-attempt openings, or
 * re-enables input for another try, showing the skip button on the second miss.
 */
package com.obmebex.lms.assessment.question.base.entity.next;

import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationListener;
import com.obmebex.gdx.animation.SpineAnimationData;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

/**
 * 练习时的下一题按钮
 * 
 */
public class PracticeNextButton extends NextButton {

    public PracticeNextButton(SpineAnimationData animation, QuestionBaseWorld world) {
        super(animation, world);
    }

    @Override
    protected void onSubmitted() {
        // The state bar animates only on the first submission for this question.
        if (submit == 0) world.stateBar.animateLatestState();
        if (isAnswerCorrect()) {
            world.playSound("star_1");
            world.stopSounds();
            // 答对显示动画
            setAnimation(ANIMATION_CORRECT);
            play();
            haloEntity.setAlpha(1.0f);
            haloEntity.play();
            setAnimationListener(new AnimationListener() {

                @Override
                public void onCompletion(AnimationEntity source) {
                    haloEntity.setAlpha(0.0f);
                    advanceQuestion();
                }
            });
        } else {
            world.playSound("charge_1");
            // 提交答案中的错误处理
            setAnimation(ANIMATION_INCORRECT);
            play();

            // Single-attempt openings move on even after a wrong answer.
            if (world.gameInfo.getQuestionOpening().isSingleAttempt()) {

                setAnimationListener(new AnimationListener() {

                    @Override
                    public void onCompletion(AnimationEntity source) {
                        advanceQuestion();
                    }
                });
            }
            else {
                setAnimationListener(new AnimationListener() {

                    @Override
                    public void onCompletion(AnimationEntity source) {
                        // deactivate clears this listener and disables touch until the next
                        // activate.
                        deactivate();
                        // Pre-increment: the first miss makes submit 1, the second makes it 2 and
                        // shows the skip button, and later misses go past 2 and change nothing.
                        if(++submit == 2)
                            world.skipButton.setVisibility(0);
                        world.resetInput();
                        world.enableInput();
                    }
                });
            }

        }
    }
}
