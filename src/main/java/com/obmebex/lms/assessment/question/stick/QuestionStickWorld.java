/*
 * Builds and runs the stick puzzle board. loadSticks turns parsed stick records into slot,
 * draggable and fixed sprites placed around their common center; bindSounds fills the box with
 * hidden sticks; initPolygons wraps each board draggable in a drag pair entity. That order
 * matters, since the later steps use the texture path, slots and box that the earlier ones set.
 * Pair entities report moves back through onPairAdded, onPairRemoved, onPairAttached and
 * removeFromStack, which keep the free-slot set and the box stack in step. The board is read as
 * one 0/1 digit per stick, saved as input, and restored or answered by settling sticks to match.
 */
package com.obmebex.lms.assessment.question.stick;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Polygon;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.LevelListEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.assessment.qon.type.customize.StickQuestion;
import com.obmebex.lib.assessment.widget.CustomizeLayout;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.question.stick.data.StickData;
import com.obmebex.lms.assessment.question.stick.data.StickParser;
import com.obmebex.lms.assessment.question.stick.entity.StickDragPairEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public class QuestionStickWorld extends QuestionBaseWorld<StickQuestion, CustomizeLayout> {

    public static final String TAG = "QuestionStickWorld";

    public static final int Z_ORDER_EMPTY = 10;
    public static final int Z_ORDER_NORMAL = 11;

    /**
     * Most sticks the box may hold; a drag pair entity will not return a stick to the box once
     * pairStack reaches this size.
     */
    public static final int BOX_STICK_LIMIT = 4;

    /**
     * Sticks currently in the box, with the last one returned on top; settleAccordingToRightAnswer
     * takes sticks from the top first.
     */
    public Stack<StickDragPairEntity> pairStack;

    /**
     * One entry per parsed stick, indexed as in the data; holds the empty slot sprite for types 0
     * and 1 and stays null for fixed sticks.
     */
    private Entity[] slots;

    private List<SpriteEntity> draggables;

    /**
     * Center of the bounding box of all stick positions, subtracted from each stick's position so
     * the layout sits around the panel's center.
     */
    private float centerX, centerY;

    /**
     * Slots with no stick on them that a dragged stick may settle onto; it starts with the type 0
     * slots only.
     */
    private Set<Entity> availablePairs = new HashSet<Entity>();

    /**
     * Every drag pair entity: box sticks carry user data -1, board sticks carry their slot index.
     */
    private List<StickDragPairEntity> pairEntities = new ArrayList<StickDragPairEntity>();

    private List<Entity> fixedEntities = new ArrayList<Entity>();

    private String texturePath;

    public LevelListEntity boxContainer;

    public QuestionStickWorld (JadeAsset ja) {
        super(ja);
    }

    @Override
    public void init() {
        super.init();

        // Order matters: loadSticks sets texturePath, slots and draggables, and bindSounds must
        // create boxContainer before initPolygons, because each StickDragPairEntity constructor
        // reads world.boxContainer.
        loadSticks();

        adjustLayout();

        bindSounds();

        initPolygons();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }

    // 按数据放置实体，坐标相对于所有木棍的中心
    private void placeEntity (StickData stickData, Entity entity) {
        entity.setGravity(17);
        entity.setOffsetX(stickData.getX() - centerX);
        entity.setOffsetY(stickData.getY() - centerY);
        entity.setRotation(stickData.getRotation());
    }

    /**
     * Outlines the entity's width-by-height rectangle as a polygon, rotated about its center by
     * the entity's rotation and placed at its position, for touch and overlap tests.
     */
    private Polygon buildPolygon (Entity entity) {
        Polygon ret = new Polygon(new float[]{
                0, 0,
                entity.getWidth(), 0,
                entity.getWidth(), entity.getHeight(),
                0, entity.getHeight()
        });
        ret.setOrigin(entity.getWidth() / 2, entity.getHeight() / 2);
        ret.setRotation(entity.getRotation());
        ret.setPosition(entity.getX(), entity.getY());
        return ret;
    }

    /**
     * 初始化盒子以及盒子中的木棍
     */
    private void bindSounds() {
        pairStack = new Stack<StickDragPairEntity>();

        // The question's offset is the number of sticks the box starts with; zero or less leaves
        // the box empty at level 0.
        int pairSize = question.getOffset();

        // The box level is raised and lowered as sticks enter and leave it, and it never goes
        // below 0.
        boxContainer = (LevelListEntity) findEntity("box");
        boxContainer.setMinLevel(0);
        if (pairSize > 0) {
            boxContainer.setLevel(pairSize);
            for (int i = 0; i < pairSize; i++) {
                SpriteEntity touch = new SpriteEntity(asset.getRegion(texturePath, "draggable"));
                // Box sticks start hidden at scale 0, tilted -60 degrees and centered on the box,
                // the same pose animateSettle gives a stick sent back to the box.
                touch.setRotation(-60);
                touch.setCenterPosition(boxContainer.getCenterPosition().cpy());
                touch.setScale(0);
                touch.setGravity(17);
                StickDragPairEntity pairEntity = new StickDragPairEntity(this, touch, true);
                pairEntity.alignToPair(boxContainer);
                pairEntity.setTouchShape(buildPolygon(pairEntity));
                // -1 marks a stick in the box; readBoard and settleAccordingToRightAnswer
                // skip these.
                pairEntity.setUserData(-1);
                pairEntities.add(pairEntity);
                entitySet.add(pairEntity);
                pairStack.push(pairEntity);
            }
        } else {
            boxContainer.setLevel(0);
        }

        // The box joins entitySet whether or not it holds any sticks.
        entitySet.add(boxContainer);
    }

    private void initPolygons() {

        // Each pair keeps its draggable's slot index as user data, which readBoard, getSlotFor and
        // settle rely on.
        for (SpriteEntity entity : draggables) {
            StickDragPairEntity pairEntity = new StickDragPairEntity(this, entity, false);
            pairEntity.setUserData(entity.getUserData());
            pairEntities.add(pairEntity);
            entitySet.add(pairEntity);
            Polygon dragPolygon = buildPolygon(entity);
            entity.setTouchShape(dragPolygon);
            entity.setTouchShape(dragPolygon);
        }

        // Fixed sticks leave null entries in slots and get no touch shape.
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                Polygon ret = buildPolygon(slots[i]);
                slots[i].setTouchShape(ret);
                slots[i].setTouchShape(ret);
            }
        }
    }

    private void loadSticks () {
        // Atlas path for the empty, draggable and fixed regions, used here and by bindSounds.
        texturePath = asset.getDirectory() + "/stick.txt";
        StickData[] stickDatas = new StickParser().parseSticks(question.getData());
        EntityGroup group = layout.getCustomizePanel();
        draggables = new ArrayList<SpriteEntity>();
        slots = new Entity[stickDatas.length];
        // The bounds start at the world size and at zero, so with no sticks the center is half the
        // world size. Example: sticks at x 100 and 300 give centerX 200 and offsets of -100 and
        // +100.
        float x1 = getWidth(), x2 = 0, y1 = getHeight(), y2 = 0;
        for (int i = 0; i < stickDatas.length; i++) {
            x1 = Math.min(x1, stickDatas[i].getX());
            x2 = Math.max(x2, stickDatas[i].getX());
            y1 = Math.min(y1, stickDatas[i].getY());
            y2 = Math.max(y2, stickDatas[i].getY());
        }
        centerX = (x1 + x2) / 2;
        centerY = (y1 + y2) / 2;
        for (int i = 0; i < stickDatas.length; i++) {
            // Type 0 is a free slot and starts available; type 1 is a slot already holding a
            // draggable, so it is not available; type 2 is a fixed stick that counts as filled but
            // has no slot.
            if (stickDatas[i].getType() == 0) {
                Entity empty = new SpriteEntity(asset.getRegion(texturePath, "empty"));
                placeEntity(stickDatas[i], empty);
                group.addChild(empty);
                availablePairs.add(empty);
                empty.setUserData(i);
                // Slots use a lower z order than fixed sticks, and drag pairs use 40, above both.
                empty.setZOrder(Z_ORDER_EMPTY);
                slots[i] = empty;
            } else if (stickDatas[i].getType() == 1) {
                Entity empty = new SpriteEntity(asset.getRegion(texturePath, "empty"));
                placeEntity(stickDatas[i], empty);
                group.addChild(empty);
                empty.setUserData(i);
                empty.setZOrder(Z_ORDER_EMPTY);
                slots[i] = empty;
                SpriteEntity draggable = new SpriteEntity(asset.getRegion(texturePath, "draggable"));
                placeEntity(stickDatas[i], draggable);
                draggable.setTarget(empty);
                draggables.add(draggable);
                group.addChild(draggable);
                draggable.setUserData(i);
            } else if (stickDatas[i].getType() == 2) {
                Entity fixed = new SpriteEntity(asset.getRegion(texturePath, "fixed"));
                placeEntity(stickDatas[i], fixed);
                group.addChild(fixed);
                fixed.setUserData(i);
                fixed.setZOrder(Z_ORDER_NORMAL);
                fixedEntities.add(fixed);
            }

        }

    }

    /**
     * 可用移动事件hook
     */
    public void onPairAdded(StickDragPairEntity pair, Entity target) {
        // availablePairs is a HashSet, so adding a slot that is already free has no effect.
        availablePairs.add(target);
        Gdx.app.log(TAG, "add pair entity:" + target.getId() + ", now available pair entity size:" + availablePairs.size());
    }

    public void onPairRemoved(StickDragPairEntity pair, Entity target) {
        availablePairs.remove(target);
        Gdx.app.log(TAG, "remove pair entity:" + target.getId() + ", now available pair entity size:" + availablePairs.size());
    }

    /**
     * Called from settle before the stick's user data becomes -1, so getSlotFor still finds the
     * slot it just left and frees it.
     */
    public void onPairAttached(StickDragPairEntity pair) {
        boxContainer.increaseLevel(false);
        pairStack.push(pair);
        availablePairs.add(getSlotFor(pair));
    }

    @Override
    public void onQuestionEnd() {
        // After the base handling, every pair entity is added to entitySet again.
        super.onQuestionEnd();
        for (Entity entity : pairEntities) {
            entitySet.add(entity);
        }
    }

    /**
     * Removes the given stick wherever it sits in the stack, not only from the top.
     */
    public void removeFromStack(StickDragPairEntity stickDragPairEntity) {
        pairStack.remove(stickDragPairEntity);
    }

    // 返回每个位置是否有木棍，依次以 0/1 表示
    public String readBoard() {
        // The string has one digit per parsed stick. Example: four sticks, a fixed one at index 0
        // and a board stick at index 2, give "1010"; empty slots and box sticks leave 0.
        int[] states = new int[slots.length];
        for (int i = 0; i < states.length; i++) {
            states[i] = 0;
        }
        for (Entity e : fixedEntities) {
            int n = (Integer) e.getUserData();
            states[n] = 1;
        }
        for (StickDragPairEntity pair : pairEntities) {
            if ((Integer) pair.getUserData() == -1) {
                continue;
            }
            int n = (Integer) pair.getUserData();
            states[n] = 1;
        }
        StringBuilder builder = new StringBuilder("");
        for (int i = 0; i < states.length; i++) {
            builder.append(states[i]);
        }
        return builder.toString();
    }

    private void settleAccordingToRightAnswer(String board) {
        // board is the 0/1 string to reach, the first correct answer or the restored input; it
        // must be at least as long as the current string.
        String rightAnswer = board;
        // Each diff is the target digit minus the current digit: 1 means a stick must be placed,
        // -1 means one must be removed, 0 means keep. Example: current "0110" and target "1010"
        // give 1, -1, 0, 0.
        String current = readBoard();
        int diffCount = current.length();
        int[] diffs = new int[diffCount];
        for (int i = 0; i < current.length(); i++) {
            diffs[i] = rightAnswer.charAt(i) - current.charAt(i);
        }

        // Maps each slot index to the board stick on it, so a -1 diff knows which stick to send
        // back.
        StickDragPairEntity[] equalDiffs = new StickDragPairEntity[current.length()];

        for (StickDragPairEntity pair : pairEntities) {
            if ((Integer) pair.getUserData() == -1) {
                continue;
            }
            int n = (Integer) pair.getUserData();
            equalDiffs[n] = pair;
        }

        for (int i = 0; i < diffCount; i++) {
            if (diffs[i] == -1) {
                // 1 -> 0，放回盒子
                equalDiffs[i].settle(boxContainer, 0);
            }
        }

        // Each 1 diff takes the next stick down from the top of pairStack and lowers the box level
        // by one.
        int stackIndex = pairStack.size() - 1;
        for (int i = 0; i < diffCount; i++) {
            if (diffs[i] == 1) {
                StickDragPairEntity entity = pairStack.get(stackIndex);
                entity.settle(slots[i], 0);
                stackIndex--;
                boxContainer.decreaseLevel(false);
            }
        }
    }

    @Override
    public void showAnswer() {
        // Only the first answer string is used.
        settleAccordingToRightAnswer(question.getAnswer().get(0));
    }

    /**
     * Moves the sticks to the restored board, as showAnswer does with the answer.
     */
    @Override
    public void onStep() {
        settleAccordingToRightAnswer(question.getInput().get(0));
    }

    /**
     * Called once a stick has its z order back. The layer draws and hits its entities in z order
     * on every frame, so there is nothing left to sort.
     */
    public void sortEntities() {
    }

    @Override
    public void disableInput() {
        // Only pair entities are switched; slots, fixed sticks and the box keep their touch state.
        for (Entity n : pairEntities) {
            n.setTouchEnabled(false);
        }
    }

    @Override
    public void enableInput() {
        for (Entity n : pairEntities) {
            n.setTouchEnabled(true);
        }
    }

    @Override
    public synchronized void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        super.draw(batch);
    }

    // 返回最靠左的可用位置
    public Entity initButtons() {
        // Picks the free slot with the smallest x, and on a tie keeps the first one met in the
        // set's order. Returns null when no slot is free, which settle treats as nothing to move
        // to.
        if (availablePairs.size() != 0) {
            Entity selected = availablePairs.iterator().next();
            for (Entity entity : availablePairs) {
                if (entity.getX() < selected.getX()) {
                    selected = entity;
                }
            }
            return selected;
        } else return null;
    }

    public Set<Entity> getAvailableEntities() {
        // Returns the live set, so callers such as settle change it directly.
        return availablePairs;
    }

    // 保存当前摆放结果作为作答
    public void saveInput() {
        // Input is a one-element list holding the board string, the same shape onStep reads back
        // with get(0).
        List<String> input = new ArrayList<String>();
        input.add(readBoard());
        question.setInput(input);
    }

    /**
     * Valid only while the stick is on the board; box sticks carry -1, which is not a slot index.
     */
    public Entity getSlotFor(StickDragPairEntity stickDragPairEntity) {
        return slots[(Integer) stickDragPairEntity.getUserData()];
    }
}
