/*
 * Posted by InstructionCallback.onResume; when run, it resumes the world's session for the
 * callback's topic.
 */
package com.obmebex.lms.assessment.ui.topic;

class ResumeSessionRunnable implements Runnable {

    final InstructionCallback callback;

    ResumeSessionRunnable(InstructionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.world.resumeSession(this.callback.topic);
    }
}
