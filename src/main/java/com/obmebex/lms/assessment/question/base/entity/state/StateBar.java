/*
 * Base for a set of status slots that show how each question was answered. The constructor has the
 * subclass build its slots, paints each slot from the session's results, then adds the set to the
 * world. Subclasses supply the slot layout and the animation for the latest answer.
 */
package com.obmebex.lms.assessment.question.base.entity.state;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.assessment.BaseAssessmentAsset;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

/**
 * 显示题目答题状况
 */
public abstract class StateBar extends EntitySet {

    protected QuestionBaseWorld world;
    protected BaseAssessmentAsset asset;
    public static final int COLUMN = 10;
    public static final float START_X = 80.5f;
    public static final float START_Y = 695.5f;
    public static final float OFFSET_X = 60f;
    public static final float OFFSET_Y = 62f;

    public StateBar(QuestionBaseWorld world, Entity... items) {
        super(items);
        this.world = world;
        this.asset = world.getAsset();

        // createSlots must run before refreshStates, which reads slots by index and needs at least
        // one slot per result. It runs inside the superclass constructor, before any subclass
        // instance fields are initialised.
        createSlots();

        refreshStates();

        world.addEntity(this);
    }

    /**
     * 根据session记录refresh各个Slot的状态
     */
    protected void refreshStates() {
        int[] results = world.sessionData.getResults();
        for (int i = 0; i < results.length; i++) {
            getSlot(i).setRegion(
                    (TextureRegion) createStateRegion(results[i]));
        }
    }

    protected SpriteEntity getSlot(int i) {
        return (SpriteEntity) getEntity(i);

    }

    protected abstract void createSlots();

    /**
     * 根据状态创建做错、做对或未做的图片
     */
    protected Sprite createStateRegion(int state) {
        // 0 selects the incorrect image and 1 the correct image. Any other value, such as the -1
        // used for unanswered slots, selects the undo image.
        switch (state) {
        case 0:
            return new Sprite(asset.getRegion("incorrect"));
        case 1:
            return new Sprite(asset.getRegion("correct"));
        default:
            return new Sprite(asset.getRegion("undo"));
        }

    }

    /**
     * 动画展示上一题状态
     */
    public abstract void animateLatestState();

}
