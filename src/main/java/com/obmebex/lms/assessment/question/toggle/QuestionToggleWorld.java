/*
 * Runs a toggle question where each frame layout holds several choice entities and a button laid
 * over it cycles which one is visible. Pressing a button lifts the visible choice. Releasing it
 * fades that choice out, fades the next one in, and writes the selected ids, in layout order, as
 * the question's input. showInput and showAnswer rebuild the visible state by matching entity ids
 * against the input or answer entry at each button's layout index. ChoiceGroup holds the
 * per-layout state that all of these share.
 */
package com.obmebex.lms.assessment.question.toggle;

import com.obmebex.gdx.graphics.PatchTexture;
import engine.framework.core.anim.tween.TweenGroup;
import common.base.core.motion.tween.TweenManager;
import engine.framework.core.anim.tween.property.AlphaTween;
import core.lib.gdx.animation.tween.move.MoveTween;
import app.touch.handler.TouchHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.qon.type.ToggleQuestion;
import com.obmebex.lib.assessment.widget.toggle.ToggleLayout;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionToggleWorld extends QuestionBaseWorld<ToggleQuestion, ToggleLayout> {

    public static final String TAG = "QuestionToggleWorld";
    /**
     * Property key under which liftChoice stores a choice's position before lifting it;
     * advanceChoice reads it back as the spot to settle on.
     */
    public static final String VIEW_STATE_ORIGINAL_POSITION = "view.org.position";
    public static final int TRANSLATE_OFFSET = 5;

    public static final float EFFECT_DURATION = 0.2f;

    /**
     * Finds the group for a touched button; HashMap order is undefined, so nothing that needs
     * layout order iterates this map.
     */
    private Map<ButtonEntity, ChoiceGroup> groupsByButton;
    /**
     * Same groups in frame layout order, so initButtons builds input entries whose positions match
     * each button's layout index.
     */
    private List<ChoiceGroup> groups;

    /**
     * Per-layout state: the layout's child entities and the index of the one currently shown,
     * which starts at 0 by field default.
     */
    private class ChoiceGroup {
        List<Entity> entities;
        int selectedIndex;
    }

    public QuestionToggleWorld(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        adjustLayout();
        initBackground();
    }

    @Override
    public void onReset() {

    }

    @Override
    public void updateNavigation() {
        // Cancels any running lift or swap tweens on every choice before the base navigation
        // update.
        for (ChoiceGroup group : groupsByButton.values()) {
            for (Entity entity : group.entities) {
                TweenManager.getInstance().remove(entity);
            }
        }
        super.updateNavigation();
    }

    @Override
    public void onQuestionEnd() {
        super.onQuestionEnd();
    }

    @Override
    public void showInput() {
        // Shows, in each group, the entity whose id equals the input entry at the button's layout
        // index and records it as selected; if no id matches, every entity in that group stays
        // hidden and selectedIndex keeps its old value.
        for (ButtonEntity button : groupsByButton.keySet()) {
            int layoutIndex = (int) button.getUserData();
            ChoiceGroup group = groupsByButton.get(button);
            if (GameConfig.DEBUG) {
                Gdx.app.log(TAG, "input, " + question.getInput().get(layoutIndex));
            }
            for (int i = 0; i < group.entities.size(); i++) {
                Entity entity = group.entities.get(i);
                if (entity.getId().equals(question.getInput().get(layoutIndex))) {
                    if (GameConfig.DEBUG) {
                        Gdx.app.log(TAG, "matched, " + entity.getId());
                    }
                    entity.setAlpha(1.0f);
                    group.selectedIndex = i;
                } else {
                    entity.setAlpha(0.0f);
                }
            }
        }
    }

    public void initBackground() {
        // Builds one ChoiceGroup per frame layout; there must be at least as many buttons as frame
        // layouts, and each layout needs at least one child because child 0 is shown at start.
        groupsByButton = new HashMap<ButtonEntity, ChoiceGroup>();
        groups = new ArrayList<ChoiceGroup>();
        FrameLayout[] frameLayouts = layout.getLayouts();
        ButtonEntity[] buttons = layout.getButtons();
        for (int i = 0; i < frameLayouts.length; i++) {
            FrameLayout frameLayout = frameLayouts[i];
            if (GameConfig.DEBUG) {
                Gdx.app.log(TAG, "layout name, " + frameLayout.getId());
            }
            ButtonEntity button = buttons[i];
            setupButton(button, frameLayout);
            // showInput and showAnswer use this layout index to pick the matching input or answer
            // entry.
            button.setUserData(i);
            // Touch-down lifts the current choice and saves its position; the touch-up swap relies
            // on that saved position.
            button.addTouchListener(new TouchHandler() {
                @Override
                public void touchDown(Entity entity, int pointer, float x, float y) {
                    liftChoice((ButtonEntity) entity);
                }

                @Override
                public void touchUp(Entity entity, int pointer, float x, float y) {
                    advanceChoice((ButtonEntity) entity);
                }
            });
            List<Entity> entities = frameLayout.getChildren();
            for (Entity entity : entities) {
                if (GameConfig.DEBUG) {
                    Gdx.app.log(TAG, entity.getId());
                }
                // Every child starts hidden, with its starting position kept as user data.
                entity.setAlpha(0.0f);
                entity.setUserData(entity.getPosition());
            }
            // 初始化时设置透明度为1，进行显示
            entities.get(0).setAlpha(1.0f);
            ChoiceGroup group = new ChoiceGroup();
            group.entities = entities;
            groupsByButton.put(button, group);
            groups.add(group);
        }
        entitySet.updateBounds();

    }

    @Override
    public void showAnswer() {
        // Uses the same id matching as showInput but against the answer list, and leaves
        // selectedIndex untouched, so a later press continues from the last chosen entity.
        for (ButtonEntity button : groupsByButton.keySet()) {
            int layoutIndex = (int) button.getUserData();
            ChoiceGroup group = groupsByButton.get(button);
            for (Entity entity : group.entities) {
                if (entity.getId().equals(question.getAnswer().get(layoutIndex))) {
                    entity.setAlpha(1.0f);
                } else {
                    entity.setAlpha(0.0f);
                }
            }
        }

    }

    @Override
    public void disableInput() {
        for (ButtonEntity button : groupsByButton.keySet()) {
            button.setTouchEnabled(false);
        }
    }

    @Override
    public void enableInput() {
        for (ButtonEntity button : groupsByButton.keySet()) {
            button.setTouchEnabled(true);
        }
    }

    /**
     * 设置按钮的纹理
     */
    private ButtonEntity setupButton(ButtonEntity button, FrameLayout frameLayout) {
        // Normal and hot textures are loaded from the asset directory using the layout's image
        // name, the hot one with a _hot suffix; the button ends up at the frame layout's position.
        String question_type = layout.getImageName();
        PatchTexture normalImage = new PatchTexture(
                asset.getRegion(asset.getDirectory() + "/" + question_type + ".png"), 30);
        PatchTexture hotImage = new PatchTexture(
                asset.getRegion(asset.getDirectory() + "/" + question_type + "_hot.png"), 30);
        button.setNormalImage(normalImage);
        button.setHotImage(hotImage);

        float size = Math.max(frameLayout.getWidth(), frameLayout.getHeight());

        button.setX(size + layout.getMargin());
        button.setY(size + layout.getMargin());

        button.setPosition(frameLayout.getPosition());
        return button;
    }

    private void advanceChoice(ButtonEntity button) {
        playSound("choice_up");
        ChoiceGroup group = groupsByButton.get(button);
        // 从最后一个切换时回到下标1，下标0只在初始化时显示
        int nextIndex = (group.selectedIndex == group.entities.size() - 1)
                ? 1
                : group.selectedIndex + 1;
        Entity oldSelected = group.entities.get(group.selectedIndex);
        Entity newSelected = group.entities.get(nextIndex);

        // liftChoice saved this position on touch-down, before the lift offset was applied.
        Vector2 origin = (Vector2) oldSelected.getProperty(VIEW_STATE_ORIGINAL_POSITION);
        // Running tweens on both entities are cancelled so the new tweens do not compete with
        // older ones.
        TweenManager.getInstance().remove(oldSelected);
        TweenManager.getInstance().remove(newSelected);

        // 上一个
        new TweenGroup()
                .add(new MoveTween(oldSelected).moveTo(origin).setDuration(EFFECT_DURATION))
                .add(new AlphaTween(oldSelected).alpha(0.0f).setDuration(EFFECT_DURATION)).start();

        // The incoming choice starts at the outgoing one's current, lifted position and settles
        // centred on the saved origin: with widths 100 and 60, x ends at origin.x + 50 - 30 =
        // origin.x + 20.
        newSelected.setPosition(oldSelected.getPosition());
        new TweenGroup()
                .add(new MoveTween(newSelected).moveTo(origin.x + oldSelected.getWidth() / 2f
                        - newSelected.getWidth() / 2f,
                        origin.y + oldSelected.getHeight() / 2f - newSelected.getHeight() / 2f)
                        .setDuration(EFFECT_DURATION))
                .add(new AlphaTween(newSelected).alpha(1.0f).setDuration(EFFECT_DURATION)).start();

        // 下一个
        group.selectedIndex = nextIndex;
        // The base navigation update is called directly because this class's override would cancel
        // the swap tweens just started.
        initButtons();
        super.updateNavigation();
    }

    /**
     * 保存答案的方法
     */
    private void initButtons() {
        // One id per group, in frame layout order, giving each layout's selected entity as the
        // question's input.
        List<String> inputArray = new ArrayList<String>();
        for (ChoiceGroup group : groups) {
            inputArray.add(group.entities.get(group.selectedIndex).getId());
        }
        question.setInput(inputArray);
    }

    private void liftChoice(ButtonEntity button) {
        playSound("choice_down");
        ChoiceGroup group = groupsByButton.get(button);
        Entity entity = groupsByButton.get(button).entities.get(group.selectedIndex);
        TweenManager.getInstance().remove(entity);
        // cpy keeps the saved origin from changing as the entity moves.
        entity.setProperty(VIEW_STATE_ORIGINAL_POSITION, entity.getPosition().cpy());
        // Starts the lift tween, flagged relative, toward a point TRANSLATE_OFFSET above the
        // current y.
        new MoveTween(entity).moveTo(entity.getX(), entity.getY() + TRANSLATE_OFFSET)
                .setDuration(EFFECT_DURATION).relative(true).start();
    }

}
