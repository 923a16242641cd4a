package com.obmebex.lib.gdx.core;

/**
 * The fonts of the framework's forms, by path.
 */
public class FontConstants {

    /** Labels, which are Chinese. */
    public static final String LABEL_FONT = "shared/font/source_han_sans_regular.ttf";

    /** Typed ids and passwords. */
    public static final String INPUT_FONT = "shared/font/arial.ttf";
}
