/*
 * Runs a drag-and-drop jigsaw question where pair entities are dropped onto a grid of slot
 * entities named by the layout. Setup maps each slot to its row and column and each pair id to its
 * entity. onPairChanged keeps answerGrid in step with drops and hands it to the question, while
 * showInput and showAnswer snap pairs onto slots.
 */
package com.obmebex.lms.assessment.question.drag.jigsaw;

import algebra.GridPosition;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.assessment.qon.type.drag.DragJigsawQuestion;
import com.obmebex.lib.assessment.widget.drag.DragJigsawLayout;
import com.obmebex.lms.assessment.question.drag.DragPairEntity;
import com.obmebex.lms.assessment.question.drag.QuestionDragBaseWorld;

import java.util.HashMap;
import java.util.Map;

public class QuestionDragJigsawWorld extends QuestionDragBaseWorld<DragJigsawQuestion, DragJigsawLayout> {

    public static final String TAG = "QuestionDragClassifyWorld";

    /**
     * Has the same shape as the layout's grid names; each cell holds the id of the pair placed
     * there, or an empty string when the slot is empty.
     */
    private String[][] answerGrid;
    private Map<Entity, GridPosition> cellByEntity = new HashMap<>();
    private Map<String, DragPairEntity> entitiesById = new HashMap<>();

    public QuestionDragJigsawWorld(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    @Override
    public void onSetup() {
        super.onSetup();

        String [][] gridNames = layout.getDestGroupNames();
        answerGrid = new String[gridNames.length][];

        // Rows may differ in length, since each row is sized from its own names.
        for (int row = 0; row < gridNames.length; row++) {
            answerGrid[row] = new String[gridNames[row].length];
            for (int col = 0; col < gridNames[row].length; col++) {
                String gridName = gridNames[row][col];
                Entity entity = layout.findEntity(gridName);
                cellByEntity.put(entity, new GridPosition(row, col));
                answerGrid[row][col] = "";
            }
        }

        for (DragPairEntity pair : pairEntities) {
            entitiesById.put(pair.getId(), pair);
        }
    }

    @Override
    public void resetInput() {
        for (DragPairEntity e : pairEntities) {
            e.revertToOrigin();
        }
    }

    @Override
    public void onQuestionEnd() {
        super.onQuestionEnd();

        for (Entity e : pairEntities) {
            entitySet.add(e);
        }
    }

    /**
     * 回放
     */
    @Override
    public void showInput() {
        String[][] input = question.getInput();
        String[][] gridNames = layout.getDestGroupNames();
        for (int row = 0; row < input.length; row++) {
            for (int col = 0; col < input[row].length; col++) {
                // Empty or unknown ids find no pair, and that cell is skipped.
                DragPairEntity pair = entitiesById.get(input[row][col]);
                if (pair != null) {
                    pair.snapTo(layout.findEntity(gridNames[row][col]));
                }
            }
        }
    }

    /**
     * 显示答案
     */
    @Override
    public void showAnswer() {
        String[][] answer = question.getAnswer();
        String[][] gridNames = layout.getDestGroupNames();

        for (int row = 0; row < answer.length; row++) {
            for (int col = 0; col < answer[row].length; col++) {
                // Every answer cell must name a known pair, because an unknown id leaves pair
                // null.
                DragPairEntity pair = entitiesById.get(answer[row][col]);
                pair.snapTo(layout.findEntity(gridNames[row][col]));
            }
        }
    }

    @Override
    public void enableInput() {
        for (Entity pe : pairEntities) {
            pe.setTouchEnabled(true);
        }
    }

    @Override
    public void disableInput() {
        for (Entity pe : pairEntities) {
            pe.setTouchEnabled(false);
        }
    }

    @Override
    public void onPairChanged(DragPairEntity pair, Entity newTarget, Entity oldTarget) {
        // The new cell is written before the old one is cleared, and the clear is skipped when
        // both are the same slot, so dropping a pair back onto its own cell keeps it there. Moving
        // P from (0,1) to (1,0) sets [1][0] to P and [0][1] to empty.
        if (cellByEntity.containsKey(newTarget)) {
            GridPosition pos = cellByEntity.get(newTarget);
            answerGrid[pos.a][pos.b] = pair.getId();
        }

        if (oldTarget != newTarget && cellByEntity.containsKey(oldTarget)) {
            GridPosition pos = cellByEntity.get(oldTarget);
            answerGrid[pos.a][pos.b] = "";
        }

        question.setInput(answerGrid);

        updateNavigation();
    }
}
