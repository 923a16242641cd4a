/*
 * Runs a single-choice question on a fixed grid of four sprites, placed at the layout entities
 * choice1 to choice4, each with its choice text drawn on top. Every sprite keeps its choice text
 * and its checked and unchecked regions as properties. Its scale tweens are built once in onEnter
 * and restarted by touches. Releasing a sprite checks it alone, stores its text as the input and
 * refreshes navigation, and onFinish, onStep and onPause find sprites by comparing that stored
 * text.
 */
package com.obmebex.lms.assessment.question.choice.grid;

import com.obmebex.gdx.touch.EntityTouchListener;
import app.animation.effect.Effect;
import common.base.core.motion.tween.TweenManager;
import engine.framework.core.anim.tween.property.ScaleTween;
import app.animation.effect.preset.PresetEffects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.assessment.qon.type.choice.ChoiceGridQuestion;
import com.obmebex.lib.assessment.widget.CustomizeLayout;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid逻辑
 */
public class QuestionChoiceGridWorld extends QuestionBaseWorld<ChoiceGridQuestion, CustomizeLayout> {

    public static final String TAG = QuestionChoiceGridWorld.class
            .getSimpleName();

    private static final String nameKey = "name";
    private static final String effectBounceKey = "effect_bounce";
    private static final String effectScaleIncreaseKey = "effect_scale_increase";
    private static final String effectScaleDecreaseKey = "effect_scale_decrease";
    private static final String checkedKey = "checked";
    private static final String uncheckedKey = "unchecked";
    /**
     * The grid has a fixed number of cells; question.getChoices() must hold at least this many
     * entries, or initBackground throws ArrayIndexOutOfBoundsException.
     */
    private static final int CHOICE_COUNT = 4;
    private List<SpriteEntity> spriteEntities = new ArrayList<SpriteEntity>();
    /**
     * Each suffix is appended to the checked or unchecked key to name a region, so index 2 gives
     * "unchecked21". Its order matches choice1 to choice4 and spriteEntities.
     */
    private String[] choiceSuffixes = { "11", "12", "21", "22" };

    public QuestionChoiceGridWorld(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void onEnter() {
        super.onEnter();

        initBackground();

        adjustLayout();

        // Runs after initBackground, so every sprite already exists. The increase tween grows to
        // 1.0 in 0.5 s and the decrease tween shrinks to 0.8 in 0.01 s, and both are reused on
        // each press and release.
        for (SpriteEntity spriteEntity : spriteEntities) {
            spriteEntity.setProperty(effectBounceKey, PresetEffects.bounce(spriteEntity,
                    30.0f, 0.8f));
            spriteEntity.setProperty(
                    effectScaleIncreaseKey,
                    new ScaleTween(spriteEntity).setTargetScale(1.0f).setEase(aurelienribon.tweenengine.equations.Bounce.OUT)
                            .setDuration(0.5f));
            spriteEntity.setProperty(
                    effectScaleDecreaseKey,
                    new ScaleTween(spriteEntity).setTargetScale(0.8f).setEase(aurelienribon.tweenengine.equations.Bounce.IN)
                            .setDuration(0.01f));
        }
    }

    @Override
    public void onFinish() {
        for (SpriteEntity sprite : spriteEntities) {
            // A sprite's index in spriteEntities equals its suffix index, so the first sprite gets
            // "unchecked11" looked up again from static.txt.
            if (question.getInput().equals(sprite.getProperty(nameKey))) {
                sprite.setRegion(asset
                        .getRegion(asset.getDirectory() + "/static.txt", uncheckedKey + choiceSuffixes[spriteEntities.indexOf(sprite)]));
                break;
            }
        }
    }

    @Override
    public void onStep() {
        for (SpriteEntity sprite : spriteEntities) {
            // Checks the reviewed choice by name, then copies the review input; no other sprite is
            // unchecked here.
            if (sprite.getProperty(nameKey).equals(reviewQuestion.getInput())) {
                sprite.getSprite().setRegion((TextureRegion) sprite.getProperty(checkedKey));
            }
        }
        question.setInput(reviewQuestion.getInput());

    }

    public void initBackground() {
        // All regions come from the static.txt file in the asset's directory, keyed by state plus
        // suffix, such as "checked11" for the first cell.
        TextureRegion[] checkedTextures = new TextureRegion[CHOICE_COUNT];
        TextureRegion[] uncheckedTextures = new TextureRegion[CHOICE_COUNT];

        String assetContainer = asset.getDirectory();
        String staticAssetFile = assetContainer + "/" + "static.txt";
        for (int i = 0; i < CHOICE_COUNT; i++) {
            checkedTextures[i] = asset.getRegion(staticAssetFile,
                    checkedKey + choiceSuffixes[i]);
            uncheckedTextures[i] = asset.getRegion(staticAssetFile,
                    uncheckedKey + choiceSuffixes[i]);
        }

        // Cell i uses layout entity "choice" + (i + 1), choice text i and region pair i, so index
        // 0 maps to choice1, the first choice and suffix "11".
        for (int i = 0; i < CHOICE_COUNT; i++) {
            Vector2 choiceLocation = getEntity("choice" + (i + 1))
                    .getPosition();

            Entity sprite = new SpriteEntity(uncheckedTextures[i]);
            sprite.setPosition(choiceLocation);
            addEntity(sprite);
            sprite.setProperty(nameKey, question.getChoices()[i]);
            sprite.setProperty(checkedKey, checkedTextures[i]);
            sprite.setProperty(uncheckedKey, uncheckedTextures[i]);

            // The text is drawn at size 60 in white at the same position as its sprite, and it has
            // no touch listener of its own.
            Entity text = new TextEntity(question.getChoices()[i], 60,
                    Color.WHITE, arialFont);
            text.setPosition(choiceLocation);
            addEntity(text);

            sprite.addTouchListener(new EntityTouchListener() {

                @Override
                public void onTouch(Entity entity, int touchType, float x, float y) {
                    onChoiceTouch((SpriteEntity) entity, touchType);
                }
            });
            spriteEntities.add((SpriteEntity) sprite);

            // Both the sprite and its label are added to entitySet as well as to the world.
            entitySet.add(sprite);
            entitySet.add(text);
        }
    }

    @Override
    public void onPause() {
        for (SpriteEntity sprite : spriteEntities) {
            // Checks every sprite whose name equals the correct answer; the loop has no break, so
            // all matches are checked.
            if (sprite.getProperty(nameKey).equals(question.getAnswer())) {
                sprite.getSprite().setRegion((TextureRegion) sprite.getProperty(checkedKey));
            }
        }
    }

    @Override
    public void onReset() {

        // Only the sprites are disabled, because the labels never received listeners.
        for (SpriteEntity sprite : spriteEntities) {
            sprite.setTouchEnabled(false);
        }
    }

    @Deprecated
    private void onChoiceTouch(final SpriteEntity choiceEntity, int touchType) {
        // 按下
        if (touchType == 1) {
            playSound("choice_down");
            // Removes any tween on this sprite before starting its stored shrink to 0.8.
            TweenManager.getInstance().remove(choiceEntity);
            ((Effect) choiceEntity.getProperty(effectScaleDecreaseKey)).start();
        }

        // 抬起
        if (touchType == 3) {

            // Only the touched sprite, compared by reference, gets its checked region; all others
            // revert to unchecked.
            for (int i = 0; i < spriteEntities.size(); i++) {
                SpriteEntity sprite = spriteEntities.get(i);
                if (sprite == choiceEntity) {
                    sprite.getSprite().setRegion((TextureRegion) sprite.getProperty(checkedKey));
                } else {
                    sprite.getSprite().setRegion((TextureRegion) sprite.getProperty(uncheckedKey));
                }
            }

            // Clears the shrink tween before the stored grow back to 1.0 starts.
            TweenManager.getInstance().remove(choiceEntity);
            ((Effect) choiceEntity.getProperty(effectScaleIncreaseKey)).start();

            // The input is the choice text, the same value that onFinish, onStep and onPause
            // compare against.
            question.setInput((String) choiceEntity.getProperty(nameKey));

            updateNavigation();

            playSound("choice_up");
        }
    }

    @Override
    public void onStart() {
        // Touch stays enabled until onReset turns it off.
        for (SpriteEntity spriteEntity : spriteEntities) {
            spriteEntity.setTouchEnabled(true);
        }
    }
}
