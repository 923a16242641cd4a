/*
 * Lets the learner mark up to five of nine numbered tiles in order, draws a numbered ring over
 * each pick, and stores the picks as the question's input. initBackground, run on each onEnter,
 * makes nine digit sprites and five ring textures. It also adds nine clickable placeholders
 * carrying tile numbers 1 to 9 and puts the five answer digits in the pre_ slots. toggleSelection
 * keeps the ring list and the placeholder stack the same length and in the same order, and
 * rewrites the input through initButtons after each change. onStep replays a review input and
 * onPause replays the answer through the same toggles, while onStart and onReset turn placeholder
 * touch off and on.
 */
package com.obmebex.lms.assessment.question.annotate.number.grid;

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
 * 数字排序
 */
public class QuestionAnnotateNumberGridWorld extends QuestionBaseWorld<AnnotateNumberGridQuestion, CustomizeLayout> {

    public static final String TAG = QuestionAnnotateNumberGridWorld.class.getSimpleName();

    /**
     * Side length of each square click area.
     */
    public static final int PLACE_HOLDER_LENGTH = 136;
    public static final int NUMBER_SIZE = 9;
    public static final int ANNOTATE_SIZE = 5;
    /**
     * Added to both x and y of a placeholder's position to place its ring.
     */
    public static final int ANNOTATION_MARGIN = 50;

    // 用于存储所有数字实体
    public List<SpriteEntity> numberEntities = new ArrayList<SpriteEntity>();
    // 用于存储不同层的圈
    private TextureRegion[] frameTextures = new TextureRegion[ANNOTATE_SIZE];

    /**
     * Taken from the layout by the id "frame" and hidden with alpha 0 when built.
     */
    public SpriteEntity frameEntity;
    // 已经选择的数字
    private List<SpriteEntity> selectedEntities = new ArrayList<SpriteEntity>();
    /**
     * Indexed by tile number minus one, so onStep and onPause map number n to get(n - 1).
     */
    private List<PlaceholderEntity> placeholderEntities = new ArrayList<PlaceholderEntity>();
    public EntitySet answerEntities = new EntitySet();
    /**
     * Placeholders in the order they were picked; entry i belongs to ring i in selectedEntities,
     * which removal relies on.
     */
    private Stack<PlaceholderEntity> selectionStack = new Stack<PlaceholderEntity>();
    /**
     * The same list is cleared and refilled on every change, then passed to question.setInput.
     */
    private List<Integer> selectedNumbers = new ArrayList<Integer>();

    public QuestionAnnotateNumberGridWorld(final JadeAsset jadeObjects) {
        super(jadeObjects);
    }

    private void initBackground() {
        String path = asset.getDirectory() + "/static.txt";

        // 加载数字
        for (int i = 0; i < NUMBER_SIZE; i++) {
            // Regions s1 to s9, so index k holds the sprite for digit k + 1.
            TextureRegion digitTexture = asset.getRegion(path, "s" + (i + 1));
            SpriteEntity digitEntity = new SpriteEntity(digitTexture);
            numberEntities.add(digitEntity);
        }
        Vector2[] positions = new Vector2[ANNOTATE_SIZE];

        // 加载占位框
        for (int i = 0; i < ANNOTATE_SIZE; i++) {
            // The k-th pick uses ring texture f(k + 1); slot positions come from the layout
            // entities pre_1 to pre_5.
            positions[i] = findEntity("pre_" + (i + 1)).getPosition();
            frameTextures[i] = asset.getRegion(path,
                    "f" + (i + 1));
        }

        // 加载可选择按钮
        for (int i = 0; i < NUMBER_SIZE; i++) {
            Vector2 position = findEntity("pos_" + (i + 1)).getPosition();
            PlaceholderEntity placeholderEntity = new PlaceholderEntity();
            placeholderEntity.setWidth(PLACE_HOLDER_LENGTH);
            placeholderEntity.setHeight(PLACE_HOLDER_LENGTH);
            placeholderEntity.setPosition(position);
            // The tile number 1 to 9 is copied to the ring and read back by initButtons as the
            // input.
            placeholderEntity.setUserData(i + 1);
            placeholderEntities.add(placeholderEntity);
            addEntity(placeholderEntity);
            placeholderEntity.addClickListener(new OnClickListener() {
                @Override
                public void onClick(Entity entity) {
                    toggleSelection((PlaceholderEntity) entity);
                }
            });
        }

        List<Integer> answer = question.getAnswer();

        // 加载答案
        for (int i = 0; i < ANNOTATE_SIZE; i++) {
            // Answer values are 1-based; an answer starting with 3 puts numberEntities.get(2), the
            // s3 sprite, at pre_1. The answer needs at least five entries, each from 1 to 9, or
            // get throws.
            SpriteEntity entity = numberEntities.get(answer.get(i)  - 1);
            entity.setPosition(positions[i]);
            addEntity(entity);
            answerEntities.add(entity);
            entitySet.add(entity);
        }

        // 加载框
        frameEntity = (SpriteEntity) findEntity("frame");
        frameEntity.setAlpha(0);
        entitySet.add(frameEntity);
        // The bounds cover the answer digits and the frame, since rings are added only after this
        // call.
        entitySet.updateBounds();
    }

    /**
     * Rebuilds the input from the rings' tile numbers in pick order; picking tile 7 and then tile
     * 2 gives [7, 2].
     */
    private void initButtons() {
        selectedNumbers.clear();
        for (SpriteEntity entity : selectedEntities) {
            selectedNumbers.add((Integer) entity.getUserData());
        }
        question.setInput(selectedNumbers);
    }

    @Override
    public void onEnter() {
        super.onEnter();

        initBackground();
        adjustLayout();
    }

    @Override
    public void onFinish() {
        // Only rings are removed and both selection lists cleared; placeholders and answer digits
        // stay.
        for (SpriteEntity entity : selectedEntities) {
            removeEntity(entity);
            entitySet.remove(entity);
        }
        selectedEntities.clear();
        selectionStack.clear();
    }

    @Override
    public void onStep() {
        // Each recorded number is clicked again, so rings are rebuilt in the recorded order.
        List<Integer> answer = reviewQuestion.getInput();
        for (Integer num : answer) {
            toggleSelection(placeholderEntities.get(num - 1));
        }
    }

    @Override
    public void onPause() {
        List<Integer> answer = question.getAnswer();
        for (Integer num : answer) {
            toggleSelection(placeholderEntities.get(num - 1));
        }
    }

    @Override
    public void onReset() {
        for (PlaceholderEntity placeholderEntity : placeholderEntities) {
            placeholderEntity.setTouchEnabled(true);
        }
    }

    @Override
    public void onStart() {
        for (PlaceholderEntity placeholderEntity : placeholderEntities) {
            placeholderEntity.setTouchEnabled(false);
        }
    }

    private void toggleSelection(final  PlaceholderEntity entity) {
        // Count before this click; it chooses the next ring texture and, on removal, shows whether
        // the selection was full.
        int annotation = selectedEntities.size();

        // A new pick needs an unpicked tile and fewer than five picks; any other click on an
        // unpicked tile does nothing.
        if (!selectionStack.contains(entity) && annotation < ANNOTATE_SIZE) {
            SpriteEntity selectedEntity = new SpriteEntity(frameTextures[annotation]);
            // cpy leaves the placeholder's own position unchanged; a placeholder at (100, 200)
            // gets its ring at (150, 250).
            selectedEntity.setPosition(entity.getPosition().cpy().add(new Vector2(ANNOTATION_MARGIN, ANNOTATION_MARGIN)));
            addEntity(selectedEntity);
            selectedEntities.add(selectedEntity);
            selectedEntity.setUserData(entity.getUserData());
            entitySet.add(selectedEntity);
            selectionStack.push(entity);
            initButtons();
            if (selectedEntities.size() == ANNOTATE_SIZE) {
                updateNavigation();
            }
        } else if (selectionStack.contains(entity)) {
            // Since stack and ring list share one order, this is the clicked tile's place in the
            // pick order.
            int index = selectionStack.indexOf(entity);
            // Works back from the last pick, so each pop removes the top entry that matches the
            // ring. With picks 4, 9 and 1, clicking 9 (index 1) removes the rings for 1 and 9 and
            // leaves [4].
            for (int i = selectedEntities.size() - 1; i >= index; i--) {
                SpriteEntity selectedEntity1 = selectedEntities.get(i);
                removeEntity(selectedEntity1);
                entitySet.remove(selectedEntity1);
                selectionStack.pop();
                selectedEntities.remove(selectedEntity1);
            }
            initButtons();
            // Navigation updates on leaving the full state, whichever mark was clicked.
            if (annotation == ANNOTATE_SIZE) {
                updateNavigation();
            }
        }
    }

    @Override
    public void onQuestionEnd() {

    }

}
