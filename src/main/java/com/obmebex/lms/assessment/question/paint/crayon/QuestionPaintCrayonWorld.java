/*
 * Builds a colouring question. Four crayons named by the question sit at marked spots. Dropping
 * one on the item animation tints the item's display_1 slot with that crayon's colour and stores
 * the crayon name as the input. init creates the item and its drop box before the crayons, because
 * each crayon's drag handler captures the drop box when it is built. onStep and showAnswer tint
 * the same slot from a stored input or from the question's answer.
 */
package com.obmebex.lms.assessment.question.paint.crayon;

import app.touch.handler.TouchHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.touch.drag.DropBox;
import com.obmebex.lib.assessment.qon.type.PaintCrayonQuestion;
import com.obmebex.lib.assessment.widget.CustomizeLayout;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题世界
 */
public class QuestionPaintCrayonWorld extends QuestionBaseWorld<PaintCrayonQuestion, CustomizeLayout> {

    public static final String TAG = "QuestionChoiceGridWorld";

    /**
     * The question must list at least four crayons, and only the first four are used.
     */
    private static final int CHOICE_COUNT = 4;

    private static final String KEY_DISPLAY = "display";

    private static final String KEY_SELECT = "select";

    private static final String KEY_NAME = "name";

    /**
     * Package-visible so the drop listener and its callbacks can lock and unlock the crayons.
     */
    List<SpriteEntity> choices = new ArrayList<SpriteEntity>();

    SpineAnimationEntity itemAnimation;

    /**
     * Crayon whose drop animation is running, and null at all other times.
     */
    SpriteEntity selectedEntity;

    private String selectedName;

    /**
     * Filled during init, one colour per crayon name, and read by selectColor.
     */
    private Map<String, Color> colorByName = new HashMap<String, Color>();

    private DropBox dropBox;

    public QuestionPaintCrayonWorld(JadeAsset asset) {
        super(asset);
    }

    private void initBackground() {
        List<String> crayons = question.getCrayons();
        TextureRegion[] displayRegions = new TextureRegion[CHOICE_COUNT];
        TextureRegion[] selectRegions = new TextureRegion[CHOICE_COUNT];
        for (int index = 0; index < CHOICE_COUNT; index++) {
            // Images come from the asset directory as display_<name>.png and select_<name>.png.
            // For example, a crayon named red loads display_red.png and select_red.png.
            displayRegions[index] = asset.getRegion(asset.getDirectory() + "/display_" + crayons.get(index) + ".png");
            selectRegions[index] = asset.getRegion(asset.getDirectory() + "/select_" + crayons.get(index) + ".png");
        }

        for (int index = 0; index < CHOICE_COUNT; index++) {
            // Markers crayon1 to crayon4 give the home points.
            Vector2 position = findEntity("crayon" + (index + 1)).getPosition();
            SpriteEntity choice = new SpriteEntity(displayRegions[index]);
            choice.setPosition(position);
            addEntity(choice);

            String crayonName = question.getCrayons().get(index);
            // Each crayon needs an asset value color_<name> in a hex form that Color.valueOf can
            // parse. Otherwise init fails here.
            Color color = Color.valueOf(asset.getValue("color_" + crayonName));
            colorByName.put(crayonName, color);

            choice.setProperty(KEY_NAME, crayonName);
            choice.setProperty(KEY_DISPLAY, displayRegions[index]);
            choice.setProperty(KEY_SELECT, selectRegions[index]);

            // dropBox is already set, because init runs initButtons before initBackground.
            choice.addTouchListener(new DropListener(this, new DropBox[] {dropBox}, choice, position));
            // Second listener on the same crayon: it plays the press and release sounds and shows
            // the select image on press.
            choice.addTouchListener(new TouchHandler() {

                @Override
                public void touchDown(Entity entity, int pointer, float x, float y) {
                    playSound("choice_down");
                    ((SpriteEntity)entity).getSprite().setRegion((TextureRegion) entity.getProperty(KEY_SELECT));
                }

                @Override
                public void touchUp(Entity entity, int pointer, float x, float y) {
                    playSound("choice_up");
                }
            });

            choices.add(choice);
            this.entitySet.add(choice);
        }
    }

    /**
     * Same display_1 update as onStep, but with the cached colour. The name then becomes the
     * question input and updateNavigation runs.
     */
    final void selectColor(String name) {
        Color color = colorByName.get(name);
        // Color.set copies all four channels, so the final alpha comes from the cached colour, not
        // from this 1.
        itemAnimation.getSkeleton().findSlot("display_1").getColor().a = 1;
        itemAnimation.getSkeleton().findSlot("display_1").getColor().set(color);
        this.selectedName = name;
        question.setInput(name);
        updateNavigation();
    }

    private void initButtons() {
        Vector2 item = findEntity("item").getPosition();
        itemAnimation = new SpineAnimationEntity(asset.getSpine(asset.getDirectory() + "/" + question.getItem() + ".skel"));
        itemAnimation.setPosition(item);
        // The slot starts fully transparent, so the item stays uncoloured until a crayon is
        // dropped.
        itemAnimation.getSkeleton().findSlot("display_1").getColor().a = 0;
        itemAnimation.play("item");
        addEntity(itemAnimation);
        // The item animation is the only drop target for every crayon.
        dropBox = new DropBox(itemAnimation);
        entitySet.add(itemAnimation);
    }

    @Override
    public void init() {
        super.init();
        initButtons();
        initBackground();
    }

    @Override
    public void slideToNextQuestion() {
        // The crayon may still be faded out from its drop animation, so it is made visible before
        // moving on.
        if (selectedEntity != null) {
            selectedEntity.setVisibility(1);
        }
        super.slideToNextQuestion();
    }

    @Override
    public void onStep() {
        // Reapplies a stored input without updateNavigation. A null input leaves the item as
        // initialized.
        String answer = question.getInput();
        if (answer != null) {
            selectedName = answer;
            itemAnimation.getSkeleton().findSlot("display_1").getColor().a = 1;
            itemAnimation.getSkeleton().findSlot("display_1").getColor().set(Color.valueOf(asset.getValue("color_" + answer)));
        }
    }

    @Override
    public void showAnswer() {
        itemAnimation.getSkeleton().findSlot("display_1").getColor().a = 1;
        // The question's answer is read as a crayon name, and its colour is looked up from the
        // asset rather than the cache.
        itemAnimation.getSkeleton().findSlot("display_1").getColor().set(Color.valueOf(asset.getValue("color_" + question.getAnswer())));
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void enableTouch() {
        // Only the crayons are toggled, and the item animation is left as is.
        for (SpriteEntity entity : choices) {
            entity.setTouchEnabled(true);
        }
    }

    @Override
    public void disableTouch() {
        for (SpriteEntity entity : choices) {
            entity.setTouchEnabled(false);
        }
    }
}
