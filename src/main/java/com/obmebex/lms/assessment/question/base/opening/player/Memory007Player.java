/*
 * Runs a drag-match memory opening driven by the first spine. init hides the sources and shows the
 * first pair's targets on frame 0. When effect_1 ends, the targets switch to frame 1 and the
 * sources fade in together over one second. One second after the fade, effect_2 plays. Question
 * input stays blocked through allowEnableQuestionInput until effect_2 completes; then it is set
 * true and world input is enabled. review and skip show the sources fully opaque at once.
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

public class Memory007Player extends SpinePlayer<QuestionDragMatchWorld> {

    /**
     * Entities named by the values of the question's first pair map; they show frame 0 before the
     * reveal and frame 1 after it.
     */
    private List<Entity> dstEntities;
    /**
     * Entities from world.initBackground(), kept at alpha 0 until the fade-in.
     */
    private List<? extends Entity> srcEntities;

    public static final float marginX = 10f;
    public static final float marginY = -30f;

    public Memory007Player(QuestionDragMatchWorld world) {
        super(world);
    }

    @Override
    public void init() {
        super.init();
        // Both lists are rebuilt on each call, so a repeated init does not pile up entries.
        srcEntities = world.initBackground();
        dstEntities = new ArrayList<Entity>();
        for (String dstEntityName : world.question.getFirstPair().values()) {
            dstEntities.add(world.layout.findEntity(dstEntityName));
        }

        for (Entity srcEntity : srcEntities) {
            srcEntity.setAlpha(0);
        }

        for (Entity dstEntity : dstEntities) {
            dstEntity.setFrame(0);
            dstEntity.setAlpha(1);
        }

        // Every spine gets effect_1 and the x offset, although play starts only the first one.
        for (SpineAnimationEntity spine : spineAnimationEntities) {
            spine.setAnimation("effect_1");
            spine.setX(spine.getX() + marginX);
        }
    }

    @Override
    public void play() {
        // Set to false for the whole opening and set back to true only in the last completion
        // handler.
        allowEnableQuestionInput = false;
        
        // Only index 0 is played, so at least one spine entity is needed.
        final SpineAnimationEntity spineAnimationEntity = spineAnimationEntities[0];
        spineAnimationEntity.play();
        spineAnimationEntity.setAnimationListener(new AnimationListener() {
            @Override
            public void onCompletion(AnimationEntity entity) {
                for (Entity dstEntity : dstEntities) {
                    dstEntity.setFrame(1);
                }

                // Parallel timeline, so all sources fade from 0 to 1 together over one second.
                Timeline showTimeLine = Timeline.createParallel();
                for (Entity srcEntity : srcEntities) {
                    showTimeLine.push(Tween.to(srcEntity, Entity.TWEEN_ALPHA, 1).target(1));
                }
                showTimeLine.start(world.getTweenManager());

                // Fires when the fade completes, the tween engine's default trigger, and then
                // waits one more second before effect_2.
                showTimeLine.setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        world.schedule(new Timer.Task() {
                            public void run() {
                                spineAnimationEntity.setAnimation("effect_2");
                                spineAnimationEntity.play();
                                // Replaces the effect_1 handler, so the end of effect_2 only
                                // unlocks input.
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
            }
        });
    }

    @Override
    public void review() {
        // Only alpha is restored; the targets' frames are left as they are.
        for (Entity srcEntity : srcEntities) {
            srcEntity.setAlpha(1);
        }
    }

    @Override
    public void skip() {
        super.skip();

        // Sets frame 1 on the targets from the earlier init, then rebuilds both lists and makes
        // the freshly read sources opaque.
        for (Entity dstEntity : dstEntities) {
            dstEntity.setFrame(1);
        }

        srcEntities = world.initBackground();
        dstEntities = new ArrayList<Entity>();
        for (String dstEntityName : world.question.getFirstPair().values()) {
            dstEntities.add(world.layout.findEntity(dstEntityName));
        }

        for (Entity srcEntity : srcEntities) {
            srcEntity.setAlpha(1);
        }
    }
}
