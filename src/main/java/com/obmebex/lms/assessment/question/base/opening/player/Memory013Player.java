/*
 * Runs a choice-block memory opening that removes the panel named by qonPlugin. play starts a 1 s
 * fade of the panel's children toward alpha 0, detaches the panel at once, adjusts the layout and
 * reports completion immediately. review and skip detach the panel without any fade.
 */
package com.obmebex.lms.assessment.question.base.opening.player;

import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.lms.assessment.question.choice.block.QuestionChoiceBlockWorld;

public class Memory013Player extends TweenPlayer<QuestionChoiceBlockWorld>  {

    public static final String TAG = "Memory013Player";

    private EntityGroup memoryView;

    public Memory013Player(QuestionChoiceBlockWorld world) {
        super(world);
    }

    @Override
    public void init() {
        super.init();

        // The cast requires the named panel to be an EntityGroup.
        memoryView = (EntityGroup)world.layout.findEntity(qonPlugin.getPanelName());
    }

    @Override
    public void play(OnMemoryTweenPlayCompletionListener listener) {
        // The fade runs on an EntitySet wrapping the children, while the next line removes the
        // panel from its parent right away, so the layout adjusts without waiting for the fade.
        Tween.to(new EntitySet(memoryView.getChildren()), Entity.TWEEN_ALPHA, 1).target(0).start(world.getTweenManager());
        memoryView.getParent().removeChild(memoryView);
        world.adjustLayout();

        listener.onComplete();
    }

    @Override
    public void review() {
        memoryView.getParent().removeChild(memoryView);
        world.adjustLayout();
    }

    @Override
    public void skip() {
        init();
        memoryView.getParent().removeChild(memoryView);
        world.adjustLayout();
    }
}
