/*
 * Lets the learner mark any number of areas. initBackground wires a click listener to each choice
 * entity listed in the question's areas, and each click toggles a marker sprite on that choice and
 * passes the list of marked ids to the question. A marked choice keeps its marker as user data,
 * and choiceNames holds the marked ids. attachChoice is the one place markers are made, animated
 * for clicks and static when replaying stored input, while toggleChoice also fades markers out.
 */
package com.obmebex.lms.assessment.question.pick.many;

import app.animation.effect.Effect;
import engine.framework.core.anim.tween.property.AlphaTween;
import app.animation.effect.preset.PresetEffects;
import app.touch.click.OnClickListener;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.assessment.qon.type.PickManyQuestion;
import com.obmebex.lib.assessment.widget.pick.PickingLayout;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

import java.util.ArrayList;
import java.util.List;

public class QuestionPickManyWorld extends QuestionBaseWorld<PickManyQuestion, PickingLayout> {
    public static final float PICKING_PADDING = 20;
    /**
     * Length of both the scale and the fade run on a marker when it is toggled.
     */
    public static final float DURATION_TOUCH_EVENT = 0.5f;
    public static final float SCALE_TOUCH_EVENT = 1.2f;

    public static final String TAG = "QuestionPickManyWorld";
    public static final String TAG_BOUNCE_EFFECT = "bounce_effect";


    /**
     * Choice entities in the question's area order; enableInput and disableInput walk this list.
     */
    private List<Entity> choiceEntities = new ArrayList<Entity>();
    /**
     * Marked ids in the order they were marked.
     */
    private List<String> choiceNames = new ArrayList<String>(); // 选择的名字
    private EntitySet tweenEntities;               // 开场动画中移动的物件

    public QuestionPickManyWorld(JadeAsset asset) {
        super(asset);
    }

    private void toggleChoice(Entity choice) {
        // No marker yet means the click marks the choice; otherwise the marker is scaled, faded
        // out and removed, and the choice is unmarked.
        if (choice.getUserData() == null) {
            attachChoice(choice, true);
        } else {
            Entity pickingHolder = (Entity) choice.getUserData();
            PresetEffects.scale(pickingHolder, SCALE_TOUCH_EVENT, DURATION_TOUCH_EVENT).reset().start();

            new AlphaTween(pickingHolder).alpha(0).setDuration(DURATION_TOUCH_EVENT).reset().start();

            removeEntity(pickingHolder);
            choice.setUserData(null);

            // Removal by value keeps the order of the other marked ids.
            choiceNames.remove(choice.getId());
            entitySet.remove(pickingHolder);
        }
    }

    private void onChoiceClicked(Entity choice) {
        playSound("choice_up");
        ((Effect) choice.getProperty(TAG_BOUNCE_EFFECT)).reset().start();

        toggleChoice(choice);

        // The same list is passed on every click and already reflects this toggle.
        question.setInput(choiceNames);
        updateNavigation();
    }

    @Override
    public void init() {
        super.init();

        initBackground();
        adjustLayout();

        for (Entity entity : choiceEntities) {
            entity.setProperty(TAG_BOUNCE_EFFECT, PresetEffects.bounce(entity, 50, 0.8f));
        }
    }

    @Override
    public void onQuestionEnd() {
        super.onQuestionEnd();

        for (Entity e : choiceEntities) {
            if (e.getUserData() != null) {
                entitySet.add((Entity) e.getUserData());
            }
        }
    }

    @Override
    public void showInput() {
        // Stored ids are attached without animation and added to choiceNames, so the rebuilt list
        // matches the stored input.
        for (String choiceName : reviewQuestion.getInput()) {
            Entity choice = findEntity(choiceName);
            attachChoice(choice, false);
        }
    }

    public void initBackground() {
        for (int i = 0; i < question.getAreas().size(); i++) {
            Entity choice = layout.findChoice(question.getAreas().get(i));
            choiceEntities.add(choice);

            choice.addClickListener(new OnClickListener() {
                @Override
                public void onClick(Entity entity) {
                    onChoiceClicked(entity);
                }
            });
        }
    }

    @Override
    public void showAnswer() {
        for (String answer : question.getAnswer()) {
            Entity choice = findEntity(answer);
            // Choices the learner already marked are skipped, so they stay marked rather than
            // being toggled off.
            if (choice.getUserData() == null) {
                toggleChoice(choice);
            }
        }
    }

    /**
     * Returns the live list, so changes to it change what enableInput and disableInput reach.
     */
    public List<Entity> initButtons() {
        return choiceEntities;
    }

    /**
     * Entities an opening moves about outside the layout, such as a guide that visits the answers.
     * They are drawn with the world, above what was there when the first one came.
     */
    public EntitySet getTweenEntities() {
        if (tweenEntities == null) {
            tweenEntities = new EntitySet();
            addEntity(tweenEntities);
        }
        return tweenEntities;
    }

    private void attachChoice(Entity choice, boolean animation) {
        Entity pickingHolder = new SpriteEntity(asset.getRegion(layout.getPickingImage()));
        // Offset by PICKING_PADDING on both axes, e.g. a choice at (100, 40) gives (120, 60).
        pickingHolder.setX(choice.getX() + PICKING_PADDING);
        pickingHolder.setY(choice.getY() + PICKING_PADDING);
        pickingHolder.setZOrder(choice.getZOrder());

        addEntity(pickingHolder);

        // Animated markers start at alpha 0 and fade to 1 while the scale effect runs; otherwise
        // they show at full alpha at once.
        if (animation) {
            pickingHolder.setAlpha(0.0f);
            PresetEffects.scale(pickingHolder, SCALE_TOUCH_EVENT, DURATION_TOUCH_EVENT).reset().start();
            new AlphaTween(pickingHolder).alpha(1).setDuration(DURATION_TOUCH_EVENT).reset().start();
        } else {
            pickingHolder.setAlpha(1.0f);
        }

        choice.setUserData(pickingHolder);

        // Appended, so choiceNames keeps click order.
        choiceNames.add(choice.getId());
        entitySet.add(pickingHolder);
    }

    @Override
    public void enableInput() {
        for (Entity entity : choiceEntities) {
            entity.setTouchEnabled(true);
        }
    }

    @Override
    public void disableInput() {
        for (Entity entity : choiceEntities) {
            entity.setTouchEnabled(false);
        }
    }

    @Override
    public void clearAnswer() {
        /* Stub. */
    }
}
