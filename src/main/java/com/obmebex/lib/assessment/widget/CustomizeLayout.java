/*
 * Adds a named customize panel to the question layout. Its layoutContent moves that panel down so
 * it sits below the description by a golden-ratio share of the spare height, then sets the panel's
 * layout gravity to 1.
 */
package com.obmebex.lib.assessment.widget;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;

public class CustomizeLayout extends QuestionLayout {

    public static final float GOLDEN_RATIO = 0.618f;
    protected String customizePanelName;

    public FrameLayout getCustomizePanel() {
        return (FrameLayout) findEntity(customizePanelName);
    }

    @Override
    public void layoutContent(float width) {
        Entity customizePanel = getCustomizePanel();
        Entity descriptionLayout = getDescriptionLayout();

        // 底部空余部分按照GOLDEN_RATIO布局

        float maxHeight = customizePanel.getY() + customizePanel.getHeight();
        // Example: description bottom at 150, panel y 200 and height 300, width 700, margins 10,
        // 20 and 10. blank is 240, and the new top margin is 150 + 74.16 - 200 = 24.16.
        if (width > maxHeight) {
            // 计算剩余空间
            float blank = descriptionLayout.getMarginBottom() + customizePanel.getMarginTop() + customizePanel.getMarginBottom() + width - maxHeight;
            // 问题描述在其总高度下部对齐
            descriptionLayout.setMarginBottom(0);
            customizePanel.setMarginTop((descriptionLayout.getY() + descriptionLayout.getHeight()) + (blank * GOLDEN_RATIO) / 2f - customizePanel.getY());
        }

        customizePanel.setLayoutGravity(1);
    }

    public CustomizeLayout() {
    }

    public CustomizeLayout(String contentPanelName, String customizePanelName) {
        super(contentPanelName);
        this.customizePanelName = customizePanelName;
    }

}
