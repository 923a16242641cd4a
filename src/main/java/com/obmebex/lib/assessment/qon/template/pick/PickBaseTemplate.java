/*
 * Base class for the pick-question templates. The constructor builds a PickingLayout view that
 * holds a description area and then a content panel, and names both the content panel and the
 * picking panel with random UUIDs that it passes to that layout. Subclasses create the validation
 * object and override setPickingPanel, which stores the panel a caller supplies and renames it to
 * pickingPanelName. Each of the many setter names below delegates to setPickingPanel, so callers
 * may use any of them.
 */
package com.obmebex.lib.assessment.qon.template.pick;

import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.template.BaseTemplate;
import com.obmebex.lib.assessment.qon.type.QuestionValidation;
import com.obmebex.lib.assessment.widget.DescriptionLayout;
import com.obmebex.lib.assessment.widget.pick.PickingLayout;

import java.util.UUID;

/**
 * 所有多选题基类
 */
public class PickBaseTemplate<T extends QuestionValidation> extends BaseTemplate<T, PickingLayout> {
    private static final String logTag = "PickManyTemplate";


    // 内容面板
    public FrameLayout contentPanel;

    // 答题范围
    public String pickingPanelName;

    // 答题范围
    public EntityGroup pickingPanel;

    public PickBaseTemplate(QonFactory game) {
        super(game);
        // Each template instance gets fresh UUIDs, so these ids differ between instances.
        // PickingLayout receives both names before the panels that carry them exist.
        String contentId = UUID.randomUUID().toString();
        pickingPanelName = UUID.randomUUID().toString();
        view = new PickingLayout(contentId, pickingPanelName);
        // 添加描述区
        descriptionLayout = new DescriptionLayout(game);
        // The description is added first, so it comes before the content panel among the view's
        // children.
        view.addChild(descriptionLayout);
        // 内容面板
        contentPanel = new FrameLayout();
        // This is the same contentId already given to PickingLayout, which ties this panel to that
        // name.
        contentPanel.setId(contentId);
        contentPanel.setLayoutWeight(1);
        view.addChild(contentPanel);
    }

    /** Same as setPickingPanel. */
    public void setChoiceLayout(EntityGroup panel) {
        setPickingPanel(panel);
    }

    /** Same as setPickingPanel. */
    public void setChoiceContainer(EntityGroup panel) {
        setPickingPanel(panel);
    }

    /** Same as setPickingPanel. */
    public void setChoiceView(EntityGroup panel) {
        setPickingPanel(panel);
    }

    /** Same as setPickingPanel. */
    public void setView(EntityGroup panel) {
        setPickingPanel(panel);
    }

    /** Same as setPickingPanel. */
    public void setOptionLayout(EntityGroup panel) {
        setPickingPanel(panel);
    }

    /** Same as setPickingPanel. */
    public void setItemLayout(EntityGroup panel) {
        setPickingPanel(panel);
    }

    /** Same as setPickingPanel. */
    public void setPickArea(EntityGroup panel) {
        setPickingPanel(panel);
    }

    /** Same as setPickingPanel. */
    public void setPanel(EntityGroup panel) {
        setPickingPanel(panel);
    }

    /** Same as setPickingPanel. */
    public void setContent(EntityGroup panel) {
        setPickingPanel(panel);
    }
}
