package com.obmebex.lib.assessment.qon.opening;

/**
 * The opening of a question that has none: the question can be answered at once and tried again
 * after a wrong answer.
 */
public class NoneQuestionOpening extends QuestionOpening {

    @Override
    public String getType() {
        return "none";
    }

    @Override
    public boolean isSingleAttempt() {
        return false;
    }
}
