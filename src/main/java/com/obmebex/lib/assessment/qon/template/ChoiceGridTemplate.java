package com.obmebex.lib.assessment.qon.template;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.gdx.widget.TableRow;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.type.choice.ChoiceGridQuestion;
import com.obmebex.lib.assessment.widget.CustomizeLayout;
import com.obmebex.lib.assessment.widget.DescriptionLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 格子选择题：四个格子排成两行两列，每个格子是一个文字选项。
 * <p>
 * The template lays out four empty cells named "choice1" to "choice4"; the world puts a cell image
 * and the label of choice i at cell i. Choices and answer are the labels themselves.
 */
public class ChoiceGridTemplate extends BaseTemplate<ChoiceGridQuestion, CustomizeLayout> {

    public static final int CELL_COUNT = 4;

    public static final int COLUMN_COUNT = 2;

    public static final float CELL_SIZE = 220f;

    public ChoiceGridTemplate(QonFactory game) {
        super(game);
        // The cells' panel is both the content panel and the customize panel of the layout.
        String panelName = UUID.randomUUID().toString();
        view = new CustomizeLayout(panelName, panelName);
        // 添加描述区
        descriptionLayout = new DescriptionLayout(game);
        view.addChild(descriptionLayout);
        // 格子面板
        FrameLayout customizePanel = new FrameLayout();
        customizePanel.setId(panelName);
        customizePanel.setGravity(17);
        view.addChild(customizePanel);
        TableLayout cells = new TableLayout();
        cells.setGravity(17);
        customizePanel.addChild(cells);
        TableRow row = null;
        for (int i = 0; i < CELL_COUNT; i++) {
            if (i % COLUMN_COUNT == 0) {
                row = new TableRow();
                cells.addChild(row);
            }
            Entity cell = game.createPlaceholder();
            cell.setId("choice" + (i + 1));
            cell.setWidth(CELL_SIZE);
            cell.setHeight(CELL_SIZE);
            row.addChild(cell);
        }
        validation = new ChoiceGridQuestion();
    }

    /**
     * The first label is the answer; the labels go into the cells in a shuffled order.
     */
    public void setChoices(List<String> labels) {
        List<String> shown = new ArrayList<String>(labels);
        ListShuffler.shuffle(shown);
        validation.setChoices(shown.toArray(new String[0]));
        validation.setAnswer(labels.isEmpty() ? null : labels.get(0));
    }

    /** Same as setChoices. */
    public void setChoiceLabels(List<String> labels) {
        setChoices(labels);
    }
}
