/*
 * Places two FrameLayout children side by side in a HorizontalLayout and lets callers change the
 * padding on one axis without disturbing the other. The children are read back by index, so the
 * constructor's add order must be kept: first circle at 0, second at 1.
 */
package com.obmebex.lib.assessment.widget.choice;

import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;

import java.util.UUID;

/**
 * Choice圆形控件
 * 
 */
public class ChoiceCircleEntity extends HorizontalLayout {

    public static final int MARGIN = 30;

    public ChoiceCircleEntity() {
        FrameLayout circles1 = new FrameLayout();
        circles1.setGravity(17);
        circles1.setId(UUID.randomUUID().toString());
        // This 10-unit right margin on the first child is the only gap between the two circles;
        // the second child has no margin of its own.
        circles1.setMarginRight(10.0f);
        addChild(circles1);

        FrameLayout circles2 = new FrameLayout();
        circles2.setGravity(17);
        addChild(circles2);

        this.setId(UUID.randomUUID().toString());
        this.setGravity(17);
        this.setMarginLeft(MARGIN);
        this.setMarginRight(MARGIN);
    }

    public FrameLayout getSecondCircle() {
        return (FrameLayout) this.getChild(1);
    }

    public FrameLayout getFirstCircle() {
        return (FrameLayout) this.getChild(0);
    }

    /** The padding left and right of the circles; top and bottom keep theirs. */
    public void setHorizontalPadding(float padding) {
        // Top and bottom are saved before setPadding and written back after it, so only left and
        // right end up changed.
        float top = getPaddingTop();
        float bottom = getPaddingBottom();
        setPadding(padding);
        setPaddingTop(top);
        setPaddingBottom(bottom);
    }

    /** The padding above and below the circles. */
    public void setVerticalPadding(float padding) {
        // Left and right padding are not touched here.
        setPaddingTop(padding);
        setPaddingBottom(padding);
    }
}
