package com.obmebex.lib.assessment.qon.template.drag;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.template.BaseTemplate;
import com.obmebex.lib.assessment.qon.type.drag.DragJigsawQuestion;
import com.obmebex.lib.assessment.widget.DescriptionLayout;
import com.obmebex.lib.assessment.widget.drag.DragJigsawLayout;

import java.util.List;
import java.util.UUID;

/**
 * 拼图题：孩子把拼块放进各组格子，每组拼成一行正确的拼块。
 * <p>
 * The answer is one row of piece ids per group of slots; the generator names the slot groups on
 * the view.
 */
public class DragJigsawTemplate extends BaseTemplate<DragJigsawQuestion, DragJigsawLayout> {

    // 拖拽面板，子项叠放
    public FrameLayout dragPanel;

    public DragJigsawTemplate(QonFactory game) {
        super(game);
        String dragPanelName = UUID.randomUUID().toString();
        view = new DragJigsawLayout(dragPanelName, dragPanelName);
        // 添加描述区
        descriptionLayout = new DescriptionLayout(game);
        view.addChild(descriptionLayout);
        dragPanel = new FrameLayout();
        dragPanel.setId(dragPanelName);
        dragPanel.setGravity(17);
        view.addChild(dragPanel);
        validation = new DragJigsawQuestion();
    }

    /**
     * @param pieces  the pieces the child drags
     * @param slots   the places they can be put in
     * @param shown   the pieces in the order they are shown
     * @param answers the piece ids each group of slots must hold, one row per group
     */
    public void setupJigsaw(List<? extends Entity> pieces, List<? extends Entity> slots, List<? extends Entity> shown, String[][] answers) {
        validation.setSrc(idsOf(shown).toArray(new String[0]));
        validation.setDst(idsOf(slots).toArray(new String[0]));
        validation.setAnswer(answers);
    }
}
