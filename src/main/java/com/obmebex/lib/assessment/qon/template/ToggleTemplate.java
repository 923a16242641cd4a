package com.obmebex.lib.assessment.qon.template;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.type.ToggleQuestion;
import com.obmebex.lib.assessment.widget.DescriptionLayout;
import com.obmebex.lib.assessment.widget.toggle.ToggleLayout;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 开关题：每个开关是一个叠放选项的格子，孩子按它上面的按钮换到正确的选项。
 * <p>
 * The generator puts its slots, buttons and options into the content panel and hands in three
 * arrays that line up by index: the slot, the option that is its answer and the button over it.
 */
public class ToggleTemplate extends BaseTemplate<ToggleQuestion, ToggleLayout> {

    // 内容面板
    public FrameLayout contentPanel;

    /**
     * @param rounds the slots the child turns
     */
    public ToggleTemplate(QonFactory game, int rounds) {
        super(game);
        String contentId = UUID.randomUUID().toString();
        view = new ToggleLayout(contentId);
        // 添加描述区
        descriptionLayout = new DescriptionLayout(game);
        view.addChild(descriptionLayout);
        // 内容面板
        contentPanel = new FrameLayout();
        contentPanel.setId(contentId);
        contentPanel.setLayoutWeight(1);
        view.addChild(contentPanel);
        validation = new ToggleQuestion();
    }

    /**
     * The slots; the children of each are the options it shows one at a time.
     */
    public void setToggleLayouts(FrameLayout[] layouts) {
        // The world tells the options apart by id; a layout read back finds its slots by id.
        idsOf(Arrays.asList(layouts));
        for (FrameLayout layout : layouts) {
            idsOf(layout.getChildren());
        }
        view.setLayouts(layouts);
    }

    /**
     * The option each slot must show, in slot order.
     */
    public void setAnswerEntities(Entity[] answers) {
        validation.setAnswer(idsOf(Arrays.asList(answers)));
    }

    /**
     * The button over each slot, in slot order.
     */
    public void setToggleButtons(ButtonEntity[] buttons) {
        view.setButtons(buttons);
    }

    /** Same as setToggleLayouts. */
    public void setChoiceLayouts(FrameLayout[] layouts) {
        setToggleLayouts(layouts);
    }

    /** Same as setToggleLayouts. */
    public void setToggles(FrameLayout[] layouts) {
        setToggleLayouts(layouts);
    }

    /** Same as setToggleLayouts. */
    public void setLayoutList(List<FrameLayout> layouts) {
        setToggleLayouts(layouts.toArray(new FrameLayout[0]));
    }

    /** Same as setAnswerEntities. */
    public void setAnswers(Entity[] answers) {
        setAnswerEntities(answers);
    }

    /** Same as setAnswerEntities. */
    public void setAnswerList(List<? extends Entity> answers) {
        setAnswerEntities(answers.toArray(new Entity[0]));
    }

    /** Same as setToggleButtons. */
    public void setButtons(ButtonEntity[] buttons) {
        setToggleButtons(buttons);
    }

    /** Same as setToggleButtons; every entity is a button. */
    public void setButtonList(List<? extends Entity> buttons) {
        ButtonEntity[] array = new ButtonEntity[buttons.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = (ButtonEntity) buttons.get(i);
        }
        setToggleButtons(array);
    }
}
