/*
 * Builds a FrameLayout with two child FrameLayouts, all with gravity 17, and returns them by
 * position. The getters rely on the constructor adding the first block at index 0 and the second
 * at index 1.
 */
package com.obmebex.lib.assessment.widget.choice;

import com.obmebex.gdx.widget.FrameLayout;

import java.util.UUID;

/**
 * Choice方块控件
 * 
 */
public class ChoiceBlockEntity extends FrameLayout {

    public static final int MARGIN = 30;

    public ChoiceBlockEntity() {
        FrameLayout block1 = new FrameLayout();
        block1.setGravity(17);
        // Only the first block and the outer entity get a random UUID id here; the second block
        // gets no id.
        block1.setId(UUID.randomUUID().toString());
        addChild(block1);

        FrameLayout block2 = new FrameLayout();
        block2.setGravity(17);
        addChild(block2);

        this.setId(UUID.randomUUID().toString());
        this.setGravity(17);
        this.setMarginLeft(MARGIN);
        this.setMarginRight(MARGIN);
    }

    public FrameLayout getFirstBlock() {
        return (FrameLayout) this.getChild(0);
    }

    public FrameLayout getSecondBlock() {
        return (FrameLayout) this.getChild(1);
    }
}
