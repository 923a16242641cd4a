package com.obmebex.lib.assessment.qon.template;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.type.choice.ChoiceCircleQuestion;
import com.obmebex.lib.assessment.widget.DescriptionLayout;
import com.obmebex.lib.assessment.widget.choice.ChoiceCircleEntity;
import com.obmebex.lib.assessment.widget.choice.ChoiceLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 圆圈选择题：题干在内容面板，其下是一组选项，每个选项左边一个圆圈。
 * <p>
 * The view holds the description, the content panel and the choice panel, in that order. Each
 * choice the generator hands in goes into the second circle of a ChoiceCircleEntity; the world
 * puts the check box into the first. The validation's choices and answer are the ids of those
 * wrappers.
 */
public class ChoiceCircleTemplate extends BaseTemplate<ChoiceCircleQuestion, ChoiceLayout> {

    /** Style that stacks the choices, one per row. */
    public static final int STYLE_COLUMN = 2;

    /** Mode in which the choices keep the order they are handed in. */
    public static final int MODE_ORDERED = 2;

    // 内容面板
    public FrameLayout contentPanel;

    // 选项面板
    public VerticalLayout choicePanel;

    /** The wrappers made by the last setChoices or setAnswerChoices, in display order. */
    public ChoiceCircleEntity[] choiceEntities = new ChoiceCircleEntity[0];

    private int columnCount;

    private int style;

    private int mode;

    /**
     * @param choiceCount the choices in one row
     * @param style       1 lays the choices out in rows of choiceCount, 2 stacks them
     */
    public ChoiceCircleTemplate(QonFactory game, int choiceCount, int style) {
        super(game);
        this.columnCount = choiceCount;
        this.style = style;
        String contentId = UUID.randomUUID().toString();
        String choicePanelName = UUID.randomUUID().toString();
        view = new ChoiceLayout(contentId, choicePanelName);
        // 添加描述区
        descriptionLayout = new DescriptionLayout(game);
        view.addChild(descriptionLayout);
        // 内容面板
        contentPanel = new FrameLayout();
        contentPanel.setId(contentId);
        contentPanel.setGravity(17);
        view.addChild(contentPanel);
        // 选项面板
        choicePanel = new VerticalLayout();
        choicePanel.setId(choicePanelName);
        choicePanel.setGravity(17);
        view.addChild(choicePanel);
        validation = new ChoiceCircleQuestion();
    }

    /**
     * The choice question has one answer, so the choices that are not it are choiceCount - 1;
     * incorrectCount only restates that.
     */
    public ChoiceCircleTemplate(QonFactory game, int choiceCount, int incorrectCount, int style) {
        this(game, choiceCount, style);
    }

    /**
     * The first choice is the answer. Unless the mode keeps the order, the choices are shown in a
     * shuffled order, so the answer is not always first on screen.
     */
    public void setChoices(List<? extends Entity> choices) {
        Entity answer = choices.isEmpty() ? null : choices.get(0);
        List<Entity> shown = new ArrayList<Entity>(choices);
        if (mode != MODE_ORDERED) {
            ListShuffler.shuffle(shown);
        }
        setAnswerChoices(answer, shown);
    }

    /**
     * Shows the choices in the order given, with answer as the right one; a null answer leaves
     * the question without one.
     */
    public void setAnswerChoices(Entity answer, List<? extends Entity> choices) {
        choiceEntities = new ChoiceCircleEntity[choices.size()];
        String[] ids = new String[choices.size()];
        String answerId = null;
        int perRow = style == STYLE_COLUMN ? 1 : Math.max(1, columnCount);
        HorizontalLayout row = null;
        for (int i = 0; i < choices.size(); i++) {
            ChoiceCircleEntity choiceEntity = new ChoiceCircleEntity();
            choiceEntity.getSecondCircle().addChild(choices.get(i));
            if (i % perRow == 0) {
                row = new HorizontalLayout();
                row.setGravity(17);
                choicePanel.addChild(row);
            }
            row.addChild(choiceEntity);
            choiceEntities[i] = choiceEntity;
            ids[i] = choiceEntity.getId();
            if (choices.get(i) == answer) {
                answerId = ids[i];
            }
        }
        validation.setChoices(ids);
        validation.setAnswer(answerId);
    }

    /**
     * 2 keeps the choices in the order they are handed in; setAnswerChoices names the answer then.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 2 stacks the choices, one per row; any other style lays them out in rows.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * The choices in one row.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /** Same as setChoices. */
    public void assignAreaIds(List<? extends Entity> choices) {
        setChoices(choices);
    }

    /** Same as setChoices. */
    public void setChoiceItems(List<? extends Entity> choices) {
        setChoices(choices);
    }

    /** Same as setAnswerChoices. */
    public void setAnswerAndChoices(Entity answer, List<? extends Entity> choices) {
        setAnswerChoices(answer, choices);
    }

    /** Same as setChoices. */
    public void setChoices(Entity[] choices) {
        setChoices(Arrays.asList(choices));
    }
}
