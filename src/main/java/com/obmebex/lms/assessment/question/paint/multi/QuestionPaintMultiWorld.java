/*
 * Builds a painting question with three item animations and three crayons that are dragged onto
 * them. Each drop, handled by PaintDropListener, calls placeAnswer. placeAnswer tints the item's
 * display_1 slot with the crayon's color, stores the crayon name at that item's index and pushes
 * the whole list into the question input. init must run initButtons before initBackground, because
 * every crayon's drop handler is given the dropBoxes array that initButtons fills.
 */
package com.obmebex.lms.assessment.question.paint.multi;

import app.touch.handler.TouchHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.touch.drag.DropBox;
import com.obmebex.lib.assessment.qon.type.PaintMultiQuestion;
import com.obmebex.lib.assessment.widget.CustomizeLayout;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 涂色题题型, 选择颜色并拖放到物体上
 */
public class QuestionPaintMultiWorld extends QuestionBaseWorld<PaintMultiQuestion, CustomizeLayout> {
    public final static String TAG = QuestionPaintMultiWorld.class.getSimpleName();

    /**
     * The layout must contain item1..item3 and crayon1..crayon3. question.getCrayons() needs at
     * least three entries, or get(i) throws.
     */
    private static final int CHOICE_COUNT = 3;
    private static final String KEY_NAME = "name";
    private static final String KEY_DISPLAY = "display";
    private static final String KEY_SELECT = "select";
    private static final String KEY_INDEX = "index";
    private static final String KEY_ITEM = "item";

    /**
     * Package-visible because PaintDropListener and ChoiceReenableListener switch touch on and off
     * for all crayons through it.
     */
    List<SpriteEntity> choiceEntities = new ArrayList<SpriteEntity>();

    /**
     * Maps each crayon name to its parsed color; initBackground fills it and placeAnswer reads it.
     */
    private Map<String, Color> colorByName = new HashMap<String, Color>();
    /**
     * One entry per item, indexed by the item's index property; an entry stays null until that
     * item is painted, and the same crayon name may appear more than once.
     */
    private String[] answerNames;

    // 拖放相关
    private List<SpineAnimationEntity> itemAnimations;
    private DropBox[] dropBoxes;

    public QuestionPaintMultiWorld(JadeAsset asset) {
        super(asset);
    }

    private void initButtons() {
        dropBoxes = new DropBox[CHOICE_COUNT];
        itemAnimations = new ArrayList<SpineAnimationEntity>();

        for (int i = 0; i < CHOICE_COUNT; i++) {
            Vector2 pos = findEntity(KEY_ITEM + (i + 1)).getCenterPosition();
            // Every item loads the same skeleton, named by question.getItem(); its display_1 slot
            // starts transparent and becomes visible only in placeAnswer or showAnswer.
            SpineAnimationEntity anim = new SpineAnimationEntity(asset.getSpine(asset.getDirectory() + "/" + question.getItem() + ".skel"));
            anim.setPosition(pos);
            anim.getSkeleton().findSlot("display_1").getColor().a = 0;
            // The index tags the item so placeAnswer knows which answerNames entry to write.
            anim.setProperty(KEY_INDEX, i);
            addEntity(anim);
            dropBoxes[i] = new DropBox(anim);
            dropBoxes[i].setProperty(KEY_ITEM, anim);
            itemAnimations.add(anim);
            entitySet.add(anim);
        }

        answerNames = new String[CHOICE_COUNT];
    }

    @Override
    public void init() {
        super.init();

        initButtons();
        initBackground();
    }

    /**
     * 初始化可拖动的颜色选项
     */
    public void initBackground() {
        List<String> selects = question.getCrayons();

        TextureRegion[] displays = new TextureRegion[CHOICE_COUNT + 1];
        TextureRegion[] selectRegions = new TextureRegion[CHOICE_COUNT + 1];
        for (int i = 0; i < CHOICE_COUNT; i++) {
            // Texture names come from the crayon name: for a crayon "red" they are display_red.png
            // and select_red.png in the asset directory.
            displays[i] = asset.getRegion(asset.getDirectory() + "/" + KEY_DISPLAY + "_" + selects.get(i) + ".png");
            selectRegions[i] = asset.getRegion(asset.getDirectory() + "/" + KEY_SELECT + "_" + selects.get(i) + ".png");
        }

        for (int i = 0; i < CHOICE_COUNT; i++) {
            Vector2 pos = findEntity("crayon" + (i + 1)).getCenterPosition();
            SpriteEntity crayon = new SpriteEntity(displays[i]);
            crayon.setCenterPosition(pos);
            addEntity(crayon);

            String name = question.getCrayons().get(i);
            // The asset value under color_<name> is parsed by libGDX Color.valueOf as a hex color
            // string.
            Color color = Color.valueOf(asset.getValue("color_" + name));
            colorByName.put(name, color);

            crayon.setProperty(KEY_NAME, name);
            crayon.setProperty(KEY_DISPLAY, displays[i]);
            crayon.setProperty(KEY_SELECT, selectRegions[i]);
            // Each crayon gets its own drop handler carrying its own slot center, so a miss or a
            // finished drop returns it to the right place.
            crayon.addTouchListener(new PaintDropListener(this, dropBoxes, pos));
            crayon.addTouchListener(new TouchHandler() {
                @Override
                public void touchDown(Entity entity, int pointer, float x, float y) {
                    playSound("choice_down");
                    SpriteEntity sprite = (SpriteEntity) entity;
                    // Swaps in the "select" texture while the crayon is held. onDropFailed and
                    // DropTweenListener put the "display" texture back.
                    sprite.getSprite().setRegion((TextureRegion) entity.getProperty(KEY_SELECT));
                }

                @Override
                public void touchUp(Entity entity, int pointer, float x, float y) {
                    playSound("choice_up");
                }
            });
            choiceEntities.add(crayon);
            entitySet.add(crayon);
        }
    }

    @Override
    public void showAnswer() {
        List<String> names = question.getAnswer();

        // Colors item i with answer entry i, so the answer list needs an entry for each item;
        // unlike placeAnswer it leaves answerNames and the input untouched.
        for (int i = 0; i < itemAnimations.size(); i++) {
            SpineAnimationEntity anim = itemAnimations.get(i);
            anim.getSkeleton().findSlot("display_1").getColor().a = 1;
            anim.getSkeleton().findSlot("display_1").getColor().set(Color.valueOf(asset.getValue("color_" + names.get(i))));
        }
    }

    @Override
    public void clearAnswer() {
    }

    @Override
    public void enableInput() {
        // Only the crayons take input; the items are drop targets and are not switched.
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

    @Override
    public void onStep() {
    }

    /**
     * Painting an item again overwrites both its color and its answerNames entry. The input is a
     * new list built from answerNames on each call, so after painting only the second item with
     * "blue" it is [null, "blue", null].
     */
    void placeAnswer(SpineAnimationEntity animation, String name) {
        Color color = colorByName.get(name);
        animation.getSkeleton().findSlot("display_1").getColor().a = 1;
        animation.getSkeleton().findSlot("display_1").getColor().set(color);
        answerNames[(Integer) animation.getProperty(KEY_INDEX)] = name;
        question.setInput(new ArrayList(Arrays.asList(answerNames)));
        updateNavigation();
    }

}
