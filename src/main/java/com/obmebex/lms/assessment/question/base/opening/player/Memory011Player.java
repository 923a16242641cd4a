/*
 * Runs a drag-match memory opening that snaps each drag item onto the target its id maps to in the
 * first pair. play then fades the items out over 1 s, reverts them to their origins through a 0.2
 * s RunnableTarget tween, and fades them back in over 1 s. The listener is called right after the
 * timeline starts, so the caller goes on while the roughly 2.2 s animation is still running. init
 * makes no layout adjustment.
 */
package com.obmebex.lms.assessment.question.base.opening.player;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import core.base.app.tween.target.RunnableTarget;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.lms.assessment.question.drag.DragPairEntity;
import com.obmebex.lms.assessment.question.drag.match.QuestionDragMatchWorld;

import java.util.HashMap;
import java.util.List;

public class Memory011Player extends TweenPlayer<QuestionDragMatchWorld> {

    public static final String TAG = "Memory011Player";

    public Memory011Player(QuestionDragMatchWorld world) {
        super(world);
    }

    public static final float marginX = 10f;
    public static final float marginY = 30f;

    @Override
    public void init() {
        super.init();

        HashMap<String, String> matchMap = world.question.getFirstPair();
        List<DragPairEntity> dragPairEntities = world.initBackground();
        for (DragPairEntity dragPairEntity : dragPairEntities) {
            // The value stored under the item's id names the target the item is snapped onto.
            dragPairEntity.snapTo(world.layout.findEntity(matchMap.get(dragPairEntity.getId())));
        }
    }

    @Override
    public void play(final OnMemoryTweenPlayCompletionListener listener) {
        final Timeline hideTimeLine = Timeline.createParallel();
        final Timeline recoverTimeLine = Timeline.createParallel();
        final Timeline showTimeLine = Timeline.createParallel();

        // The items are fetched again from initBackground; each one adds one tween to every stage.
        for (final DragPairEntity entity : world.initBackground()) {
            hideTimeLine.push(Tween.to(entity, Entity.TWEEN_ALPHA, 1).target(0));
            recoverTimeLine.push(Tween.to(new RunnableTarget(new Runnable() {
                @Override
                public void run() {
                    entity.revertToOrigin();
                }
            }), 1, 0.2f).target(1));
            showTimeLine.push(Tween.to(entity, Entity.TWEEN_ALPHA, 1).target(1));
        }

        // Sequence of parallel stages lasting about 1 + 0.2 + 1 = 2.2 s.
        final Timeline timeline = Timeline.createSequence().push(hideTimeLine).push(recoverTimeLine).push(showTimeLine);
        timeline.start(world.getTweenManager());
        // Completion is reported straight after the start, not when the tweens end.
        listener.onComplete();
    }
}
