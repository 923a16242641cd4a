/*
 * Runs a grid question in which the player marks five of nine cells in order with numbered labels.
 * init builds the nine number sprites, lays out five preset numbers in the answer's order, and
 * adds nine clickable placeholders. Each click goes to selectPlaceholder, which either appends the
 * next label or, on a cell already marked, strips that label and every later one. Once five labels
 * are placed, the marked cell numbers in click order are written to the question as its input, and
 * navigation is refreshed.
 */
package com.obmebex.lms.assessment.question.sort.number.grid;

import app.touch.click.OnClickListener;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.assessment.qon.type.customize.AnnotateNumberGridQuestion;
import com.obmebex.lib.assessment.widget.CustomizeLayout;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 格子标数字
 */
public class QuestionSortNumberGridWorld extends QuestionBaseWorld<AnnotateNumberGridQuestion, CustomizeLayout> {

    public static final String TAG = "QuestionAnnotateNumberGridWorld";

    /**
     * Used as both width and height, so each placeholder is a square 136 units on a side.
     */
    public static final int PLACE_HOLDER_LENGTH = 136;
    // 要标数字的九宫格数量
    public static final int NUMBER_SIZE = 9;
    // 预注数字的长度
    public static final int ANNOTATE_SIZE = 5;
    // 数字标注到格子上时,距离格子边框的间距
    public static final int ANNOTATION_MARGIN = 50;
    // 注数字定位框
    public SpriteEntity frame;
    // 数字图片
    public List<SpriteEntity> numberEntities;
    // 标注用的序号图片
    private TextureRegion[] annotationRegions;

    // 点选后得到的数字
    private List<SpriteEntity> annotationEntities;
    // 选择数字的占位框
    private List<PlaceholderEntity> placeholders;
    // 按答案顺序摆放的预置数字
    public EntitySet numberSet;

    // 已选择的占位框
    private Stack<PlaceholderEntity> selectedPlaceholders;


    public QuestionSortNumberGridWorld(JadeAsset asset) {
        super(asset);
        numberEntities = new ArrayList<>();
        annotationRegions = new TextureRegion[ANNOTATE_SIZE];
        annotationEntities = new ArrayList<>();
        placeholders = new ArrayList<>();
        numberSet = new EntitySet();
        selectedPlaceholders = new Stack<>();
    }

    /**
     * Must run after the base init, because it reads the question's answer and looks up the layout
     * entities named "pre_N", "pos_N" and "frame".
     */
    private void createEntities() {
        String groupName = asset.getDirectory() + "/static.txt";
        for (int i = 1; i <= NUMBER_SIZE; i++) {
            // Region "sN" for N from 1 to 9 goes to index N-1, which the answer lookup below
            // relies on.
            SpriteEntity spriteEntity = new SpriteEntity(asset.getRegion(groupName, "s" + i));
            numberEntities.add(spriteEntity);
        }

        Vector2[] grids = new Vector2[ANNOTATE_SIZE];
        for (int i = 0; i < ANNOTATE_SIZE; i++) {
            int next = i + 1;
            grids[i] = findEntity("pre_" + next).getCenterPosition();
            // Label region "fN" is kept at index N-1, so the k-th cell marked gets label k.
            annotationRegions[i] = asset.getRegion(groupName, "f" + next);
        }

        for (int i = 1; i <= NUMBER_SIZE; i++) {
            Vector2 pos = findEntity("pos_" + i).getCenterPosition();
            PlaceholderEntity placeholderEntity = new PlaceholderEntity();
            placeholderEntity.setWidth(PLACE_HOLDER_LENGTH);
            placeholderEntity.setHeight(PLACE_HOLDER_LENGTH);
            placeholderEntity.setPosition(pos);
            // The 1-based cell number is stored here and later copied onto the label, becoming one
            // element of the submitted input.
            placeholderEntity.setUserData(i);
            placeholders.add(placeholderEntity);
            addEntity(placeholderEntity);
            placeholderEntity.addClickListener(new OnClickListener() {
                @Override
                public void onClick(Entity entity) {
                    selectPlaceholder((PlaceholderEntity) entity);
                }
            });
        }

        // Answer values are read as 1-based cell numbers. For example, an answer starting with 7
        // puts sprite s7 on the first preset slot "pre_1".
        List<Integer> answer = question.getAnswer();
        for (int i = 0; i < ANNOTATE_SIZE; i++) {
            // 按答案顺序摆放预置数字
            SpriteEntity se = numberEntities.get(answer.get(i) - 1);
            se.setPosition(grids[i]);
            addEntity(se);
            numberSet.add(se);
            entitySet.add(se);
        }

        // 初始化数字标注框
        frame = (SpriteEntity) findEntity("frame");
        // The frame stays invisible but is added to entitySet, so it still counts toward the
        // bounds computed next.
        frame.setAlpha(0);
        entitySet.add(frame);
        entitySet.updateBounds();
    }

    /**
     * Builds the input from the labels in placement order, each contributing the cell number of
     * the placeholder it sits on.
     */
    private void submitInput() {
        List<Integer> inputs = new ArrayList<>();
        for (SpriteEntity spriteEntity : annotationEntities) {
            inputs.add((Integer) spriteEntity.getUserData());
        }
        question.setInput(inputs);
    }

    @Override
    public void init() {
        super.init();
        // Entities are created before adjustLayout so the layout pass covers the presets,
        // placeholders and frame.
        createEntities();
        adjustLayout();
    }

    @Override
    public void onQuestionEnd() {}

    @Override
    public void clearAnswer() {
        for (SpriteEntity entity : annotationEntities) {
            removeEntity(entity);
            entitySet.remove(entity);
        }
        annotationEntities.clear();
        selectedPlaceholders.clear();
    }

    @Override
    public void onStep() {}

    @Override
    public void showAnswer() {
        // Each answer value selects the placeholder at value-1 through the same click path, so
        // labels appear in answer order.
        List<Integer> answers = question.getAnswer();
        for (Integer annotate : answers) {
            PlaceholderEntity placeholderEntity = placeholders.get(annotate - 1);
            selectPlaceholder(placeholderEntity);
        }
    }

    @Override
    public void enableTouch() {
        for (PlaceholderEntity entity : placeholders) {
            entity.setTouchEnabled(true);
        }
    }

    @Override
    public void disableTouch() {
        for (PlaceholderEntity entity : placeholders) {
            entity.setTouchEnabled(false);
        }
    }

    // 给格子填数字
    private void selectPlaceholder(PlaceholderEntity placeholderEntity) {
        // The label count before this click; it picks the next label region and later tells
        // whether the set was full before a removal.
        int size = annotationEntities.size();
        // 如果该格子未被标注，并且标注未排满，标注新的数字
        if (!selectedPlaceholders.contains(placeholderEntity) && size < ANNOTATE_SIZE) {
            // With two labels already placed, size is 2, so this cell gets region "f3".
            SpriteEntity spriteEntity = new SpriteEntity(annotationRegions[size]);
            // The offset is added to a copy so the placeholder's own position is not changed. A
            // placeholder at (100, 200) puts its label at (150, 250).
            spriteEntity.setPosition(placeholderEntity.getPosition().cpy().add(new Vector2(ANNOTATION_MARGIN, ANNOTATION_MARGIN)));
            addEntity(spriteEntity);
            annotationEntities.add(spriteEntity);
            spriteEntity.setUserData(placeholderEntity.getUserData());
            entitySet.add(spriteEntity);
            selectedPlaceholders.push(placeholderEntity);
            if (annotationEntities.size() == ANNOTATE_SIZE) {
                submitInput();
                updateNavigation();
            }
        } else if (selectedPlaceholders.contains(placeholderEntity)) {
            // 已经标过的再点,后面的数字就要刷掉，并把对应的占位框设未占用
            int index = selectedPlaceholders.indexOf(placeholderEntity);

            // The stack and the label list grow together, so popping once per removed label drops
            // exactly the cells from index onward. With cells 3, 7 and 1 marked, clicking 7 (index
            // 1) removes the labels on 1 and 7 and leaves only 3, and the next click gets label 2.
            for (int i = annotationEntities.size() - 1; i >= index; i--) {
               SpriteEntity removed = annotationEntities.get(i);
               removeEntity(removed);
               entitySet.remove(removed);
               selectedPlaceholders.pop();
               annotationEntities.remove(removed);
            }

            // Input was submitted only when all five were marked, so it is submitted again only
            // when the set was full before this removal.
            if (size == ANNOTATE_SIZE) {
                submitInput();
                updateNavigation();
            }
        }
    }
}
