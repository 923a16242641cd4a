package com.obmebex.lib.assessment.qon.template;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.type.choice.ChoiceBlockQuestion;
import com.obmebex.lib.assessment.widget.DescriptionLayout;
import com.obmebex.lib.assessment.widget.choice.ChoiceBlockEntity;
import com.obmebex.lib.assessment.widget.choice.ChoiceLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 方块选择题：题干在内容面板，其下是一组方块选项。
 * <p>
 * The view holds the description, the content panel and the choice panel, in that order. Each
 * choice the generator hands in goes into the second block of a ChoiceBlockEntity; the world
 * puts the check mark into the first. The validation's choices and answer are the ids of those
 * wrappers.
 */
public class ChoiceBlockTemplate extends BaseTemplate<ChoiceBlockQuestion, ChoiceLayout> {

    /** Style that stacks the choices, one per row. */
    public static final int STYLE_COLUMN = 2;

    // 内容面板
    public FrameLayout contentPanel;

    // 选项面板
    private final VerticalLayout choicePanel;

    private final int columnCount;

    private final int style;

    /**
     * @param choiceCount the choices in one row
     * @param style       1 lays the choices out in rows of choiceCount, 2 stacks them
     */
    public ChoiceBlockTemplate(QonFactory game, int choiceCount, int style) {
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
        validation = new ChoiceBlockQuestion();
    }

    /**
     * The first choice is the answer. The choices are shown in a shuffled order, so the answer is
     * not always first on screen.
     */
    public void setChoices(List<? extends Entity> choices) {
        Entity answer = choices.isEmpty() ? null : choices.get(0);
        List<Entity> shown = new ArrayList<Entity>(choices);
        ListShuffler.shuffle(shown);
        showChoices(answer, shown);
    }

    private void showChoices(Entity answer, List<? extends Entity> choices) {
        String[] ids = new String[choices.size()];
        String answerId = null;
        int perRow = style == STYLE_COLUMN ? 1 : Math.max(1, columnCount);
        HorizontalLayout row = null;
        for (int i = 0; i < choices.size(); i++) {
            ChoiceBlockEntity choiceEntity = new ChoiceBlockEntity();
            choiceEntity.getSecondBlock().addChild(choices.get(i));
            if (i % perRow == 0) {
                row = new HorizontalLayout();
                row.setGravity(17);
                choicePanel.addChild(row);
            }
            row.addChild(choiceEntity);
            ids[i] = choiceEntity.getId();
            if (choices.get(i) == answer) {
                answerId = ids[i];
            }
        }
        validation.setChoices(ids);
        validation.setAnswer(answerId);
    }

    /** Same as setChoices. */
    public void setChoiceList(List<? extends Entity> choices) {
        setChoices(choices);
    }

    /** Same as setChoices. */
    public void setChoices(Entity[] choices) {
        setChoices(Arrays.asList(choices));
    }
}
