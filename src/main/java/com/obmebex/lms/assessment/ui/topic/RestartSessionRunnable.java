/*
 * Posted by InstructionCallback.onRestart; when run, it restarts the world's session for the
 * callback's topic.
 */
package com.obmebex.lms.assessment.ui.topic;

class RestartSessionRunnable implements Runnable {

    final InstructionCallback callback;

    RestartSessionRunnable(InstructionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.world.restartSession(this.callback.topic);
    }
}
