package com.obmebex.lib.assessment.qon.template.drag;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.template.BaseTemplate;
import com.obmebex.lib.assessment.qon.type.drag.DragClassifyQuestion;
import com.obmebex.lib.assessment.widget.DescriptionLayout;
import com.obmebex.lib.assessment.widget.drag.DragClassifyLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 拖拽分类题：孩子把每个拖拽项放进它那一类的格子里。
 * <p>
 * The answer ties each drag item to its group; the generator ties each slot to its group on the
 * validation (setEntityContainerMap), so an item counts as sorted in any slot of its group.
 */
public class DragClassifyTemplate extends BaseTemplate<DragClassifyQuestion, DragClassifyLayout> {

    // 拖拽面板，子项叠放
    public FrameLayout dragPanel;

    public DragClassifyTemplate(QonFactory game) {
        super(game);
        String dragPanelName = UUID.randomUUID().toString();
        view = new DragClassifyLayout(dragPanelName, dragPanelName);
        // 添加描述区
        descriptionLayout = new DescriptionLayout(game);
        view.addChild(descriptionLayout);
        dragPanel = new FrameLayout();
        dragPanel.setId(dragPanelName);
        dragPanel.setGravity(17);
        view.addChild(dragPanel);
        validation = new DragClassifyQuestion();
    }

    /**
     * @param drags  the items the child sorts
     * @param slots  the places they can be put in
     * @param shown  the items in the order they are shown
     * @param groups the group of each item, by item id
     */
    public void setupClassify(List<? extends Entity> drags, List<? extends Entity> slots, List<? extends Entity> shown, Map<String, String> groups) {
        validation.setSrc(idsOf(shown).toArray(new String[0]));
        validation.setDst(idsOf(slots).toArray(new String[0]));
        validation.setPairs(new HashMap<String, String>(groups));
    }

    /** Same as setupClassify. */
    public void setEntities(List<? extends Entity> drags, List<? extends Entity> slots, List<? extends Entity> shown, HashMap<String, String> groups) {
        setupClassify(drags, slots, shown, groups);
    }
}
