/*
 * Question layout that finds a choice panel by name and moves it by rewriting margins.
 * layoutContent branches on the type of the panel's parent. Under a VerticalLayout it shares the
 * spare height below the panel out as top margins, together with the content panel when that panel
 * has children. Under a HorizontalLayout it shifts the panel right into the free width and lowers
 * both panels. choicePanelName must be set, through the constructor or the setter, before any
 * layout call, because every lookup uses it.
 */
package com.obmebex.lib.assessment.widget.choice;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.widget.QuestionLayout;

/**
 * 选择控件。
 * 
 */
public class ChoiceLayout extends QuestionLayout {

    public static final float GOLDEN_RATIO = 0.618f;

    /**
     * Looked up with findEntity on every call and never cached, so a new name from
     * setChoicePanelName applies at the next lookup.
     */
    private String choicePanelName;

    public ChoiceLayout() {
        super();
    }

    public ChoiceLayout(String name, String choicePanelName) {
        super(name);
        this.choicePanelName = choicePanelName;
    }

    /**
     * Tests the parent of the choice panel, not the panel itself; the panel must be found, or
     * getParent is called on null.
     */
    private boolean isHorizontalPanel() {
        Entity choiceLayout = getChoicePanel().getParent();
        if (choiceLayout instanceof HorizontalLayout) {
            return true;
        }
        return false;
    }

    private boolean isVerticalPanel() {
        Entity choiceLayout = getChoicePanel().getParent();
        if (choiceLayout instanceof VerticalLayout) {
            return true;
        }
        return false;
    }

    @Override
    public void onLayoutFinished() {
        getDescriptionLayout();
        Entity choicePanel = getChoicePanel();
        Entity content = getContentPanel();
        // Resets the margins of the choice panel and the content panel to 0 through setMargin.
        choicePanel.setMargin(0);
        content.setMargin(0);
    }

    @Override
    public void layoutContent(float viewHeight) {

        Entity descriptionLayout = getDescriptionLayout();
        Entity choicePanel = getChoicePanel();
        FrameLayout content = getContentPanel();

        // 垂直布局
        if (isVerticalPanel()) {
            // 有图形且分布居中
            if (content.getChildren().size() != 0) {// 有题干的情况

                // 小屏的时候，不分布居中
                float contentEndY = (choicePanel.getY() + choicePanel.getHeight());
                // Runs only when the panel's bottom edge (y + height) is above viewHeight. On a
                // small screen where the panel reaches or passes viewHeight, all margins stay as
                // they are.
                if (viewHeight > contentEndY) {
                    // The pool is the gap below the panel plus the margins about to be replaced,
                    // so their space is handed out again rather than lost. Example: viewHeight
                    // 800, bottom edge 700, margins 20+10+10+10 give 150; content and choice panel
                    // each get a top margin of 150*0.618/2 = 46.35.
                    float totalSpace = descriptionLayout.getMarginBottom() + choicePanel.getMarginTop()
                            + content.getMarginTop() + content.getMarginBottom() + viewHeight - contentEndY;

                    descriptionLayout.setMarginBottom(0);
                    content.setMarginBottom(0);

                    float margin = (totalSpace * GOLDEN_RATIO) / 2;
                    content.setMarginTop(margin);
                    // 作答区的位置，也同时改变。
                    choicePanel.setMarginBottom(0);
                    choicePanel.setMarginTop(margin);
                }

            } else {// 题干不存在的情况

                // 小屏的时候，不分布居中
                float currentHeight = (choicePanel.getY() + choicePanel.getHeight());
                // Without content, half the pool becomes the choice panel's top margin: a pool of
                // 150 gives 75.
                if (viewHeight > currentHeight) {
                    float totalSpace = descriptionLayout.getMarginBottom() + choicePanel.getMarginTop() + viewHeight
                            - currentHeight;
                    descriptionLayout.setMarginBottom(0);
                    choicePanel.setMarginBottom(0);
                    float margin = totalSpace / 2;
                    choicePanel.setMarginTop(margin);
                }

            }

            // 无图形且分布居上偏下
            if (content.getChildren().size() == 0 && choicePanel instanceof VerticalLayout
                    && !(choicePanel instanceof TableLayout)) {
                // widthDelta is the width left beside the panel once both its margins are counted.
                // 38.2% of it becomes the left margin and the right margin is dropped: a width of
                // 1000, a panel of 600 and margins of 50+50 give 300, so the left margin is 114.6.
                float widthDelta = (this.getWidth()
                        - (choicePanel.getMarginLeft() + choicePanel.getMarginRight() + choicePanel.getWidth()));
                choicePanel.setMarginLeft(widthDelta * (1 - GOLDEN_RATIO));
                choicePanel.setMarginRight(0);
            }

        } else if (isHorizontalPanel()) { // 水平布局
            // Half the gap between the panel's right edge and this layout's right edge becomes the
            // left margin, replacing the old one. A layout spanning 0..1000 and a panel at x 200
            // with width 500 give 150.
            float widthDelta = (getX() + getWidth() - choicePanel.getX() - choicePanel.getWidth()) / 2;
            choicePanel.setMarginLeft(widthDelta);
            // 小屏的时候，不分布居中
            float currentHeight = (choicePanel.getY() + choicePanel.getHeight());
            if (viewHeight > currentHeight) {
                float margin = (descriptionLayout.getMarginBottom() + choicePanel.getMarginTop() + viewHeight
                        - currentHeight) / 2;
                choicePanel.setMarginTop(margin);
            }
            // The content panel is checked on its own bottom edge, so either panel can be moved
            // while the other is not; its top margin is found by the same halving.
            currentHeight = (content.getY() + content.getHeight());
            if (viewHeight > currentHeight) {
                float margin = (descriptionLayout.getMarginBottom() + content.getMarginTop() + viewHeight
                        - currentHeight) / 2;
                content.setMarginTop(margin);
            }
        }

    }

    public EntityGroup getChoicePanel() {
        // The cast throws ClassCastException if the entity found under this name is not an
        // EntityGroup.
        return (EntityGroup) this.findEntity(choicePanelName);
    }

    /**
     * The choice of that name: the template names each choice entity after the choice it shows.
     */
    public Entity getChoice(String name) {
        return findEntity(name);
    }

    public String getChoicePanelName() {
        return choicePanelName;
    }

    public void setChoicePanelName(String buttonPanelName) {
        this.choicePanelName = buttonPanelName;
    }

}
