/*
 * Declares three no-argument lifecycle callbacks: start, pause and reset notifications.
 */
package com.obmebex.lms.assessment.question.base.callbacks;

/**
 * 生命周期回调
 * 
 */
public interface LifecycleCallback {
    public void onStart();
    public void onPause();
    public void onReset();
}
