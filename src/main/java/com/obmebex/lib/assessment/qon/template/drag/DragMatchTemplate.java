package com.obmebex.lib.assessment.qon.template.drag;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.template.BaseTemplate;
import com.obmebex.lib.assessment.qon.type.drag.DragMatchQuestion;
import com.obmebex.lib.assessment.widget.DescriptionLayout;
import com.obmebex.lib.assessment.widget.drag.DragMatchLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 拖拽配对题：孩子把每个拖拽项拖到与它相配的目标上。
 * <p>
 * The generator hands in the drag items and the targets, which pair by index: drags.get(i)
 * belongs on targets.get(i), and drags past the last target have no place. A third list gives
 * the drags in the order they are shown. The template keeps the shown drags in srcEntitySet and
 * the targets in destEntitySet; the generator lays them out, in the source and destination panels
 * or anywhere in the drag panel.
 */
public class DragMatchTemplate extends BaseTemplate<DragMatchQuestion, DragMatchLayout> {

    /** Targets in a row above a row of drags. */
    public static final int MODE_ROWS = 1;
    /** Drags in a frame on the left, targets in a column on the right. */
    public static final int MODE_COLUMNS = 2;
    /** One row that the generator fills itself. */
    public static final int MODE_ROW = 3;

    // 拖拽面板
    public EntityGroup dragPanel;

    // 拖拽项的面板
    public EntityGroup srcPanel;

    // 目标的面板
    public EntityGroup dstPanel;

    // 拖拽项，按显示的顺序
    public Entity[] srcEntitySet = new Entity[0];

    // 目标
    public Entity[] destEntitySet = new Entity[0];

    /**
     * @param mode MODE_ROWS or MODE_COLUMNS to use the source and destination panels, MODE_ROW for
     *             a row the generator fills, any other value (such as -1) for a frame it fills, whose
     *             children lie over each other (a backdrop and the layout drawn on it)
     */
    public DragMatchTemplate(QonFactory game, int mode) {
        super(game);
        String dragPanelName = UUID.randomUUID().toString();
        String srcPanelName = UUID.randomUUID().toString();
        String dstPanelName = UUID.randomUUID().toString();
        view = new DragMatchLayout(dragPanelName, dragPanelName, srcPanelName, dstPanelName);
        // 添加描述区
        descriptionLayout = new DescriptionLayout(game);
        view.addChild(descriptionLayout);
        dragPanel = mode == MODE_COLUMNS || mode == MODE_ROW ? new HorizontalLayout() : mode == MODE_ROWS ? new VerticalLayout() : new FrameLayout();
        dragPanel.setId(dragPanelName);
        dragPanel.setGravity(17);
        view.addChild(dragPanel);
        if (mode == MODE_COLUMNS) {
            srcPanel = new FrameLayout();
            dstPanel = new VerticalLayout();
            dragPanel.addChild(srcPanel);
            dragPanel.addChild(dstPanel);
        } else {
            srcPanel = new HorizontalLayout();
            dstPanel = new HorizontalLayout();
            if (mode == MODE_ROWS) {
                dragPanel.addChild(dstPanel);
                dragPanel.addChild(srcPanel);
            }
        }
        srcPanel.setId(srcPanelName);
        srcPanel.setGravity(17);
        dstPanel.setId(dstPanelName);
        dstPanel.setGravity(17);
        validation = new DragMatchQuestion();
    }

    /**
     * drags.get(i) belongs on targets.get(i); shown lists the drags in the order they appear.
     */
    public void setMatches(List<? extends Entity> drags, List<? extends Entity> targets, List<? extends Entity> shown) {
        List<String> dragIds = idsOf(drags);
        List<String> targetIds = idsOf(targets);
        HashMap<String, String> pairs = new HashMap<String, String>();
        for (int i = 0; i < Math.min(dragIds.size(), targetIds.size()); i++) {
            pairs.put(dragIds.get(i), targetIds.get(i));
        }
        List<HashMap<String, String>> answers = new ArrayList<HashMap<String, String>>();
        answers.add(pairs);
        srcEntitySet = shown.toArray(new Entity[0]);
        destEntitySet = targets.toArray(new Entity[0]);
        validation.setSrc(idsOf(shown).toArray(new String[0]));
        validation.setDst(targetIds.toArray(new String[0]));
        validation.setPairs(answers);
    }

    /**
     * As setMatches, with the drags shown in the order given.
     */
    public void setMatchEntities(List<? extends Entity> drags, List<? extends Entity> targets) {
        setMatches(drags, targets, drags);
    }

    /** Same as setMatches. */
    public void setDragItems(List<? extends Entity> drags, List<? extends Entity> targets, List<? extends Entity> shown) {
        setMatches(drags, targets, shown);
    }

    /** Same as setMatches. */
    public void setMatchItems(List<? extends Entity> drags, List<? extends Entity> targets, List<? extends Entity> shown) {
        setMatches(drags, targets, shown);
    }

    /** Same as setMatches. */
    public void setEntities(List<? extends Entity> drags, List<? extends Entity> targets, List<? extends Entity> shown) {
        setMatches(drags, targets, shown);
    }

    /** Same as setMatches. */
    public void setItems(List<? extends Entity> drags, List<? extends Entity> targets, List<? extends Entity> shown) {
        setMatches(drags, targets, shown);
    }

    /** Same as setMatches. */
    public void setupEntities(List<? extends Entity> drags, List<? extends Entity> targets, List<? extends Entity> shown) {
        setMatches(drags, targets, shown);
    }

    /** Same as setMatches. */
    public void setupItems(List<? extends Entity> drags, List<? extends Entity> targets, List<? extends Entity> shown) {
        setMatches(drags, targets, shown);
    }

    /** Same as setMatches. */
    public void setDragMatch(List<? extends Entity> drags, List<? extends Entity> targets, List<? extends Entity> shown) {
        setMatches(drags, targets, shown);
    }

    /** Same as setMatches. */
    public void setDragData(List<? extends Entity> drags, List<? extends Entity> targets, List<? extends Entity> shown) {
        setMatches(drags, targets, shown);
    }

    /** Same as setMatches. */
    public void setDragsTargetsAnswers(List<? extends Entity> drags, List<? extends Entity> targets, List<? extends Entity> shown) {
        setMatches(drags, targets, shown);
    }

    /** Same as setMatches. */
    public void setMatchData(List<? extends Entity> drags, List<? extends Entity> targets, List<? extends Entity> shown) {
        setMatches(drags, targets, shown);
    }

    /** Same as setMatches. */
    public void setMatchEntitiesWithAnswers(List<? extends Entity> drags, List<? extends Entity> targets, List<? extends Entity> shown) {
        setMatches(drags, targets, shown);
    }

    /** Same as setMatches. */
    public void setMatchEntities(List<? extends Entity> drags, List<? extends Entity> targets, List<? extends Entity> shown) {
        setMatches(drags, targets, shown);
    }

    /** Same as setMatchEntities. */
    public void setDragsAndTargets(List<? extends Entity> drags, List<? extends Entity> targets) {
        setMatchEntities(drags, targets);
    }
}
