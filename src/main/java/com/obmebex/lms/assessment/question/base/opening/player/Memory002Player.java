/*
 * Spine player for a choice-circle question: the base player's Spine entities start on "idle2",
 * play runs "effect" and then switches each entity to "idle", and skip jumps them straight to
 * idle.
 */
package com.obmebex.lms.assessment.question.base.opening.player;

import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.lms.assessment.question.choice.circle.QuestionChoiceCircleWorld;

public class Memory002Player extends SpinePlayer<QuestionChoiceCircleWorld> {

    public Memory002Player(QuestionChoiceCircleWorld world) {
        super(world);
    }

    @Override
    public void init() {
        super.init();
        for (SpineAnimationEntity spine : spineAnimationEntities) {
            spine.setAnimation("idle2");
        }
    }

    @Override
    public void play() {
        // Each entity plays "effect"; its completion listener then switches it to "idle" and plays
        // again, so the effect runs before the entity settles into idle.
        for (final SpineAnimationEntity example : spineAnimationEntities) {
            example.setAnimation("effect");
            example.play();
            example.setAnimationListener(new AnimationListener() {

                @Override
                public void onCompletion(AnimationEntity entity) {
                    example.setAnimation("idle");
                    example.play();
                }
            });
        }
    }

    @Override
    public void skip() {
        super.skip();

        world.refreshLayout();

        // Each entity is set to "idle", played, and advanced by Integer.MAX_VALUE instead of being
        // left to play out.
        for (SpineAnimationEntity example : spineAnimationEntities) {
            example.setAnimation("idle");
            example.play();
            example.advance(Integer.MAX_VALUE);
        }
    }
}
