/*
 * Listening player for a drag-match question that reveals the background pairs when listening
 * finishes and reports that the listening voice is not repeated.
 */
package com.obmebex.lms.assessment.question.base.opening.player;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.lms.assessment.question.drag.DragPairEntity;
import com.obmebex.lms.assessment.question.drag.match.QuestionDragMatchWorld;

public class Memory001Player extends ListeningPlayer<QuestionDragMatchWorld> {

    public static final String TAG = "Memory001Player";

    public Memory001Player(QuestionDragMatchWorld world) {
        super(world);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public boolean repeatListeningVoice() {
        return false;
    }

    @Override
    public void finishingListening() {
        // Each pair returned by world.initBackground() fades to alpha 1 over 1 after a delay of 1,
        // all in one parallel timeline, so they appear together.
        Timeline timeline = Timeline.createParallel();
        for (DragPairEntity pair : world.initBackground()) {
            timeline.push(Tween.to(pair, Entity.TWEEN_ALPHA, 1f).target(1f).delay(1f));
        }
        timeline.start(world.getTweenManager());
    }

}
