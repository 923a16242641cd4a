/*
 * Builds a painting question in which the learner selects a palette swatch to pick a color and
 * then touches a numbered region of one item animation to paint it. onChoiceTouch records the
 * selected color and name and moves the select marker onto the swatch. checkAnswerSlot runs on
 * touch up over the item; it paints the hit region's display slot and writes the name into
 * answerNames at that region's position, then copies the array into the question input. onStep
 * repaints the regions from the saved input.
 */
package com.obmebex.lms.assessment.question.paint.palette;

import app.touch.handler.TouchHandler;

import com.obmebex.gdx.touch.EntityTouchListener;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.assessment.qon.type.PaintPaletteQuestion;
import com.obmebex.lib.assessment.widget.CustomizeLayout;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 与QuestionPaintMultiWorld不同, 颜色选择后点选到物体上的效果
 */
public class QuestionPaintPaletteWorld extends QuestionBaseWorld<PaintPaletteQuestion, CustomizeLayout> {
    public final static String TAG = "QuestionChoiceGridWorld";

    /**
     * Each name is both the suffix of a layout entity, palette_<name>, and the suffix of the asset
     * value color_<name> that holds its hex color.
     */
    private static final String[] PALETTE_COLORS = {"red", "orange", "green", "yellow", "pink", "purple"};
    private static final String KEY_NAME = "name";
    private static final String KEY_COLOR = "color";

    private SpineAnimationEntity paletteAnimation;
    private String[] answerNames;
    private SpriteEntity selectMarker;
    /**
     * This field and selectedName stay null until a swatch is chosen, and checkAnswerSlot ignores
     * touches until then.
     */
    private Color selectedColor;
    private String selectedName;
    private List<SpriteEntity> choiceEntities = new ArrayList<SpriteEntity>();

    public QuestionPaintPaletteWorld(JadeAsset asset) {
        super(asset);
    }

    /**
     * The regions tested are named "1" up to the answer count, because i is incremented before
     * use. slotToChange keeps that 1-based number, and the last hit wins. With three answers and a
     * touch on region "2", display_2 is painted and answerNames[1] is set. A touch that hits no
     * region changes nothing.
     */
    private void checkAnswerSlot(float x, float y) {
        if (selectedColor != null) {
            int slotToChange = -1;

            int total = question.getAnswer().size();
            for (int i = 0; i < total; ) {
                String slot = String.valueOf(++i);
                if (paletteAnimation.hitTest(slot, x, y)) {
                    slotToChange = i;
                }
            }

            if (slotToChange != -1) {
                String slot = "display_" + slotToChange;
                paletteAnimation.getSkeleton().findSlot(slot).getColor().a = 1;
                paletteAnimation.getSkeleton().findSlot(slot).getColor().set(selectedColor);
                answerNames[slotToChange - 1] = selectedName;
                question.setInput(new ArrayList(Arrays.asList(answerNames)));
                updateNavigation();
            }
        }
    }

    private void initButtons() {
        Vector2 pos = findEntity("item").getCenterPosition();
        paletteAnimation = new SpineAnimationEntity(asset.getSpine(asset.getDirectory() + "/" + question.getItem() + ".skel"));
        paletteAnimation.setPosition(pos);
        paletteAnimation.getSkeleton().findSlot("display_1").getColor().a = 0;
        addEntity(paletteAnimation);

        paletteAnimation.addTouchListener(new TouchHandler() {
            @Override
            public void touchUp(Entity entity, int pointer, float x, float y) {
                // Painting happens on release, and the touch position is passed through to the
                // region hit test.
                checkAnswerSlot(x, y);
            }

            @Override
            public void touchDown(Entity entity, int pointer, float x, float y) {
            }
        });

        entitySet.add(paletteAnimation);
        entitySet.add(findEntity("palette"));
    }

    @Override
    public void init() {
        super.init();

        // initBackground creates answerNames, which checkAnswerSlot and onStep both write
        // into.
        initButtons();
        initBackground();

        adjustLayout();
    }

    @Override
    public void onQuestionEnd() {
        super.onQuestionEnd();

        // The marker is added to entitySet only when the question ends, after the base class has
        // run.
        entitySet.add(selectMarker);
    }

    /**
     * 初始化调色板的颜色选项
     */
    public void initBackground() {
        for (int i = 0; i < PALETTE_COLORS.length; i++) {
            String name = PALETTE_COLORS[i];
            SpriteEntity palette = (SpriteEntity) findEntity("palette_" + name);
            palette.setProperty(KEY_NAME, name);
            // The color is parsed once here and kept on the swatch for onChoiceTouch to read.
            palette.setProperty(KEY_COLOR, Color.valueOf(asset.getValue("color_" + name)));
            palette.addTouchListener(new EntityTouchListener() {
                @Override
                public void onTouch(Entity e, int pointer, float x, float y) {
                    onChoiceTouch((SpriteEntity) e, pointer);
                }
            });
            choiceEntities.add(palette);
            entitySet.add(palette);
        }

        selectMarker = (SpriteEntity) findEntity("select");
        selectMarker.setVisibility(1);
        // Sized to the answer count, the same bound checkAnswerSlot uses for region numbers, so
        // slotToChange minus one fits within it.
        answerNames = new String[question.getAnswer().size()];
    }

    @Override
    public void showAnswer() {
        List<String> names = question.getAnswer();

        // Paints region i+1 with answer i; answerNames and the input are left as they are.
        for (int i = 0; i < names.size(); ) {
            String slot = "display_" + (i + 1);
            String name = names.get(i);
            paletteAnimation.getSkeleton().findSlot(slot).getColor().a = 1;
            paletteAnimation.getSkeleton().findSlot(slot).getColor().set(Color.valueOf(asset.getValue("color_" + name)));
            i++;
        }
    }

    @Override
    public void clearAnswer() {
    }

    @Override
    public void enableInput() {
        for (SpriteEntity choice : choiceEntities) {
            choice.setTouchEnabled(true);
        }
    }

    @Override
    public void disableInput() {
        for (SpriteEntity choice : choiceEntities) {
            choice.setTouchEnabled(false);
        }
    }

    /**
     * Null input entries are skipped, so unpainted regions keep their current look; the input must
     * not be longer than answerNames, or the write to answerNames fails.
     */
    @Override
    public void onStep() {
        // 颜色槽填上学生之前选好的颜色
        for (int i = 0; i < question.getInput().size(); ) {
            String slot = "display_" + (i + 1);
            String name = question.getInput().get(i);
            if (name != null) {
                answerNames[i] = name;
                paletteAnimation.getSkeleton().findSlot(slot).getColor().a = 1;
                paletteAnimation.getSkeleton().findSlot(slot).getColor().set(Color.valueOf(asset.getValue("color_" + name)));
            }
            i++;
        }
    }

    /**
     * A pointer value of 1 only plays the press sound. A value of 3 moves the marker onto the
     * swatch and makes its color and name the current selection. Any other value does nothing.
     */
    private void onChoiceTouch(SpriteEntity choice, int pointer) {
        if (pointer == 1) {
            playSound("choice_down");
        }

        if (pointer == 3) {
            selectMarker.setVisibility(0);
            selectMarker.setCenterPosition(choice.getCenterPosition());
            selectedColor = (Color) choice.getProperty(KEY_COLOR);
            selectedName = (String) choice.getProperty(KEY_NAME);
            playSound("choice_up");
        }
    }

}
