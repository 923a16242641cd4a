/*
 * Turns an array of numbers into a horizontal row of framed labels, and each value equal to the
 * problem value is shown as a question mark. build() makes either a picture row or a text row. In
 * a picture row, each frame stacks a marker, the given picture and the label; in a text row, each
 * frame holds a marker and the label. Label styling comes from createAttributesForMode, which can
 * also be called on its own. transformValues and transformValue rescale values for the most and
 * fewer modes, and build() does not call them.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting.compare;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.text.TextAttributes;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.resource.Asset;

import core.base.lib.assessment.content.resource.counting.Markers;

public class CountingLayoutBuilder {

    public static final int MODE_PLAIN = 0;
    public static final int MODE_MOST = 1;
    public static final int MODE_FEWER = 2;
    public static final int MODE_PICTURE = 3;
    /**
     * Colors are packed integers handed straight to TextAttributes, and UNSET is -1.
     */
    public static final int FONT_COLOR = 0x2b124eff;
    public static final int UNSET = -1;
    public static final int FONT_SIZE = 55;
    public static final int FONT_COLOR_ALT = 0xfcffff;

    /**
     * Only MODE_PICTURE uses pic; every other mode, unknown ones included, builds the text row.
     */
    public EntityGroup build(QonFactory factory, int problem, int[] orig, int mode, Asset pic) {
        if (mode == MODE_PICTURE) {
            return buildPictureRow(factory, problem, orig, mode, pic);
        } else {
            return buildTextRow(factory, problem, orig, mode);
        }
    }

    private EntityGroup buildPictureRow(QonFactory factory, int problem, int[] orig, int mode, Asset pic) {
        TextAttributes[] list = createAttributesForMode(problem, orig, mode);
        EntityGroup row = new HorizontalLayout();

        for (int i = 0; i < list.length; i++) {
            FrameLayout col = new FrameLayout();

            col.setGravity(17);
            col.setPadding(5);

            Entity b = factory.createImage(Markers.pictureMarker.texture);
            b.setGravity(17);
            col.addChild(b);

            Entity p = factory.createImage(pic.texture);
            p.setGravity(17);
            // The bottom margin on the picture and the top margin on the label separate the two
            // vertically inside the same centred frame.
            p.setMarginBottom(27);
            col.addChild(p);

            Entity e = factory.createText(list[i]);
            e.setGravity(17);
            e.setMarginTop(73);
            col.addChild(e);
            row.addChild(col);
        }
        return row;
    }

    private EntityGroup buildTextRow(QonFactory factory, int problem, int[] orig, int mode) {
        TextAttributes[] list = createAttributesForMode(problem, orig, mode);
        EntityGroup row = new HorizontalLayout();
        // Padding is added only to rows of fewer than six values.
        boolean addSpacing = orig.length < 6;

        for (int i = 0; i < list.length; i++) {
            FrameLayout col = new FrameLayout();
            Entity b = factory.createImage(Markers.textMarker.texture);
            b.setGravity(17);
            col.addChild(b);
            Entity e = factory.createText(list[i]);

            e.setGravity(17);
            col.addChild(e);
            if (addSpacing) {
                col.setPadding(10);
            }
            row.addChild(col);
        }
        return row;
    }

    public TextAttributes[] createAttributesForMode(int problem, int[] orig, int mode) {
        if (mode == MODE_PLAIN) {
            // Every mode passes UNSET as the color of the shown numbers. Only MODE_PICTURE changes
            // the question-mark color, to FONT_COLOR_ALT, and the most and fewer modes are styled
            // exactly like plain.
            return createAttributes(problem, orig, FONT_SIZE, FONT_COLOR, UNSET);
        } else if (mode == MODE_PICTURE) {
            return createAttributes(problem, orig, FONT_SIZE, FONT_COLOR_ALT, UNSET);
        } else if (mode == MODE_MOST || mode == MODE_FEWER) {
            return createAttributes(problem, orig, FONT_SIZE, FONT_COLOR, UNSET);
        }
        return createAttributes(problem, orig, FONT_SIZE, FONT_COLOR, UNSET);
    }

    public TextAttributes[] createAttributes(int problem, int[] orig, int fontSize, int color, int altColor) {
        TextAttributes[] list = new TextAttributes[orig.length];
        for (int i = 0; i < orig.length; i++) {
            // Matching is by value, so each copy of a repeated problem value becomes "?", and if
            // the value appears nowhere, every number is shown.
            if (orig[i] == problem) {
                list[i] = new TextAttributes("?", fontSize, color, "shared/font/arial.ttf");
            } else {
                list[i] = new TextAttributes(String.valueOf(orig[i]), fontSize, altColor, "shared/font/arial.ttf");
            }
        }
        return list;
    }

    /**
     * Edits orig in place and returns the same array. Most multiplies each value by 10 and fewer
     * adds 100, so {3, 7} becomes {30, 70} or {103, 107}; plain and unknown modes leave the values
     * unchanged.
     */
    public int[] transformValues(int mode, int[] orig) {
        if (mode == MODE_PLAIN) {
            return orig;
        }
        if (mode == MODE_MOST) {
            for (int i = 0; i < orig.length; i++) {
                orig[i] = orig[i] * 10;
            }
        } else if (mode == MODE_FEWER) {
            for (int i = 0; i < orig.length; i++) {
                orig[i] = orig[i] + 100;
            }
        }
        return orig;
    }

    /**
     * Applies the same mapping to a single value; using it on the problem value keeps that value
     * equal to its transformed entry, so createAttributes still finds it.
     */
    public int transformValue(int mode, int value) {
        if (mode == MODE_PLAIN) {
            return value;
        }
        if (mode == MODE_MOST) {
            value *= 10;
        } else if (mode == MODE_FEWER) {
            value += 100;
        }
        return value;

    }
}
