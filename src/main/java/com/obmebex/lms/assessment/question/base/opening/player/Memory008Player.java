/*
 * Runs a drag-match memory opening in which every spine drives its own reveal chain. When a
 * spine's effect_1 ends, the targets switch to frame 1. One second later the sources fade in
 * together over one second, and one second after that the same spine plays effect_2, whose
 * completion unlocks question input. Spines are shifted only vertically, by marginY. With several
 * spines, the frame switch, fade and unlock run once per spine. skip reruns init and then forces
 * the finished state.
 */
package com.obmebex.lms.assessment.question.base.opening.player;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lms.assessment.question.drag.match.QuestionDragMatchWorld;

import java.util.ArrayList;
import java.util.List;

public class Memory008Player extends SpinePlayer<QuestionDragMatchWorld> {

    /**
     * Targets resolved from the first pair's values, in the order the map's keys iterate.
     */
    private List<Entity> dstEntities;
    /**
     * Sources from world.initBackground(), kept at alpha 0 until the fade.
     */
    private List<? extends Entity> srcEntities;

    public static final float marginY = 30f;

    public Memory008Player(QuestionDragMatchWorld world) {
        super(world);
    }

    @Override
    public void init() {
        super.init();
        srcEntities = new ArrayList<Entity>();
        dstEntities = new ArrayList<Entity>();
        // Each key's value names one target, so a map of n pairs gives n targets.
        for (String keyEntityName : world.question.getFirstPair().keySet()) {
            srcEntities = world.initBackground();
            String valueEntityName = world.question.getFirstPair().get(keyEntityName);
            dstEntities.add(world.layout.findEntity(valueEntityName));
        }

        for (Entity srcEntity : srcEntities) {
            srcEntity.setAlpha(0);
        }

        for (Entity dstEntity : dstEntities) {
            dstEntity.setFrame(0);
            dstEntity.setAlpha(1);
        }

        // Only the y offset is applied here.
        for (SpineAnimationEntity spine : spineAnimationEntities) {
            spine.setAnimation("effect_1");
            spine.setY(spine.getY() + marginY);
        }
    }

    @Override
    public void play() {
        // Held false during the opening and set back to true only when effect_2 completes.
        allowEnableQuestionInput = false;

        // All spines start together, each with its own listener and its own fade timeline.
        for (final SpineAnimationEntity spineAnimationEntity : spineAnimationEntities) {
            spineAnimationEntity.play();
            spineAnimationEntity.setAnimationListener(new AnimationListener() {
                @Override
                public void onCompletion(AnimationEntity entity) {
                    for (Entity dstEntity : dstEntities) {
                        dstEntity.setFrame(1);
                    }

                    // Built now but started one second later by the task below, which is why it is
                    // final.
                    final Timeline showTimeLine = Timeline.createParallel();
                    for (Entity srcEntity : srcEntities) {
                        showTimeLine.push(Tween.to(srcEntity, Entity.TWEEN_ALPHA, 1).target(1));
                    }
                    // Attached before the start, so it fires when the fade completes and then
                    // waits another second before effect_2.
                    showTimeLine.setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> baseTween) {
                            world.schedule(new Timer.Task() {
                                public void run() {
                                    spineAnimationEntity.setAnimation("effect_2");
                                    spineAnimationEntity.play();
                                    spineAnimationEntity.setAnimationListener(new AnimationListener() {
                                        @Override
                                        public void onCompletion(AnimationEntity entity) {
                                            allowEnableQuestionInput = true;
                                            world.enableInput();
                                        }
                                    });
                                }
                            }, 1);
                        }
                    });

                    // Delays the fade by one second, so from the end of effect_1 to the start of
                    // effect_2 takes about 1 s delay + 1 s fade + 1 s wait = 3 s.
                    world.schedule(new Timer.Task() {
                        public void run() {
                            showTimeLine.start(world.getTweenManager());
                        }
                    }, 1);
                }
            });
        }
    }

    @Override
    public void review() {
        // Makes only the sources opaque; the targets' frames and the input flag are not touched.
        for (Entity srcEntity : srcEntities) {
            srcEntity.setAlpha(1);
        }
    }

    @Override
    public void skip() {
        // Resets to the pre-opening state, which also shifts the spines by marginY again, and then
        // sets targets to frame 1 and sources to opaque.
        init();

        for (Entity dstEntity : dstEntities) {
            dstEntity.setFrame(1);
        }

        for (Entity srcEntity : srcEntities) {
            srcEntity.setAlpha(1);
        }
    }
}
