/*
 * Runs a single-choice question whose choices are block widgets. Each choice gets an
 * unchecked/checked background sprite under its first block. Touching a choice makes it the only
 * checked one and stores its id as the question input. onEnter builds these sprites and listeners
 * before adjustLayout records each second block's start position, which onFinish later restores
 * for the chosen block. Touch is switched on in onStart and off in onReset.
 */
package com.obmebex.lms.assessment.question.choice.block;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.touch.EntityTouchListener;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.qon.type.choice.ChoiceBlockQuestion;
import com.obmebex.lib.assessment.widget.choice.ChoiceBlockEntity;
import com.obmebex.lib.assessment.widget.choice.ChoiceLayout;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * block逻辑
 */
public class QuestionChoiceBlockWorld extends QuestionBaseWorld<ChoiceBlockQuestion, ChoiceLayout> {

    public static final String TAG = QuestionChoiceBlockWorld.class.getSimpleName();

    /**
     * Filled in question choice order by initBackground; every later loop walks this list.
     */
    private List<ChoiceBlockEntity> choiceEntities = new ArrayList<ChoiceBlockEntity>();
    /**
     * Maps a choice id to the background sprite added under its first block; lookups here use the
     * question input or the answer as the key.
     */
    private Map<String, SpriteEntity> entitySprites = new HashMap<String, SpriteEntity>();

    public QuestionChoiceBlockWorld(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void onEnter() {
        super.onEnter();

        // Must run before adjustLayout, because initButtons, called from there, only walks the
        // choices that initBackground has already collected.
        initBackground();
        adjustLayout();
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();

        initButtons();
    }

    @Override
    public void onFinish() {
        for (ChoiceBlockEntity choice : choiceEntities) {
            // Only the choice matching the current input is restored, and the break ends the scan
            // after it.
            if (!question.getInput().equals(choice.getId())) {
                continue;
            }

            FrameLayout secondBlock = choice.getSecondBlock();
            // Its tweens are stopped before the saved start position is applied, so a running
            // tween cannot move the block again afterwards.
            getTweenManager().killTarget(secondBlock);
            secondBlock.setPosition((Vector2) secondBlock.getUserData());

            SpriteEntity sprite = entitySprites.get(choice.getId());
            sprite.setRegion(asset.getRegion("unchecked"));

            break;
        }
    }

    @Override
    public void onStep() {
        // Shows the reviewed choice as checked and copies the review input into the question;
        // other backgrounds are left unchanged.
        SpriteEntity sprite = entitySprites.get(reviewQuestion.getInput());
        sprite.setRegion(asset.getRegion("checked"));
        question.setInput(reviewQuestion.getInput());

    }

    public void initBackground() {
        for (int i = 0; i < question.getChoices().length; i++) {
            final ChoiceBlockEntity choiceBlockEntity = (ChoiceBlockEntity) layout.getChoice(question.getChoices()[i]);

            Entity sprite = new SpriteEntity(asset.getRegion("unchecked"));
            sprite.setId(UUID.randomUUID().toString());
            choiceBlockEntity.getFirstBlock().addChild(sprite);

            entitySprites.put(choiceBlockEntity.getId(), (SpriteEntity) sprite);

            choiceBlockEntity.addTouchListener(new EntityTouchListener() {

                @Override
                public void onTouch(Entity entity, int touchType, float x, float y) {
                    onChoiceTouch((ChoiceBlockEntity) entity, touchType);
                }
            });

            choiceEntities.add(choiceBlockEntity);
        }
    }

    @Override
    public void onPause() {
        // Marks the correct answer's background as checked without clearing the others.
        SpriteEntity sprite = entitySprites
                .get(question.getAnswer());
        sprite.setRegion(asset.getRegion("checked"));
    }

    public void initButtons() {
        // cpy() saves an independent Vector2, so the stored start position stays fixed even if the
        // returned position vector changes later.
        for (ChoiceBlockEntity choiceBlockEntity : choiceEntities) {
            // 记录初始位置，结束时恢复
            choiceBlockEntity.getSecondBlock().setUserData(
                    (Object) choiceBlockEntity.getSecondBlock().getPosition().cpy());

        }
    }

    @Override
    public void onReset() {
        for (ChoiceBlockEntity choiceBlockEntity : choiceEntities) {
            // Disables every choice so the selection cannot change until onStart enables them
            // again.
            choiceBlockEntity.setTouchEnabled(false);
        }
    }

    private void onChoiceTouch(final ChoiceBlockEntity choiceBlockEntity, int touchType) {
        // 按下
        if (touchType == 1) {

            playSound("choice_down");

            // Shrinks the first block to 0.8 as press feedback; the release branch replaces this
            // scale.
            choiceBlockEntity.getFirstBlock().setScale(0.8f);
        }

        // 抬起
        if (touchType == 3) {

            playSound("choice_up");

            EntityGroup firstBlock = choiceBlockEntity.getFirstBlock();
            // Starting from scale 0, the tween grows the block to 1.0 over 0.5 s with a bounce-out
            // ease, so the choice pops back in on release.
            firstBlock.setScale(0f);

            Timeline.createSequence()
                    .push(Tween.to(firstBlock, Entity.TWEEN_SCALE, 0.5f).target(1.0f)
                            .ease(aurelienribon.tweenengine.equations.Bounce.OUT)).start(getTweenManager());

            // 更换当前选项的背景
            for (ChoiceBlockEntity otherChoiceEntity : choiceEntities) {
                SpriteEntity otherChoiceBackground = entitySprites
                        .get(otherChoiceEntity.getId());
                // Choices are compared by reference, so exactly the touched choice is checked and
                // every other one, including an earlier pick, is unchecked.
                if (otherChoiceEntity == choiceBlockEntity) {
                    otherChoiceBackground.setRegion(asset.getRegion("checked"));
                } else {
                    otherChoiceBackground.setRegion(asset.getRegion("unchecked"));
                }
            }

            // The input is the choice id, which is the same key that entitySprites uses in
            // onFinish and onStep.
            question.setInput(choiceBlockEntity.getId());

            updateNavigation();
        }
    }

    @Override
    public void onStart() {
        for (ChoiceBlockEntity choiceBlockEntity : choiceEntities) {
            choiceBlockEntity.setTouchEnabled(true);
        }
    }
}
