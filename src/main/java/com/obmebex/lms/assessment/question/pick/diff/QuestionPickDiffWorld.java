/*
 * Lets the learner pick one choice in each of several groups. initBackground builds a grid with
 * one row of choice entities per group, maps each entity to its row, and sends every click to
 * onChoiceClicked. pickChoice clears any marker already in that group, adds a marker sprite stored
 * as the choice's user data, and writes the choice id into the group's slot of choiceNames, which
 * becomes the question's input.
 */
package com.obmebex.lms.assessment.question.pick.diff;

import app.animation.effect.Effect;
import app.animation.effect.preset.PresetEffects;
import app.touch.click.OnClickListener;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.assessment.qon.type.PickDiffQuestion;
import com.obmebex.lib.assessment.widget.pick.PickingLayout;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

import java.util.HashMap;
import java.util.Map;

public class QuestionPickDiffWorld extends QuestionBaseWorld<PickDiffQuestion, PickingLayout> {
    public static final float PICKING_PADDING = 20;

    public static final String TAG = "QuestionPickManyWorld";
    public static final String TAG_BOUNCE_EFFECT = "bounce_effect";

    private String[] choiceNames;                   // 选择的名字
    /**
     * Columns are sized from the first group's length; pickChoice skips null cells.
     */
    private Entity[][] choiceGrid;                  // 所有按钮
    /**
     * A group's entry becomes 1 once any of its choices is clicked and is not reset here.
     */
    private int[] choiceSelected;                   // 所有被选上的按钮

    private EntitySet choiceSet = new EntitySet(); // 选项背景物件

    /**
     * Row of choiceGrid for each choice entity; read on every pick to find the group.
     */
    private Map<Entity, Integer> entityGroupIndex = new HashMap<Entity, Integer>();

    public QuestionPickDiffWorld(JadeAsset asset) {
        super(asset);
    }

    private void pickChoice(Entity choice) {
        // A choice that already holds a marker is left as is, so clicking it again adds no second
        // sprite.
        if (choice.getUserData() != null) {
            return;
        }
        // group number of the choice
        int group = entityGroupIndex.get(choice);

        // clear all others choices in this group
        for (int i = 0; i < choiceGrid[group].length; i++) {
            Entity c = choiceGrid[group][i];
            if (c != null && c.getUserData() != null) {
                clearChoiceGroup(c);
            }
        }

        Entity pickingHolder = new SpriteEntity(asset.getRegion(layout.getPickingImage()));
        pickingHolder.setAlpha(1);
        // Offset by PICKING_PADDING on both axes: a choice at (100, 40) gets its marker at (120,
        // 60).
        pickingHolder.setX(choice.getX() + PICKING_PADDING);
        pickingHolder.setY(choice.getY() + PICKING_PADDING);
        pickingHolder.setZOrder(choice.getZOrder());

        addEntity(pickingHolder);
        choice.setUserData(pickingHolder);

        // Overwrites the group's slot, so a later pick in the same group replaces the earlier
        // name.
        choiceNames[group] = choice.getId();
        entitySet.add(pickingHolder);
    }

    private void onChoiceClicked(Entity choice) {
        playSound("choice_up");
        ((Effect) choice.getProperty(TAG_BOUNCE_EFFECT)).reset().start();

        // Picking before setInput makes the array passed below already hold this choice's id.
        pickChoice(choice);

        int group = entityGroupIndex.get(choice);
        choiceSelected[group] = 1;

        // The same array is passed on every click, with null for groups not yet picked.
        question.setInput(choiceNames);
        updateNavigation();
    }

    /**
     * Undoes the marker part of pickChoice and leaves choiceNames alone, since pickChoice writes
     * the group's slot right after.
     */
    private void clearChoiceGroup(Entity choiceEntity) {
        Entity pickingHolder = (Entity) choiceEntity.getUserData();
        removeEntity(pickingHolder);
        choiceEntity.setUserData(null);
        entitySet.remove(pickingHolder);
    }

    @Override
    public void init() {
        super.init();

        initBackground();
        adjustLayout();

        for (Entity entity : choiceSet.getEntities()) {
            entity.setProperty(TAG_BOUNCE_EFFECT, PresetEffects.bounce(entity, 50, 0.8f));
        }
    }

    @Override
    public void onQuestionEnd() {
        super.onQuestionEnd();

        for (Entity choice : choiceSet.getEntities()) {
            if (choice.getUserData() != null) {
                entitySet.add((Entity) choice.getUserData());
            }
        }
    }

    @Override
    public void showInput() {
        // Each non-null entry is the picked id of one group; picking it here plays no sound or
        // effect and does not update the question's input.
        String[] choiceNames = reviewQuestion.getInput();
        for (int i = 0; i < choiceNames.length; i++) {
            if (choiceNames[i] != null) {
                Entity choice = findEntity(choiceNames[i]);
                pickChoice(choice);
            }
        }

    }

    public void initBackground() {
        String[][] picks = question.getPicks();

        // An empty picks array fails here at picks[0].
        choiceGrid = new Entity[picks.length][picks[0].length];
        choiceNames = new String[picks.length];

        for (int i = 0; i < picks.length; i++) {
            for (int j = 0; j < picks[i].length; j++) {
                Entity choice = layout.findChoice(picks[i][j]);
                choiceGrid[i][j] = choice;

                choiceSet.add(choice);
                entityGroupIndex.put(choice, i);

                choice.addClickListener(new OnClickListener() {
                    @Override
                    public void onClick(Entity entity) {
                        onChoiceClicked(entity);
                    }
                });
            }
        }
        choiceSelected = new int[picks.length];
    }


    @Override
    public void showAnswer() {
        String[][] answers = question.getAnswer();
        for (int i = 0; i < answers.length; i++) {
            // Only the first id of each answer row is picked; pickChoice clears any other marker
            // in that choice's group.
            pickChoice(findEntity(answers[i][0]));
        }
    }

    @Override
    public void enableInput() {
        choiceSet.setTouchEnabled(true);
    }

    @Override
    public void disableInput() {
        choiceSet.setTouchEnabled(false);
    }

    @Override
    public void clearAnswer() { /* Stub. */ }
}
