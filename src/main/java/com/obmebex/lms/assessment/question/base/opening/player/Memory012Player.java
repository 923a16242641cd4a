/*
 * Runs a pick-many memory opening that marks the answers by text color and then removes the mark
 * while they are hidden. init sizes every button to 20 and resolves each answer name to a text
 * entity. play runs a fade-out, an instant color change and a fade-in in sequence, and tells the
 * listener it is done right after starting them.
 */
package com.obmebex.lms.assessment.question.base.opening.player;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import core.base.app.tween.target.RunnableTarget;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lms.assessment.question.pick.many.QuestionPickManyWorld;

import java.util.ArrayList;
import java.util.List;

/**
 * Pick-many opening: answer text entities get Color.RED in init. play tweens them to 0, sets Color.BLACK
 * and tweens them back to 1.
 */
public class Memory012Player extends TweenPlayer<QuestionPickManyWorld> {

    public static final String TAG = "Memory011Player";

    /**
     * Answer text entities in answer order; init appends to this list.
     */
    private List<TextEntity> pickingEntities = new ArrayList<TextEntity>();

    public Memory012Player(QuestionPickManyWorld world) {
        super(world);
    }

    @Override
    public void init() {
        super.init();

        for(Entity entity : world.initButtons()){
            // Every button gets size 20, answer or not.
            entity.setSize(20);
        }

        List<String> answers = world.question.getAnswer();
        for (String answer : answers) {
            // The cast requires every answer name to resolve to a TextEntity.
            TextEntity entity = (TextEntity) world.layout.findEntity(answer);
            pickingEntities.add(entity);

            entity.setColor(Color.RED);
        }
    }

    @Override
    public void play(final OnMemoryTweenPlayCompletionListener listener) {
        final Timeline hideTimeLine = Timeline.createParallel();
        final Timeline recoverTimeLine = Timeline.createParallel();
        final Timeline showTimeLine = Timeline.createParallel();

        for (final TextEntity entity : pickingEntities) {
            hideTimeLine.push(Tween.to(entity, Entity.TWEEN_ALPHA, 0.5f).target(0));
            // Tween.set has zero duration, so the color switch is instant and falls between the
            // fade-out and fade-in while the text is invisible.
            recoverTimeLine.push(Tween.set(new RunnableTarget(new Runnable() {
                @Override
                public void run() {
                    entity.setColor(Color.BLACK);
                }
            }), 1).target(1));
            showTimeLine.push(Tween.to(entity, Entity.TWEEN_ALPHA, 0.5f).target(1));
        }

        // About 0.5 + 0 + 0.5 = 1 s in total.
        final Timeline timeline = Timeline.createSequence().push(hideTimeLine).push(recoverTimeLine).push(showTimeLine);
        timeline.start(world.getTweenManager());
        // Reported at once, before the fades finish.
        listener.onComplete();
    }
}
