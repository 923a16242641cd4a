/*
 * Runs a match-by-line question that joins left entities (the question's src names) to right
 * entities (its dst names). One LineTouchListener serves all of them. touchDown starts a line from
 * the touched entity and pushes it on matchStack, touchMove drags its end and highlights the
 * candidate under the touch on the other side, and touchUp fixes the line to a candidate or pops
 * it, then stores the partner map as input. Filled and unfilled textures mark which entities are
 * joined. onStep and onPause draw lines from the reviewed input or the pairs, and onFinish removes
 * them all.
 */
package com.obmebex.lms.assessment.question.match.line;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import app.touch.handler.TouchHandler;
import com.obmebex.gdx.audio.AudioClip;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.shape.ShapeGroup;
import com.obmebex.lib.assessment.qon.type.MatchLineQuestion;
import com.obmebex.lib.assessment.widget.MatchLineLayout;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.question.match.line.entity.MatchLineEntity;
import com.obmebex.lms.assessment.question.match.line.entity.MatchLineEntityStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 连线题 */
public class QuestionMatchLineWorld extends QuestionBaseWorld<MatchLineQuestion, MatchLineLayout> {

    public static final String TAG = "QuestionMatchLineWorld";

    /**
     * Property key under which bindSound stores an entity's voice clip and playVoice reads it
     * back.
     */
    public static final String VIEW_STATE_ENTITY_VOICE = "entity_voice";

    public static final int Z_ORDER_LAYOUT = 10;
    /**
     * Lines sit one below the layout's order, 9 against 10.
     */
    public static final int Z_ORDER_LINE = Z_ORDER_LAYOUT - 1;

    public List<Entity> leftEntities = new ArrayList<>();
    public List<Entity> rightEntities = new ArrayList<>();

    public LineTouchListener touchListener = new LineTouchListener();

    /**
     * The top of this stack is the line being dragged, which touchMove and touchUp reach through
     * peek.
     */
    public MatchLineEntityStack matchStack = new MatchLineEntityStack();

    private AudioClip voice;
    /**
     * One vector is reused for every touch event; touchMove hands it to the line as its end, so
     * the end follows later updates.
     */
    private Vector2 touchPoint = new Vector2();
    /**
     * Holds the opposite-side candidate highlighted during a drag; touchDown resets it.
     */
    private Entity hoverEntity;

    private TextureRegion filledTexture;
    private TextureRegion unfilledTexture;

    public QuestionMatchLineWorld(JadeAsset asset) {
        super(asset);
    }

    /**
     * Callers check that the property is set before calling; stopSounds runs before the clip
     * starts.
     */
    private void playVoice(Entity entity) {
        AudioClip entityVoice = (AudioClip) entity.getProperty(VIEW_STATE_ENTITY_VOICE);
        stopSounds();
        entityVoice.play();
    }

    @Override
    protected void bindSound(Entity entity, AudioClip voice) {
        entity.setProperty(VIEW_STATE_ENTITY_VOICE, voice);
    }

    /** 清除entity上的连线 */
    private void clearLinesOf(Entity entity) {
        // Runs before a new line touches an entity, so touchDown, hovering and dropping each leave
        // that entity free of older lines. Both ends of every removed line revert to unfilled,
        // including the far end.
        List<MatchLineEntity> search = matchStack.findLinesOf(entity);
        if (search.size() == 0) {
            return;
        }
        for (MatchLineEntity matchLine : search) {
            removeEntity(matchLine);
            // 设没连到
            MatchLineEntity line = matchLine;
            ((SpriteEntity) line.srcEntity).setRegion(unfilledTexture);
            ((SpriteEntity) line.dstEntity).setRegion(unfilledTexture);
        }
        matchStack.removeLines(search);
    }

    @Override
    public void init() {
        super.init();

        initBackground();
        adjustLayout();
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();

        // Both lists stay empty until initBackground fills them, so any earlier call returns here
        // without building touch shapes.
        if (leftEntities == null || leftEntities.size() == 0) {
            return;
        }
        if (rightEntities == null || rightEntities.size() == 0) {
            return;
        }
        // 调整触碰判定大小
        for (Entity entity : ListUtils.concat(leftEntities, rightEntities)) {

            // The touch shape is a group with one rectangle per child of the entity's parent, the
            // entity itself included.
            List<Entity> children = entity.getParent().getChildren();
            List<Shape2D> realBounds = new ArrayList<>();
            for (Entity child : children) {
                Rectangle realBound = null;
                if (leftEntities.contains(child) || rightEntities.contains(child)) {
                    // Left and right entities get a 30-unit margin on every side: a child at (100,
                    // 200) of size 80 by 40 gets the rectangle (70, 170, 140, 100).
                    realBound = new Rectangle(child.getX() - 30, child.getY() - 30, child.getWidth() + 60, child.getHeight() + 60);
                } else {
                    realBound = new Rectangle(child.getX(), child.getY(), child.getWidth(), child.getHeight());
                }
                realBounds.add(realBound);
            }
            ShapeGroup shapeGroup = new ShapeGroup(realBounds);
            entity.setTouchShape(shapeGroup);
        }

    }

    @Override
    public void onQuestionEnd() {
        super.onQuestionEnd();
        for (Entity pairEntity : matchStack) {
            entitySet.add(pairEntity);
        }
    }

    public void initBackground() {

        unfilledTexture = asset.getRegion(asset.getDirectory() + "/unfilled.png");
        filledTexture = asset.getRegion(asset.getDirectory() + "/filled.png");

        layout.setZOrder(Z_ORDER_LAYOUT);
        // src and dst are walked with one index, so dst must be at least as long as src.
        for (int i = 0; i < question.getSrc().length; i++) {
            {
                Entity left = layout.findEntity(question.getSrc()[i]);

                // Every named entity must be a SpriteEntity, because its image is swapped between
                // the filled and unfilled textures.
                SpriteEntity grid = (SpriteEntity) left;
                grid.setRegion(unfilledTexture);
                grid.addTouchListener(touchListener);
                leftEntities.add(left);
            }

            {
                Entity right = layout.findEntity(question.getDst()[i]);

                SpriteEntity grid = (SpriteEntity) right;
                grid.setRegion(unfilledTexture);
                grid.addTouchListener(touchListener);
                rightEntities.add(right);
            }
        }
    }

    @Override
    public void onStart() {
        // Starting enables touch on both sides; onReset turns it off again.
        for (Entity grid : leftEntities) {
            grid.setTouchEnabled(true);
        }
        for (Entity grid : rightEntities) {
            grid.setTouchEnabled(true);
        }
    }

    @Override
    public void onFinish() {
        // 清除所有连线
        for (MatchLineEntity matchLineEntity : matchStack) {
            ((SpriteEntity) matchLineEntity.srcEntity).getSprite().setRegion(unfilledTexture);
            ((SpriteEntity) matchLineEntity.dstEntity).getSprite().setRegion(unfilledTexture);
            removeEntity(matchLineEntity);
            entitySet.remove(matchLineEntity);
        }
        // The stack is emptied in one call after the loop, not while the loop is walking it.
        matchStack.clear();
    }

    @Override
    public void onStep() {
        // Review input maps each left entity name to its joined right entity name. Each pair
        // becomes a filled line that also goes into entitySet.
        Map<String, String> answers = reviewQuestion.getInput();
        for(String answerLeftEntityName : answers.keySet()) {
            Entity leftEntity = layout.findEntity(answerLeftEntityName);
            Entity rightEntity = layout.findEntity(answers.get(answerLeftEntityName));


            MatchLineEntity match = new MatchLineEntity((SpriteEntity)leftEntity, (SpriteEntity)rightEntity);
            addEntity(match);
            matchStack.add(match);
            entitySet.add(match);
            ((SpriteEntity) leftEntity).setRegion(filledTexture);
            ((SpriteEntity) rightEntity).setRegion(filledTexture);
        }
    }

    @Override
    public void onPause() {
        // The correct pairs are drawn as lines added to the world, and they are pushed onto
        // matchStack.
        Map<String, ?> answers = question.getPairs();
        for(String answerLeftEntityName : answers.keySet()) {
            Entity leftEntity = layout.findEntity(answerLeftEntityName);
            // Pair values are cast to String, so each must name a right entity in the layout.
            Entity rightEntity = layout.findEntity((String) answers.get(answerLeftEntityName));
            MatchLineEntity match = new MatchLineEntity((SpriteEntity)leftEntity, (SpriteEntity)rightEntity);
            addEntity(match);
            matchStack.add(match);
            ((SpriteEntity) leftEntity).setRegion(filledTexture);
            ((SpriteEntity) rightEntity).setRegion(filledTexture);
        }
    }

    @Override
    public void onReset() {
        for (Entity grid : leftEntities) {
            grid.setTouchEnabled(false);
        }
        for (Entity grid : rightEntities) {
            grid.setTouchEnabled(false);
        }
    }

    /**
     * Runs two steps of 0.1 s each: the entity's view scales to 1.1 while the entity scales to
     * 1.3, then both return to 1, so a pulse lasts 0.2 s.
     */
    private void playPulse(Entity entity) {
        Timeline.createSequence().push(
                Timeline.createParallel()
                .push(Tween.to(layout.getViewOf(entity), Entity.TWEEN_SCALE, .1f).target(1.1f))
                .push(Tween.to(entity, Entity.TWEEN_SCALE, .1f).target(1.3f))
        )
        .push(
                Timeline.createParallel()
                .push(Tween.to(layout.getViewOf(entity), Entity.TWEEN_SCALE, .1f).target(1f))
                .push(Tween.to(entity, Entity.TWEEN_SCALE, .1f).target(1f))
        ).start(getTweenManager());
    }

    /**
     * Returns the first entity in list order whose touch shape contains the point, or null. Where
     * shapes with margins overlap, list order decides.
     */
    private Entity findEntityAt(List<Entity> search, Vector2 location) {
        for (Entity available : search) {
            if (available.getTouchShape().contains(location)) {
                return available;
            }
        }
        return null;
    }

    public class LineTouchListener extends TouchHandler {

        @Override
        public boolean consumeTouchEvent() {
            return false;
        }

        @Override
        public void touchMove(Entity entity, int pointer, float x, float y) {
            touchPoint.x = x;
            touchPoint.y = y;

            // The in-progress line's end now points at the shared touchPoint and tracks the
            // finger. Candidates are searched only on the side opposite the dragged entity.
            matchStack.peek().line.end = touchPoint;
            Entity available;
            if (leftEntities.contains(entity)) {
                available = findEntityAt(rightEntities, touchPoint);
            } else {
                available = findEntityAt(leftEntities, touchPoint);
            }
            if (GameConfig.DEBUG) Gdx.app.log(TAG, "available entity: "+(available == null ? "null" : available.getId()));
            // A candidate is handled once on entry: its voice plays, the previous hover returns to
            // unfilled, its old lines are cleared, and it is filled and pulsed. Staying over the
            // same candidate does nothing.
            if (available != null && available != hoverEntity) {
                if(available.getProperty(VIEW_STATE_ENTITY_VOICE) != null) {
                    playVoice(available);
                }
                if (GameConfig.DEBUG) Gdx.app.log(TAG, "move to available entity: " + available.getId());
                if (hoverEntity != null) {
                    ((SpriteEntity) hoverEntity).setRegion(unfilledTexture);
                }
                hoverEntity = available;
                clearLinesOf(hoverEntity);
                ((SpriteEntity) hoverEntity).setRegion(filledTexture);
                playSound("choice_down");
                playPulse(hoverEntity);
            } else if (available == null && hoverEntity != null) {
                // Leaving every candidate unfills the last hovered entity and forgets it.
                if (GameConfig.DEBUG) Gdx.app.log(TAG, "previous cursor location: " + hoverEntity.getId());
                ((SpriteEntity) hoverEntity).setRegion(unfilledTexture);
                hoverEntity = null;
            }
        }

        @Override
        public void touchUp(Entity entity, int pointer, float x, float y) {
            touchPoint.x = x;
            touchPoint.y = y;

            // The drop is judged by the release point against the opposite side, with the same
            // search touchMove uses.
            Entity available;
            if (leftEntities.contains(entity)) {
                available = findEntityAt(rightEntities, touchPoint);
            } else {
                available = findEntityAt(leftEntities, touchPoint);
            }
            // 放手后判定两个点的是否在响应区域
            if (available == null) {
                // 未放到正确位置，撤销上一步
                removeEntity(matchStack.peek());
                // Dropping off every candidate leaves no half-made line on the stack.
                matchStack.pop();
                // 设没连到
                ((SpriteEntity) entity).setRegion(unfilledTexture);
            } else {
                // 放到正确位置，确认连线
                clearLinesOf(available);
                // The dragged line is fixed to the target after the target's older lines are
                // removed, so each target ends with one line.
                matchStack.peek().setEndpoint(available);
                ((SpriteEntity) available).setRegion(filledTexture);
            }
            // Input is rebuilt from the whole stack after every drop, keyed by the answer's left
            // names, whether or not the drop made a line.
            question.setInput(matchStack.toPartnerMap(question.getAnswer().keySet()));
            updateNavigation();
        }

        @Override
        public void touchDown(Entity entity, int pointer, float x, float y) {
            if(entity.getProperty(VIEW_STATE_ENTITY_VOICE) != null) {
                playVoice(entity);
            }

            // Starting again from an already joined entity first removes its earlier line.
            clearLinesOf(entity);
            // Both ends start at the touched entity; touchMove only moves the drawn end, and
            // touchUp sets the real endpoint.
            MatchLineEntity matchLine = new MatchLineEntity(entity, entity);
            matchLine.setZOrder(Z_ORDER_LINE);
            if (leftEntities.contains(entity)) {
                matchLine.srcEntity = entity;
            } else {
                matchLine.dstEntity = entity;
            }
            addEntity(matchLine);
            matchStack.add(matchLine);
            // 设已连到
            ((SpriteEntity) entity).setRegion(filledTexture);
            playPulse(entity);
            playSound("choice_down");

            // Clearing hover here makes the first candidate reached in touchMove count as new.
            hoverEntity = null;
        }
    }
}
