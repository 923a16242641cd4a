/*
 * Runs a pick-one memory opening. init marks the answer entity with frame 1, shifts each spine by
 * the margin constants and sets it to effect_1, then gives the answer areas one another's margins
 * at random so they appear in shuffled places. When a spine finishes, play puts every area's saved
 * margins back, clears the mark and, two seconds later, plays effect_2. The original margins are
 * stored both in pickEntities and as a TAG_MARGIN property on each entity, so restoreAreas only
 * has something to restore after shuffleAreas has run.
 */
package com.obmebex.lms.assessment.question.base.opening.player;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.lms.assessment.question.pick.one.QuestionPickOneWorld;

import java.util.ArrayList;
import java.util.List;

public class Memory006Player extends SpinePlayer<QuestionPickOneWorld> {

    /**
     * Property key under which shuffleAreas stores each area's original margins on the entity
     * itself.
     */
    private static final String TAG_MARGIN = "margin";
    /**
     * Added to every spine's x and y each time init runs.
     */
    public static final float marginX = 10f;
    public static final float marginY = 30f;

    /**
     * Answer entity looked up in init; frame 1 marks it during the opening and frame 0 clears the
     * mark.
     */
    private Entity pickingEntity;
    /**
     * Areas in the order shuffleAreas read them; an area's index here pairs it with the shuffled
     * margin at the same index.
     */
    private List<Entity> pickEntities = new ArrayList<Entity>();

    /**
     * Four-margin holder, used both as a saved original and as an item in the shuffled list.
     */
    private class Vector4 {
        float marginLeft, marginRight, marginTop, marginBottom;

        public Vector4(float marginLeft, float marginRight, float marginTop, float marginBottom) {
            this.marginLeft = marginLeft;
            this.marginRight = marginRight;
            this.marginTop = marginTop;
            this.marginBottom = marginBottom;
        }

        public Vector4(Entity entity) {
            this(entity.getMarginLeft(), entity.getMarginRight(), entity.getMarginTop(), entity.getMarginBottom());
        }
    }

    public Memory006Player(QuestionPickOneWorld world) {
        super(world);
    }

    /**
     * Copies each area's saved original margins back onto it, undoing shuffleAreas.
     */
    private void restoreAreas() {
        for (Entity pickEntity : pickEntities) {
            Vector4 margin = (Vector4) (pickEntity.getProperty(TAG_MARGIN));
            pickEntity.setMarginLeft(margin.marginLeft);
            pickEntity.setMarginRight(margin.marginRight);
            pickEntity.setMarginTop(margin.marginTop);
            pickEntity.setMarginBottom(margin.marginBottom);
        }
    }

    /**
     * Permutes margins among the areas: with areas A, B, C and a shuffled list [C, A, B], A takes
     * C's margins, B takes A's and C takes B's.
     */
    private void shuffleAreas() {

        List<Vector4> shuffleAreas = new ArrayList<Vector4>();

        // remember each area's margin so restoreAreas can put it back
        for (String areaName : world.question.getAreas()) {
            Entity pickEntity = world.layout.findEntity(areaName);
            Vector4 margin = new Vector4(pickEntity);
            pickEntities.add(pickEntity);
            pickEntity.setProperty(TAG_MARGIN, margin);
            shuffleAreas.add(margin);
        }

        // Only the margin list is reordered; pickEntities keeps its order, so index i now pairs
        // area i with a random saved margin.
        ListShuffler.shuffle(shuffleAreas);

        for (Entity pickEntity : pickEntities) {
            Vector4 shuffleMargin = shuffleAreas.get(pickEntities.indexOf(pickEntity));
            pickEntity.setMarginLeft(shuffleMargin.marginLeft);
            pickEntity.setMarginRight(shuffleMargin.marginRight);
            pickEntity.setMarginTop(shuffleMargin.marginTop);
            pickEntity.setMarginBottom(shuffleMargin.marginBottom);
        }
        // Applies the new margins so the areas visibly move.
        world.refreshLayout();
    }

    @Override
    public void init() {
        super.init();

        String answer = world.question.getAnswer();
        // The answer string is the name of the entity to mark.
        pickingEntity = world.layout.findEntity(answer);
        pickingEntity.setFrame(1);

        // Spines are positioned and given their first animation here but not started until play.
        for (SpineAnimationEntity spine : spineAnimationEntities) {
            spine.setAnimation("effect_1");
            spine.setX(spine.getX() + marginX);
            spine.setY(spine.getY() + marginY);
        }

        shuffleAreas();
    }

    @Override
    public void play() {
        // All spines start together, and each gets its own listener, so with several spines the
        // restore and unmark steps run once per completion.
        for (final SpineAnimationEntity spineAnimationEntity : spineAnimationEntities) {
            spineAnimationEntity.play();
            spineAnimationEntity.setAnimationListener(new AnimationListener() {
                @Override
                public void onCompletion(AnimationEntity entity) {
                    restoreAreas();
                    pickingEntity.setFrame(0);
                    // After 2 seconds the same spine plays effect_2; clearing its listener means
                    // the end of effect_2 does not rerun this handler.
                    world.schedule(new Timer.Task() {
                        public void run() {
                            spineAnimationEntity.setAnimation("effect_2");
                            spineAnimationEntity.play();
                            spineAnimationEntity.setAnimationListener(null);
                        }
                    }, 2);
                }
            });
        }
    }

    @Override
    public void review() {
        // Goes straight to the end state: answer unmarked and areas back in their original places.
        pickingEntity.setFrame(0);
        restoreAreas();
    }

    @Override
    public void skip() {
        // init marks the answer and reshuffles again; both are then undone, so the question ends
        // unshuffled and unmarked without any animation.
        init();
        restoreAreas();
        pickingEntity.setFrame(0);
    }
}
