/*
 * Runs a spot-the-difference question where each left choice is paired with a right choice.
 * Clicking either side bounces both and toggles a result marker on both. Each marked choice holds
 * its marker sprite as user data. Only left-side ids are recorded in inputs, which is pushed to
 * the question after every click. restoreInput redraws saved pairs without animation, and
 * showAnswer marks the answer pairs that are not marked yet.
 */
package com.obmebex.lms.assessment.question.spot.diff;

import app.animation.effect.Effect;
import engine.framework.core.anim.tween.property.AlphaTween;
import app.animation.effect.preset.PresetEffects;
import app.touch.click.OnClickListener;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.assessment.qon.type.SpotDiffQuestion;
import com.obmebex.lib.assessment.widget.pick.PickingLayout;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找不同
 */
public class QuestionSpotDiffWorld extends QuestionBaseWorld<SpotDiffQuestion, PickingLayout> {

    public static final String TAG = "QuestionPickManyWorld";
    public static final String TAG_BOUNCE_EFFECT = "bounce_effect";

    public static final float PICKING_PADDING = 20f;
    // 点击后缩放的参数
    public final static float SCALE_TOUCH_EVENT = 1.2f;
    public final static float DURATION_TOUCH_EVENT = 0.5f;
    /**
     * Left and right choices interleaved, in the order pairs appear in the question.
     */
    private List<Entity> choices;

    // 用于记录输入的答案
    private List<String> inputs;
    // 左右两边的元素互相对应
    private Map<Entity, Entity> pairs;

    public QuestionSpotDiffWorld(JadeAsset asset) {
        super(asset);
        choices = new ArrayList<>();
        inputs = new ArrayList<>();
        pairs = new HashMap<>();
    }

    /**
     * User data serves as the marked flag: null means unmarked, otherwise it holds the marker
     * sprite. Removing a marker clears the flag and drops the choice's id from inputs.
     */
    private void toggleResult(final Entity entity) {
        if (entity.getUserData() == null) {
            showResult(entity, true);
        } else {
            Entity e = (Entity) entity.getUserData();
            PresetEffects.scale(e, SCALE_TOUCH_EVENT, DURATION_TOUCH_EVENT).reset().start();
            new AlphaTween(e).alpha(0).setDuration(DURATION_TOUCH_EVENT).reset().start();
            removeEntity(e);
            entity.setUserData(null);
            if (inputs.contains(entity.getId())) {
                inputs.remove(entity.getId());
            }

            entitySet.remove(e);
        }
    }

    private void onChoiceClick(final Entity choice) {
        playSound("choice_up");
        // The cast assumes init has already stored a bounce effect on every choice.
        Effect bounce = (Effect) choice.getProperty(TAG_BOUNCE_EFFECT);
        bounce.reset().start();
        Effect bounce2 = (Effect) pairs.get(choice).getProperty(TAG_BOUNCE_EFFECT);
        bounce2.reset().start();
        // Both sides are toggled, so a pair stays consistently marked or unmarked. Clicking a
        // right choice adds no input itself; its left partner adds the id.
        toggleResult(choice);
        toggleResult(pairs.get(choice));
        question.setInput(inputs);
        updateNavigation();
    }

    @Override
    public void init() {
        super.init();
        createChoices();
        adjustLayout();
        // Bounce effects are attached after adjustLayout, once the choices have their final
        // positions.
        for (final Entity entity : choices) {
            entity.setProperty(TAG_BOUNCE_EFFECT, PresetEffects.bounce(entity, 50.0f, 0.8f));
        }
    }

    @Override
    public void onQuestionEnd() {
        super.onQuestionEnd();
        // Adds each current marker sprite back into entitySet after the base class ends the
        // question.
        for (final Entity entity : choices) {
            if (entity.getUserData() != null) {
                entitySet.add((Entity) entity.getUserData());
            }
        }
    }

    @Override
    public void restoreInput() {
        // Saved ids are redrawn at full opacity; showResult also adds each left id back into
        // inputs.
        List<String> answers = reviewQuestion.getInput();
        for (String id : answers) {
            Entity entity = findEntity(id);
            showResult(entity, false);
            showResult(pairs.get(entity), false);
        }
    }

    public void createChoices() {
        // Left and right lists are paired by index, so both must be the same length.
        for (int i = 0; i < question.getLeft().size(); i++) {
            Entity left = layout.findChoice(question.getLeft().get(i));
            Entity right = layout.findChoice(question.getRight().get(i));

            choices.add(left);
            choices.add(right);
            pairs.put(left, right);
            pairs.put(right, left);
            left.addClickListener(new OnClickListener() {
                @Override
                public void onClick(Entity entity) {
                    onChoiceClick(entity);
                }
            });
            right.addClickListener(new OnClickListener() {
                @Override
                public void onClick(Entity entity) {
                    onChoiceClick(entity);
                }
            });
        }
    }

    @Override
    public void showAnswer() {
        // This toggles rather than sets, so a pair that is already marked is skipped.
        List<String> answers =  question.getAnswer();
        for (String id : answers) {
            Entity answer = findEntity(id);
            // Answer ids already carrying a marker are skipped, so toggling them again would not
            // erase a correct mark.
            if (answer.getUserData() != null) {
                continue;
            }
            toggleResult(answer);
            toggleResult(pairs.get(answer));
        }
    }

    public List<Entity> getChoices() {
        return choices;
    }

    @Override
    public void clearAnswer() {}

    /**
     * Places a marker 20 units larger than the choice in each dimension at the choice's position,
     * animating a scale-up and fade-in when isPlay is true.
     */
    private void showResult(Entity choice, boolean isPlay) {
        SpriteEntity result = new SpriteEntity(asset.getRegion(layout.getResultImage()));
        result.setWidth(choice.getWidth() + PICKING_PADDING);
        result.setHeight(choice.getHeight() + PICKING_PADDING);
        result.setPosition(choice.getPosition());
        addEntity(result);
        if (isPlay) {
            result.setAlpha(0f);
            PresetEffects.scale(result, SCALE_TOUCH_EVENT,
                        DURATION_TOUCH_EVENT).reset().start();
            AlphaTween anim = new AlphaTween(result);
            anim.alpha(1);
            anim.setDuration(DURATION_TOUCH_EVENT).reset().start();
        } else {
            result.setAlpha(1f);
        }
        // Setting user data is what marks the choice, for later toggles and for onQuestionEnd.
        choice.setUserData(result);

        // Only ids from the left list are recorded, so a marked pair adds exactly one entry to
        // inputs.
        if (question.getLeft().contains(choice.getId())) {
            inputs.add(choice.getId());
        }
        entitySet.add(result);
    }

    @Override
    public void enableTouch() {
        // Touch is switched only on the choices; markers are left as they are.
        for (Entity entity : choices) {
            entity.setTouchEnabled(true);
        }
    }

    @Override
    public void disableTouch() {
        for (Entity entity : choices) {
            entity.setTouchEnabled(false);
        }
    }
}
