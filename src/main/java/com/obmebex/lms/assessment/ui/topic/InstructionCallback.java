/*
 * Listens to the instruction dialog for one topic. Every callback first removes the world's
 * instruction dialog from the screen manager. Resume and restart then post a runnable to the
 * libGDX render thread, which calls the world's resumeSession or restartSession with the stored
 * topic.
 */
package com.obmebex.lms.assessment.ui.topic;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.lms.assessment.ui.dialog.instruction.UiDialogInstructionGame;

class InstructionCallback implements UiDialogInstructionGame.InstructionListener {

    final UiTopicWorld world;
    final String topic;

    InstructionCallback(UiTopicWorld world, String topic) {
        this.world = world;
        this.topic = topic;
    }

    @Override
    public void onClose() {
        GameScreenManager.getInstance().remove(this.world.instructionDialog);
    }

    @Override
    public void onResume() {
        GameScreenManager.getInstance().remove(this.world.instructionDialog);
        Gdx.app.postRunnable(new ResumeSessionRunnable(this));
    }

    @Override
    public void onRestart() {
        GameScreenManager.getInstance().remove(this.world.instructionDialog);
        Gdx.app.postRunnable(new RestartSessionRunnable(this));
    }
};
