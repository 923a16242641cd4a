/*
 * Builds a drag-and-place question: the constructor stacks a description area over a centred drag
 * panel, and setDragItems gives the validation the ids of the drags, of every slot and of the
 * slots that must be filled.
 */
package com.obmebex.lib.assessment.qon.template.drag;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.template.BaseTemplate;
import com.obmebex.lib.assessment.qon.type.drag.DragPlaceQuestion;
import com.obmebex.lib.assessment.widget.DescriptionLayout;
import com.obmebex.lib.assessment.widget.drag.DragLayout;

import java.util.List;
import java.util.UUID;

/**
 * 拖放题：拖拽项彼此一样，孩子把它们放到所有正确的位置上。
 */
public class DragPlaceTemplate extends BaseTemplate<DragPlaceQuestion, DragLayout> {

    // 拖拽面板
    public FrameLayout dragPanel;

    public DragPlaceTemplate(QonFactory game) {
        super(game);
        String dragPanelName = UUID.randomUUID().toString();
        // The layout gets one generated name for both of its panel arguments, so a single panel
        // fills both roles.
        view = new DragLayout(dragPanelName, dragPanelName);
        // 添加描述区
        descriptionLayout = new DescriptionLayout(game);
        view.addChild(descriptionLayout);
        dragPanel = new FrameLayout();
        // Giving the panel the generated name is what ties it to the layout built above.
        dragPanel.setId(dragPanelName);
        dragPanel.setGravity(17);
        view.addChild(dragPanel);
        validation = new DragPlaceQuestion();
    }

    /**
     * @param drags   the items the child drags
     * @param slots   every place an item can go
     * @param answers the places that must be filled
     */
    public void setDragItems(List<? extends Entity> drags, List<? extends Entity> slots, List<? extends Entity> answers) {
        validation.setSrc(idsOf(drags).toArray(new String[0]));
        validation.setDst(idsOf(slots).toArray(new String[0]));
        // Only the answer slots become targets; the other slots appear in dst alone.
        validation.setTargets(idsOf(answers));
    }
}
