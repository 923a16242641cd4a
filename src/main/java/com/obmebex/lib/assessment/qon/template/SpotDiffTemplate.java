package com.obmebex.lib.assessment.qon.template;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.type.SpotDiffQuestion;
import com.obmebex.lib.assessment.widget.DescriptionLayout;
import com.obmebex.lib.assessment.widget.pick.PickingLayout;

import java.util.List;
import java.util.UUID;

/**
 * 找不同：两幅图并排，孩子在左图或右图上点出不同之处。
 * <p>
 * The spots of the two pictures line up by index: left.get(i) and right.get(i) are one place on
 * either picture. The answers are the left spots that differ.
 */
public class SpotDiffTemplate extends BaseTemplate<SpotDiffQuestion, PickingLayout> {

    // 内容面板
    public FrameLayout contentPanel;

    private final String pickingPanelName;

    public SpotDiffTemplate(QonFactory game) {
        super(game);
        String contentId = UUID.randomUUID().toString();
        pickingPanelName = UUID.randomUUID().toString();
        view = new PickingLayout(contentId, pickingPanelName);
        // 添加描述区
        descriptionLayout = new DescriptionLayout(game);
        view.addChild(descriptionLayout);
        // 内容面板
        contentPanel = new FrameLayout();
        contentPanel.setId(contentId);
        contentPanel.setLayoutWeight(1);
        view.addChild(contentPanel);
        validation = new SpotDiffQuestion();
    }

    public void setSpots(List<? extends Entity> left, List<? extends Entity> right, List<? extends Entity> answers) {
        validation.setLeft(idsOf(left));
        validation.setRight(idsOf(right));
        validation.setAnswer(idsOf(answers));
    }

    /**
     * The group that holds the two pictures.
     */
    @Override
    public void setPickingPanel(EntityGroup panel) {
        panel.setId(pickingPanelName);
    }
}
