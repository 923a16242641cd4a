/*
 * Declares a single no-argument callback, onStep, for step notifications.
 */
package com.obmebex.lms.assessment.question.base.callbacks;

public interface StepCallback {
    public void onStep();
}
