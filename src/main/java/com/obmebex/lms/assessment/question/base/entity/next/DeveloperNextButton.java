/*
 * Developer-mode next button: it saves the question's validation when there is input, then either
 * slides to the next question or, on the last one, saves the session asynchronously and opens the
 * analysis screen.
 */
package com.obmebex.lms.assessment.question.base.entity.next;

import com.obmebex.gdx.animation.SpineAnimationData;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

/**
 * 开发者模式下的下一题按钮
 * 
 */
public class DeveloperNextButton extends NextButton {

    public DeveloperNextButton(SpineAnimationData animation, QuestionBaseWorld world) {
        super(animation, world);
    }

    @Override
    protected void onSubmitted() {
        if (world.question.hasInput()) {
            world.sessionData.getCurrentQuestion().saveValidation(world.question);
        }

        if (world.sessionData.hasNext()) {
            world.slideToNextQuestion();
        } else {
            // 没有下一题时保存并显示评估报告
            world.saveSessionAsync(world.sessionData);
            openAnalyse();
        }
    }

}
