/*
 * State bar for practice mode, with one slot per session question laid out in a grid. When a
 * question is answered, the slot at the session cursor is redrawn with the current question's
 * status and bounces in from scale 0.
 */
package com.obmebex.lms.assessment.question.base.entity.state;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Bounce;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

public class PracticeStateBar extends StateBar {

    public PracticeStateBar(QuestionBaseWorld world, Entity... items) {
        super(world, items);
    }

    @Override
    public void animateLatestState() {

        SpriteEntity slot = getSlot(world.sessionData.getCursor());
        slot.setRegion((TextureRegion) createStateRegion(world.sessionData
                .getCurrentQuestion().getStatus()));
        slot.setScale(0);
        Timeline.createSequence()
                .push(Tween.to(slot, TWEEN_SCALE, .5f)
                        .target(1f).ease(Bounce.OUT)).start(
                        world.getTweenManager());

    }

    @Override
    protected void createSlots() {
        int lines;
        for (int i = 0; i < world.sessionData.getQuestionCount(); i++) {
            lines = i / COLUMN;
            SpriteEntity slot = new SpriteEntity(0, 0,
                    createStateRegion(-1));
            slot.setCenterPosition(START_X + i % COLUMN * OFFSET_X, START_Y + world.getOffsetY() * 2
                    + lines * OFFSET_Y);
            this.add(slot);
        }
    }
}
