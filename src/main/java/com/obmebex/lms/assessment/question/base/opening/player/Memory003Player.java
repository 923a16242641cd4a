/*
 * Spine player for a choice-circle question that offsets each Spine entity by a fixed margin, sets
 * its "effect" animation and plays it. skip resets through the base init, makes the content panel
 * and the entities visible, and applies the same offset.
 */
package com.obmebex.lms.assessment.question.base.opening.player;

import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.lms.assessment.question.choice.circle.QuestionChoiceCircleWorld;

public class Memory003Player extends SpinePlayer<QuestionChoiceCircleWorld> {
    /**
     * Offset added to each entity's position in init and skip: (100, 50) becomes (128, 60).
     */
    final float marginX = 28.0f;
    final float marginY = 10.0f;

    public Memory003Player(QuestionChoiceCircleWorld world) {
        super(world);
    }

    @Override
    public void init() {
        super.init();
        for (SpineAnimationEntity example : spineAnimationEntities) {
            example.setAnimation("effect");
            example.setX(example.getX() + marginX);
            example.setY(example.getY() + marginY);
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
        // Calls the base init, not this class's init, so "effect" is not set here; only the offset
        // is applied again below.
        super.init();

        world.layout.getContentPanel().setVisibility(1);

        for (SpineAnimationEntity example : spineAnimationEntities) {
            example.setVisibility(1);
            example.setX(example.getX() + marginX);
            example.setY(example.getY() + marginY);
        }
    }
}
