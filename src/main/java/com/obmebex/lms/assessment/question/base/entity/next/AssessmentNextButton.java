/*
 * Next button for assessment mode. After the base class records and saves the answer, it stores
 * the question's validation when there is input and slides forward if another question remains. It
 * always saves the session asynchronously, and on the last question it neither opens the analysis
 * screen nor submits a report.
 */
package com.obmebex.lms.assessment.question.base.entity.next;

import com.obmebex.gdx.animation.SpineAnimationData;
import com.obmebex.lms.assessment.handler.session.TrainingSessionData;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

/**
 * 测评时的下一题按钮
 * 
 */
public class AssessmentNextButton extends NextButton {

    public AssessmentNextButton(SpineAnimationData animation, QuestionBaseWorld world) {
        super(animation, world);

        // Visibility is chosen once, at construction: 0 when a later question exists, 1 on the
        // last one.
        if (world.sessionData.hasNext()) {
            setVisibility(0);
        } else {
            setVisibility(1);
        }
    }

    @Override
    protected void onSubmitted() {
        submitAndProceed();
    }

    /**
     * 提交当前测评的回答
     */
    private void submitAndProceed() {
        if (world.question.hasInput()) {
            world.sessionData.getCurrentQuestion().saveValidation(world.question);
        }
        
        // The cast requires assessment sessions to hold TrainingSessionData; any other type throws
        // ClassCastException here.
        TrainingSessionData sessionData = (TrainingSessionData)world.sessionData;

        if (world.sessionData.hasNext()) {
            world.slideToNextQuestion();
        }
        // Runs after the slide, and also on the last question, where it is the only step taken.
        sessionData.saveAsync();
    }
}
