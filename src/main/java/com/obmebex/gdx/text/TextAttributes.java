package com.obmebex.gdx.text;

/**
 * What a text entity is made from: the text, its pixel size, its colour as packed RGBA8888 and
 * the path of its .ttf font.
 */
public class TextAttributes {

    public String text;
    public int size;
    public int color;
    public String font;

    public TextAttributes(String text, int size, int color, String font) {
        this.text = text;
        this.size = size;
        this.color = color;
        this.font = font;
    }

    /** A separate copy with the same text, size, colour and font. */
    @Override
    public TextAttributes clone() {
        return new TextAttributes(text, size, color, font);
    }
}
