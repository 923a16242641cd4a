/*
 * Runs a drag-match memory opening that starts with each drag item already snapped onto its
 * matching target and then sends it home. init snaps every item and adjusts the layout when a next
 * button exists. play runs three parallel stages in sequence: fade out, revert to origin, fade
 * back in. It calls the listener only once the whole sequence completes. skip sets nothing.
 */
package com.obmebex.lms.assessment.question.base.opening.player;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import core.base.app.tween.target.RunnableTarget;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.lms.assessment.question.drag.DragPairEntity;
import com.obmebex.lms.assessment.question.drag.match.QuestionDragMatchWorld;

import java.util.HashMap;
import java.util.List;

public class Memory010Player extends TweenPlayer<QuestionDragMatchWorld> {

    public static final String TAG = "Memory010Player";

    public Memory010Player(QuestionDragMatchWorld world) {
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
            // The item's id is a key in the first pair map; its value names the target the item
            // snaps onto.
            dragPairEntity.snapTo(world.layout.findEntity(matchMap.get(dragPairEntity.getId())));
        }

        // The layout is adjusted only when the world has a next button.
        if (world.nextButton != null) {
            world.adjustLayout();
        }
    }

    @Override
    public void play(final OnMemoryTweenPlayCompletionListener listener) {
        final Timeline hideTimeLine = Timeline.createParallel();
        final Timeline recoverTimeLine = Timeline.createParallel();
        final Timeline showTimeLine = Timeline.createParallel();

        // The items come from a second initBackground call; each one adds one tween to every
        // stage.
        for (final DragPairEntity entity : world.initBackground()) {
            hideTimeLine.push(Tween.to(entity, Entity.TWEEN_ALPHA, 1).target(0));
            // A RunnableTarget tween of type 1 lasting 0.2 s reverts the item while it is
            // invisible.
            recoverTimeLine.push(Tween.to(new RunnableTarget(new Runnable() {
                @Override
                public void run() {
                    entity.revertToOrigin();
                }
            }), 1, 0.2f).target(1));
            showTimeLine.push(Tween.to(entity, Entity.TWEEN_ALPHA, 1).target(1));
        }

        // Runs as 1 s fade-out, 0.2 s revert and 1 s fade-in, about 2.2 s, after which the
        // callback calls listener.onComplete.
        final Timeline timeline = Timeline.createSequence().push(hideTimeLine).push(recoverTimeLine).push(showTimeLine);
        timeline.start(world.getTweenManager());
        timeline.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                listener.onComplete();
            }
        });
    }

    /**
     * Does nothing, so the items stay where init snapped them.
     */
    @Override
    public void skip() {
    }
}
