/*
 * Question layout for input questions. It finds an input panel by name and stores an input type
 * given at construction. layoutContent acts only when the panel's parent is a HorizontalLayout. It
 * then shifts the panel right by half the free width, and lowers the input panel and the content
 * panel by setting each one's top margin to half the spare height below it. Under any other parent
 * no margins change.
 */
package com.obmebex.lib.assessment.widget.input;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.widget.QuestionLayout;

/**
 * 输入控件。
 * 
 */
public class InputLayout extends QuestionLayout {

    public static final float GOLDEN_RATIO = 0.618f;

    public static final int INPUT_NUMBER = 0;

    private String inputPanelName;

    /**
     * Only stored and returned; nothing in this class branches on it.
     */
    private int inputType;

    public InputLayout() {
        super();
    }

    public InputLayout(String name, String inputPanelName, int inputType) {
        super(name);
        this.inputPanelName = inputPanelName;
        this.inputType = inputType;
    }

    private boolean isInputPanelHorizontal() {
        Entity inputLayout = getInputPanel().getParent();
        if (inputLayout instanceof HorizontalLayout) {
            return true;
        }
        return false;
    }

    private boolean isInputPanelVertical() {
        Entity inputLayout = getInputPanel().getParent();
        if (inputLayout instanceof VerticalLayout) {
            return true;
        }
        return false;
    }

    public EntityGroup getInputPanel() {
        return (EntityGroup) this.findEntity(inputPanelName);
    }

    public int getInputType() {
        return inputType;
    }

    @Override
    public void layoutContent(float viewHeight) {

        Entity descriptionLayout = getDescriptionLayout();
        Entity inputPanel = getInputPanel();
        Entity content = getContentPanel();

        // 水平布局
        if (isInputPanelHorizontal()) {
            // Replaces the left margin with half the free width. A layout at x 0 with width 800
            // and a panel at x 100 with width 400 give 150.
            float widthDelta = (getX() + getWidth() - inputPanel.getX() - inputPanel.getWidth()) / 2;
            inputPanel.setMarginLeft(widthDelta);
            // 小屏的时候，不分布居中
            float currentHeight = (inputPanel.getY() + inputPanel.getHeight());
            // The description's bottom margin, the panel's top margin and the gap below the panel
            // are pooled and halved. Margins of 20 and 10 and a gap of 70 give a top margin of 50.
            if (viewHeight > currentHeight) {
                float margin = (descriptionLayout.getMarginBottom() + inputPanel.getMarginTop() + viewHeight
                        - currentHeight) / 2;
                inputPanel.setMarginTop(margin);
            }
            // currentHeight is reused for the content panel's bottom edge, which is checked on its
            // own, so one panel may be lowered while the other is not.
            currentHeight = (content.getY() + content.getHeight());
            if (viewHeight > currentHeight) {
                float margin = (descriptionLayout.getMarginBottom() + content.getMarginTop() + viewHeight
                        - currentHeight) / 2;
                content.setMarginTop(margin);
            }
        }

    }

}
