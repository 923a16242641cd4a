/*
 * Lets the learner pick one area, shown by a single shared highlight sprite that moves to
 * whichever choice was picked last. initBackground registers click listeners on each choice from
 * the question's areas and builds the highlight with stored scale and fade-in effects. Clicks go
 * through onChoiceClicked, which moves and animates the highlight and sets the question's input to
 * the picked id. init needs initBackground first, since the bounce loop walks choiceSet.
 */
package com.obmebex.lms.assessment.question.pick.one;

import app.animation.effect.Effect;
import engine.framework.core.anim.tween.property.AlphaTween;
import app.animation.effect.preset.PresetEffects;
import app.touch.click.OnClickListener;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.assessment.qon.type.PickOneQuestion;
import com.obmebex.lib.assessment.widget.pick.PickingLayout;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

public class QuestionPickOneWorld extends QuestionBaseWorld<PickOneQuestion, PickingLayout> {

    public static final String TAG = "QuestionPickOneWorld";
    public static final String TAG_BOUNCE_EFFECT = "bounce_effect";
    public static final String TAG_SCALE_EFFECT = "scale_effect";
    public static final String TAG_ALPHA_EFFECT = "alpha_effect";

    public static final float PICKING_PADDING = 20;
    public static final float DURATION_TOUCH_EVENT = 0.5f;
    public static final float SCALE_TOUCH_EVENT = 1.2f;

    /**
     * Shared by all choices and hidden with alpha 0 rather than removed.
     */
    private SpriteEntity highlight;     // 选中的背景光圈
    private EntitySet choiceSet = new EntitySet(); // 选项背景物件

    public QuestionPickOneWorld(JadeAsset asset) {
        super(asset);
    }

    private void initBackground() {
        for (int i = 0; i < question.getAreas().length; i++) {
            Entity choice = layout.findChoice(question.getAreas()[i]);
            choiceSet.add(choice);
            choice.addClickListener(new OnClickListener() {
                @Override
                public void onClick(Entity entity) {
                    onChoiceClicked(entity);
                }
            });
        }

        // Starts invisible until a pick or an answer moves it onto a choice.
        highlight = new SpriteEntity(asset.getRegion(layout.getPickingImage()));
        highlight.setAlpha(0);

        // Both effects are built once and kept as properties, so each click only resets and
        // restarts them.
        highlight.setProperty(TAG_SCALE_EFFECT, PresetEffects.scale(highlight, SCALE_TOUCH_EVENT, DURATION_TOUCH_EVENT));
        highlight.setProperty(TAG_ALPHA_EFFECT, new AlphaTween(highlight).alpha(1).setDuration(DURATION_TOUCH_EVENT));

        addEntity(highlight);
    }

    private void onChoiceClicked(Entity choice) {
        playSound("choice_up");
        ((Effect) choice.getProperty(TAG_BOUNCE_EFFECT)).reset().start();

        highlightChoice(choice);
        // Only the latest pick counts: the input becomes this single id.
        question.setInput(choice.getId());
        updateNavigation();
    }

    /**
     * Shows the highlight at once, offset by PICKING_PADDING on both axes: a choice at (100, 40)
     * puts it at (120, 60).
     */
    private void moveHighlightTo(Entity choice) {
        highlight.setX(choice.getX() + PICKING_PADDING);
        highlight.setY(choice.getY() + PICKING_PADDING);
        highlight.setZOrder(choice.getZOrder());
        highlight.setAlpha(1);
    }

    @Override
    public void init() {
        super.init();

        initBackground();
        adjustLayout();

        for (Entity entity : choiceSet.getEntities()) {
            entity.setProperty(TAG_BOUNCE_EFFECT, PresetEffects.bounce(entity, 50, 0.8f));
        }
    }

    @Override
    public void clearAnswer() {
        // Only hides the highlight; the question's input is left as it is.
        highlight.setAlpha(0);
    }


    @Override
    public void onQuestionEnd() {
        super.onQuestionEnd();

        entitySet.add(highlight);
    }

    @Override
    public void showInput() {
        // The stored input is a single id, resolved through the layout.
        Entity choice = layout.findChoice(reviewQuestion.getInput());
        entitySet.add(highlight);
        moveHighlightTo(choice);
    }

    @Override
    public void showAnswer() {
        // With one highlight, showing the answer replaces any pick on screen.
        Entity choice = layout.findChoice(question.getAnswer());
        highlight.setX(choice.getX() + PICKING_PADDING);
        highlight.setY(choice.getY() + PICKING_PADDING);
        highlight.setZOrder(choice.getZOrder());
        highlight.setAlpha(1);
    }

    @Override
    public void enableInput() {
        // Touch is switched on the whole choice set; the highlight is not in it.
        choiceSet.setTouchEnabled(true);
    }

    @Override
    public void disableInput() {
        choiceSet.setTouchEnabled(false);
    }

    /**
     * Alpha is reset to 0 so the stored fade tween brings the highlight in from invisible while
     * the scale effect plays.
     */
    private void highlightChoice(Entity choice) {
        highlight.setX(choice.getX() + PICKING_PADDING);
        highlight.setY(choice.getY() + PICKING_PADDING);
        highlight.setZOrder(choice.getZOrder());
        highlight.setAlpha(0);

        ((Effect) highlight.getProperty(TAG_ALPHA_EFFECT)).reset().start();
        ((Effect) highlight.getProperty(TAG_SCALE_EFFECT)).reset().start();
    }
}
