/*
 * Declares a no-argument callback, onFinish, for signalling that a task has finished.
 */
package com.obmebex.lms.assessment.question.base.callbacks;

/**
 * 任务完成的回调
 *
 */
public interface FinishCallback {
    public void onFinish();
}
