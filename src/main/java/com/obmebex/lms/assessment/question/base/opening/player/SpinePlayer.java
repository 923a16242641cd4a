package com.obmebex.lms.assessment.question.base.opening.player;

import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.proguard.Keepable;
import com.obmebex.lib.assessment.qon.opening.SpineQuestionOpening;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the players of Spine openings. SpineQuestionOpeningManager makes the player named
 * after the question's generator and drives it: init when the opening is prepared, play when it
 * starts, skip when it is passed over and review in review mode. The world's opening must be a
 * SpineQuestionOpening, or the cast in the constructor fails.
 */
public abstract class SpinePlayer<T extends QuestionBaseWorld> implements Keepable {

    protected T world;

    protected SpineQuestionOpening qonPlugin;

    /**
     * The Spine entities of the opening: the layout entity named by the opening, or the Spine
     * entities inside it when it is a group. Filled by init and skip.
     */
    protected SpineAnimationEntity[] spineAnimationEntities = new SpineAnimationEntity[0];

    /**
     * Cleared while the opening still has to finish before the question may be answered.
     */
    protected boolean allowEnableQuestionInput = true;

    public SpinePlayer(T world) {
        this.world = world;
        this.qonPlugin = (SpineQuestionOpening) world.gameInfo.getQuestionOpening();
    }

    /**
     * Finds the opening's Spine entities.
     */
    public void init() {
        spineAnimationEntities = findSpineEntities();
        allowEnableQuestionInput = true;
    }

    public abstract void play();

    /**
     * Leaves the opening as if it had been played: the Spine entities are found again and the
     * question may be answered.
     */
    public void skip() {
        spineAnimationEntities = findSpineEntities();
        allowEnableQuestionInput = true;
    }

    /**
     * Shows the question as it is after the opening; subclasses that show more override this.
     */
    public void review() {
        skip();
    }

    /**
     * Whether the manager may enable the question's input once the opening's countdown ends.
     */
    public boolean allowEnableQuestionInput() {
        return allowEnableQuestionInput;
    }

    private SpineAnimationEntity[] findSpineEntities() {
        List<SpineAnimationEntity> spines = new ArrayList<SpineAnimationEntity>();
        collectSpines(world.layout.findEntity(qonPlugin.getSpineName()), spines);
        return spines.toArray(new SpineAnimationEntity[0]);
    }

    private static void collectSpines(Entity entity, List<SpineAnimationEntity> spines) {
        if (entity instanceof SpineAnimationEntity) {
            spines.add((SpineAnimationEntity) entity);
        } else if (entity instanceof EntityGroup) {
            for (Entity child : ((EntityGroup) entity).getChildren()) {
                collectSpines(child, spines);
            }
        }
    }
}
