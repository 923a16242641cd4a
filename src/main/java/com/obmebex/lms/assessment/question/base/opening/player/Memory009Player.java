/*
 * Runs a pick-many memory opening in which one spine entity travels on a tween sequence to each
 * answer button in turn, fading in, playing its effect and fading out. init moves the spine and
 * every button from their layout parents into the world's entity set, and gathers the buttons
 * whose ids are answers. play reports to the listener only when the whole sequence has finished.
 * review hides the spine; skip reruns init and sets the spine to frame 1.
 */
package com.obmebex.lms.assessment.question.base.opening.player;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import core.base.app.tween.target.RunnableTarget;

import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lms.assessment.question.pick.many.QuestionPickManyWorld;

import java.util.ArrayList;
import java.util.List;

public class Memory009Player extends TweenPlayer<QuestionPickManyWorld> {

    public static final String TAG = "Memory009Player";

    /**
     * Buttons whose id is in the answer list, in the order initButtons returns them.
     */
    private List<Entity> pickingEntities;
    private SpineAnimationEntity frogEntity;

    public Memory009Player(QuestionPickManyWorld world) {
        super(world);
    }

    @Override
    public void init() {
        super.init();

        // The first entity name from qonPlugin names the spine, and the cast requires that entity
        // to be a SpineAnimationEntity.
        String spineName = qonPlugin.getEntityNames()[0];
        frogEntity = (SpineAnimationEntity) world.layout.findEntity(spineName);
        // Detached from its layout parent and registered in world.entitySet.
        frogEntity.getParent().removeChild(frogEntity);
        world.entitySet.add(frogEntity);

        // 坐标是中心点
        frogEntity.setX(frogEntity.getX() + frogEntity.getWidth() / 2);
        frogEntity.setY(frogEntity.getY() + frogEntity.getHeight() / 2);
        // High z-order and alpha 0: the spine stays hidden until play fades it in.
        frogEntity.setZOrder(100);
        frogEntity.setAlpha(0);
        frogEntity.setAnimation("effect");

        List<String> answerEntityNames = world.question.getAnswer();
        pickingEntities = new ArrayList<Entity>();
        // Every button is moved from its parent to the world; only the ones whose id matches an
        // answer name are kept for the tour.
        for(Entity entity : world.initButtons()){
            entity.getParent().removeChild(entity);
            world.addEntity(entity);
            world.entitySet.add(entity);

            if(answerEntityNames.contains(entity.getId())){
                pickingEntities.add(entity);
            }
        }
    }

    @Override
    public void play(final OnMemoryTweenPlayCompletionListener listener) {
        final Timeline timeline = Timeline.createSequence();

        // The spine is added to the world's tween entities before any tween in the sequence
        // targets it.
        world.getTweenEntities().add(frogEntity);

        // Per answer: move 0.5 s to its center, fade in 1 s, 2 s on a RunnableTarget that starts
        // the effect, fade out 1 s, so 4.5 s per answer; two answers plus the 2 s start delay make
        // about 11 s.
        for (Entity entity : pickingEntities) {
            timeline.push(Tween.to(frogEntity, Entity.TWEEN_XY, 0.5f).target(entity.getCenterX(), entity.getCenterY()));
            timeline.push(Tween.to(frogEntity, Entity.TWEEN_ALPHA, 1).target(1));
            timeline.push(Tween.to(new RunnableTarget(new Runnable() {
                @Override
                public void run() {
                    frogEntity.setAnimation("effect");
                    frogEntity.play();
                }
            }), 1, 2f).target(1));
            timeline.push(Tween.to(frogEntity, Entity.TWEEN_ALPHA, 1).target(0));
        }

        // Waits 2 s before the first step; the callback runs listener.onComplete when the sequence
        // completes.
        timeline.delay(2).start(world.getTweenManager());
        timeline.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                listener.onComplete();
            }
        });
    }

    @Override
    public void review() {
        // Only hides the spine; the buttons stay where init put them.
        frogEntity.setAlpha(0);
    }

    @Override
    public void skip() {
        // Repeats the detach and re-registration done in init, then sets the spine to frame 1.
        init();

        frogEntity.setFrame(1);
    }
}
