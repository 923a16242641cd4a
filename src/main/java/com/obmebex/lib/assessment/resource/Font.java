/*
 * Asset paths of the TrueType font files, used as keys when fonts are queued and fetched through
 * the asset manager.
 */
package com.obmebex.lib.assessment.resource;

public class Font {

    public static final String CHINESE_FONT = "font/chinese.ttf";
    public static final String ARIAL_FONT = "font/arial.ttf";
    public static final String ARIAL_BOLD_FONT ="font/arial_bold.ttf";

}
