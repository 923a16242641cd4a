/*
 * Base layout for drag questions. It finds the drag panel by name and, in layoutContent, moves the
 * panel down into the spare height by giving it equal top and bottom margins. Subclasses reuse the
 * name field and the lookup, and replace the layout step.
 */
package com.obmebex.lib.assessment.widget.drag;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.lib.assessment.widget.QuestionLayout;

/**
 * 拖拽控件。
 * 
 */
public class DragLayout extends QuestionLayout {

    public static final float GOLDEN_RATIO = 0.618f;
    protected String dragPanelName;
    protected boolean obeyOriginalSequence = false;

    public DragLayout() {
        super();
    }

    public DragLayout(String name, String dragPanelName) {
        super(name);
        this.dragPanelName = dragPanelName;
    }

    
    public EntityGroup getDragPanel() {
        return (EntityGroup) this.findEntity(dragPanelName);
    }

    public boolean isObeyOriginalSequence() {
        return obeyOriginalSequence;
    }

    public void setObeyOriginalSequence(boolean obeyOriginalSequence) {
        this.obeyOriginalSequence = obeyOriginalSequence;
    }

    @Override
    public void layoutContent(float viewHeight) {

        Entity dragPanel = getDragPanel();
        Entity descriptionLayout = getDescriptionLayout();

        // 顶部偏上
        // 小屏的时候，不分布居中
        float currentHeight = (dragPanel.getY() + dragPanel.getHeight());
        // Runs only when the panel's bottom edge is above viewHeight. The description's bottom
        // margin, the panel's two margins and the free gap are pooled, and each panel margin takes
        // 30.9% of the pool. Margins of 20, 10 and 10 plus a gap of 100 give 140, so each margin
        // is 43.26.
        if (viewHeight > currentHeight) {
            float totalSpace = descriptionLayout.getMarginBottom() + dragPanel.getMarginTop()
                    + dragPanel.getMarginBottom() + viewHeight - currentHeight;
            descriptionLayout.setMarginBottom(0);
            float margin = (totalSpace * GOLDEN_RATIO) / 2;
            dragPanel.setMarginTop(margin);
            dragPanel.setMarginBottom(margin);
        }

    }

}
