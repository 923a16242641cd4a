/*
 * Spine player for a choice-circle question that shifts each Spine entity left by marginX, sets
 * "effect" and plays it; skip plays each entity and advances it by Integer.MAX_VALUE rather than
 * letting it run.
 */
package com.obmebex.lms.assessment.question.base.opening.player;

import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.lms.assessment.question.choice.circle.QuestionChoiceCircleWorld;

public class Memory004Player extends SpinePlayer<QuestionChoiceCircleWorld> {
    /**
     * Subtracted from x in init: an entity at x 100 ends at 96.
     */
    public static final float marginX = 4.0f;

    public Memory004Player(QuestionChoiceCircleWorld world) {
        super(world);
    }

    @Override
    public void init() {
        super.init();
        for (SpineAnimationEntity example : spineAnimationEntities) {
            example.setAnimation("effect");
            example.setX(example.getX() - marginX);
        }
    }

    @Override
    public void play() {
        for (SpineAnimationEntity example : spineAnimationEntities) {
            example.play();
        }
    }

    @Override
    public void skip() {
        super.skip();

        world.refreshLayout();

        for (SpineAnimationEntity example : spineAnimationEntities) {
            example.play();
            example.advance(Integer.MAX_VALUE);
        }
    }
}
