/*
 * Builds a horizontal row of two text entities from a QonFactory: an index label at child 0 and
 * the question text at child 1. Both start empty at size 45, each with its own colour and font.
 * The getters cast those two child slots, so this child order must be kept. QuestionLayout in turn
 * reads a DescriptionLayout from its own child 0.
 */
package com.obmebex.lib.assessment.widget;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.qon.QonFactory;

/**
 * 题目类试题布局
 */
public class DescriptionLayout extends HorizontalLayout {

    public static final float MAX_DESCRIPTION_WIDTH = 900f;

    public static final int DEFAULT_DESCRIPTION_SIZE = 45;
    public static final int SMALL_DESCRIPTION_SIZE = 30;
    public static final int MARGIN = 20;
    public static final int DESCRIPTION_MARGIN_TOP = 50;
    public static final int DESCRIPTION_MARGIN_LEFT = 150;

    public static final Color DEFAULT_DESCRIPTION_COLOR = new Color(0x6b5c9fff);
    public static final Color DEFAULT_DESCRIPTION_INDEX_COLOR = new Color(0x333333ff);

    public DescriptionLayout(QonFactory factory) {
        super();
        TextEntity index = factory.createTextWithFont("", DEFAULT_DESCRIPTION_SIZE, DEFAULT_DESCRIPTION_INDEX_COLOR, "shared/font/arial.ttf");
        index.setMarginRight(MARGIN);
        addChild(index);

        TextEntity description = factory.createTextWithFont("", DEFAULT_DESCRIPTION_SIZE, DEFAULT_DESCRIPTION_COLOR, "shared/font/source_han_sans_regular.ttf");
        // Caps the question text at 900 wide, while the index has no width limit.
        description.setMaxWidth(MAX_DESCRIPTION_WIDTH);
        addChild(description);

        setMarginTop(DESCRIPTION_MARGIN_TOP);
        setMarginLeft(DESCRIPTION_MARGIN_LEFT);
    }

    public TextEntity getIndexDescription() {
        return (TextEntity) getChild(0);
    }

    public TextEntity getDescription() {
        return (TextEntity) getChild(1);
    }

    public DescriptionLayout() {
        super();
    }

    /** Same as getDescription. */
    public TextEntity getTextEntity() {
        return getDescription();
    }
}
