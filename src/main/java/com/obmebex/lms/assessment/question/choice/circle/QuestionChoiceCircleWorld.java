/*
 * Runs a single-choice question on circle widgets. Each choice carries a checkbox sprite under its
 * first circle and a bounce effect on its second circle, and both are stored as properties on the
 * choice itself. Releasing a choice checks it alone, records its id as the input, pops the first
 * circle and restarts that choice's bounce with repeat on. onFinish stops the selected choice's
 * animation and unchecks it, and onStart and onReset toggle touch.
 */
package com.obmebex.lms.assessment.question.choice.circle;

import com.obmebex.gdx.touch.EntityTouchListener;
import app.animation.effect.Effect;
import common.base.core.motion.tween.TweenManager;
import core.base.engine.animation.effect.SequenceEffect;
import engine.framework.core.anim.tween.property.ScaleTween;
import app.animation.effect.preset.PresetEffects;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.assessment.qon.type.choice.ChoiceCircleQuestion;
import com.obmebex.lib.assessment.widget.choice.ChoiceCircleEntity;
import com.obmebex.lib.assessment.widget.choice.ChoiceLayout;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Circle逻辑
 */
public class QuestionChoiceCircleWorld extends QuestionBaseWorld<ChoiceCircleQuestion, ChoiceLayout> {

    public static final String TAG = QuestionChoiceCircleWorld.class
            .getSimpleName();

    /**
     * These are the property keys under which each choice stores its checkbox sprite and its
     * bounce effect.
     */
    private final static String checkBoxKey = "check_box";
    private final static String effectBounceKey = "effect_bounce";

    private List<ChoiceCircleEntity> choiceEntities = new ArrayList<ChoiceCircleEntity>();

    public QuestionChoiceCircleWorld(JadeAsset asset) {
        super(asset);
    }

    @Override
    protected Entity findNamedEntity(String id) {
        Entity entity = findEntity(id);
        // An entity whose grandparent is a choice resolves to that choice; any other entity is
        // returned as found.
        Entity parent = entity.getParent().getParent();
        if (parent instanceof ChoiceCircleEntity) {
            return parent;
        }

        return entity;
    }

    @Override
    public void onEnter() {
        super.onEnter();

        initBackground();
        adjustLayout();

        // Each choice gets its own bounce effect on its second circle, with 30.0f and 0.8f passed
        // to PresetEffects.bounce. The effect is created once here and reused by every later
        // release and by onFinish.
        for (ChoiceCircleEntity choiceCircleEntity : choiceEntities) {
            choiceCircleEntity.setProperty(effectBounceKey, PresetEffects.bounce(
                    choiceCircleEntity.getSecondCircle(), 30.0f, 0.8f));
        }
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();

        initButtons();
    }

    @Override
    public void onFinish() {
        for (ChoiceCircleEntity choice : choiceEntities) {
            if (!question.getInput().equals(choice.getId())) {
                continue;
            }

            // Stops the first circle's tween group, then turns off the repeat that the release
            // handler set on this choice's bounce.
            TweenManager.getInstance().stopGroup(choice.getFirstCircle());

            Effect effectBounce = (Effect) choice.getProperty(effectBounceKey);
            effectBounce.setRepeat(false);

            SpriteEntity sprite = (SpriteEntity) choice.getProperty(checkBoxKey);
            sprite.setRegion(asset.getRegion("unchecked"));

            break;
        }
    }

    @Override
    public void onStep() {
        // Finds the reviewed choice through the layout and checks its box, then copies the review
        // input into the question.
        SpriteEntity sprite = (SpriteEntity) layout.getChoice(reviewQuestion.getInput())
                .getProperty(checkBoxKey);
        sprite.getSprite().setRegion(asset.getRegion("checked"));
        question.setInput(reviewQuestion.getInput());

    }

    public void initBackground() {
        for (int i = 0; i < question.getChoices().length; i++) {
            final ChoiceCircleEntity choiceCircleEntity = (ChoiceCircleEntity) layout.getChoice(question.getChoices()[i]);

            Entity sprite = new SpriteEntity(asset.getRegion("unchecked"));
            sprite.setId(UUID.randomUUID().toString());
            choiceCircleEntity.getFirstCircle().addChild(sprite);

            // The checkbox is stored on the choice itself, so every handler reaches it through the
            // choice without a separate map.
            choiceCircleEntity.setProperty(checkBoxKey, sprite);

            choiceCircleEntity.addTouchListener(new EntityTouchListener() {

                @Override
                public void onTouch(Entity entity, int touchType, float x, float y) {
                    onChoiceTouch((ChoiceCircleEntity) entity, touchType);
                }
            });

            choiceEntities.add(choiceCircleEntity);
        }
    }

    @Override
    public void onPause() {
        // Shows the correct answer as checked and leaves the other boxes as they are.
        SpriteEntity sprite = (SpriteEntity) layout.getChoice(question.getAnswer()).getProperty(
                checkBoxKey);
        sprite.getSprite().setRegion(asset.getRegion("checked"));
    }

    public void initButtons() {
        // cpy() keeps an independent snapshot of each second circle's start position as its user
        // data.
        for (ChoiceCircleEntity choiceCircleEntity : choiceEntities) {
            // 记录初始位置
            choiceCircleEntity.getSecondCircle().setUserData(
                    (Object) choiceCircleEntity.getSecondCircle().getPosition().cpy());

        }
    }

    @Override
    public void onReset() {
        // Disables touch on every choice until onStart turns it back on.
        for (ChoiceCircleEntity choiceCircleEntity : choiceEntities) {

            choiceCircleEntity.setTouchEnabled(false);
        }
    }

    private void onChoiceTouch(final ChoiceCircleEntity choiceEntity, int touchType) {

        // 按下
        if (touchType == 1) {
            playSound("choice_down");
            // Stops the first circle's running tweens before the 0.2 s shrink to 0.8, so a release
            // animation still in progress does not compete with it.
            TweenManager.getInstance().stopGroup(choiceEntity.getFirstCircle());

            new ScaleTween(choiceEntity.getFirstCircle())
                    .setTargetScale(0.8f)
                    .setEase(aurelienribon.tweenengine.equations.Bounce.IN).setDuration(0.2f).start();

        }

        // 抬起
        if (touchType == 3) {
            // On release the tip is hidden. Only the touched choice, compared by reference, keeps
            // a checked box.
            hideTip();

            // 更换当前选项的背景
            for (ChoiceCircleEntity otherChoiceEntity : choiceEntities) {
                SpriteEntity otherChoiceBackground = (SpriteEntity) otherChoiceEntity
                        .getProperty(checkBoxKey);
                if (otherChoiceEntity == choiceEntity) {
                    otherChoiceBackground.getSprite().setRegion(asset.getRegion("checked"));
                } else {
                    otherChoiceBackground.getSprite().setRegion(asset.getRegion("unchecked"));
                }
            }

            // Stores the choice id as input; onFinish later matches choices against this id.
            question.setInput(choiceEntity.getId());

            updateNavigation();

            playSound("choice_up");
            // Stops the press shrink, then a sequence scales the first circle to 0 and bounces it
            // back to 1.0 over 0.5 s. After that, the choice's stored bounce is reset and
            // restarted with repeat on.
            TweenManager.getInstance().stopGroup(choiceEntity.getFirstCircle());

            ((SequenceEffect) ((SequenceEffect) new SequenceEffect()
                    .add(new ScaleTween(choiceEntity.getFirstCircle())
                            .setTargetScale(0.0f)
                            .setEase(aurelienribon.tweenengine.equations.Bounce.IN)))
                    .add(new ScaleTween(choiceEntity.getFirstCircle())
                            .setTargetScale(1.0f)
                            .setEase(aurelienribon.tweenengine.equations.Bounce.OUT).setDuration(0.5f))).start();

            ((Effect) choiceEntity.getProperty(effectBounceKey)).reset()
                    .setRepeat(true).start();
        }
    }

    @Override
    public void onStart() {
        for (ChoiceCircleEntity choiceCircleEntity : choiceEntities) {
            choiceCircleEntity.setTouchEnabled(true);
        }
    }
}
