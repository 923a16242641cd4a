package com.obmebex.gdx.text;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Align;
import com.obmebex.gdx.entity.Entity;

import core.lib.gdx.display.text.TextLayout;

/**
 * A line, or with a maximum width several wrapped lines, of text in one font, size and colour
 * (the entity's colour). The entity is as large as its text plus the padding: as wide as the
 * widest line and one font line high per line. The font is a {@link GameFont}; an entity made
 * with only the font's path finds it once the font is loaded, and has no size until then.
 */
public class TextEntity extends Entity {

    /** The pixel size of text made without one. */
    private static final int DEFAULT_SIZE = 30;

    private String text;
    private int size;
    private String fontPath;
    private float maxWidth;
    private float paddingX, paddingY;
    /** A width set from outside, which the text does not change; 0 for none. */
    private float boxWidth;

    private transient GameFont font;
    private transient BitmapFont bitmapFont;
    private transient GlyphLayout glyphs;
    private transient boolean laidOut;

    /** For copies. */
    protected TextEntity() {
    }

    public TextEntity(String text, GameFont font) {
        this(text, DEFAULT_SIZE, Color.WHITE, font);
    }

    public TextEntity(String text, int size, Color color, GameFont font) {
        this(text, size, color, font == null ? null : font.getPath());
        this.font = font;
    }

    /** The colour is packed RGBA8888, such as 0xe1dccbff. */
    public TextEntity(String text, int size, int color, GameFont font) {
        this(text, size, new Color(color), font);
    }

    /** The font is found by its path, such as "shared/font/arial.ttf", once it is loaded. */
    public TextEntity(String text, int size, Color color, String fontPath) {
        this.text = text;
        this.size = size;
        this.fontPath = fontPath;
        setColor(color);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        laidOut = false;
    }

    /** The pixel size of the text. */
    @Override
    public void setSize(int size) {
        this.size = size;
        laidOut = false;
    }

    /** Same as setSize. */
    public void setFontSize(int size) {
        setSize(size);
    }

    /** Same as setSize. */
    public void setTextSize(int size) {
        setSize(size);
    }

    /** Wraps the text into lines no wider than this, padding included. */
    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
        laidOut = false;
    }

    /** Space left and right of the text, inside the entity. */
    public void setPaddingX(float paddingX) {
        this.paddingX = paddingX;
        laidOut = false;
    }

    /** Space above and below the text, inside the entity. */
    public void setPaddingY(float paddingY) {
        this.paddingY = paddingY;
        laidOut = false;
    }

    /** Keeps the entity this wide whatever its text. */
    @Override
    public void setWidth(float width) {
        boxWidth = width;
        super.setWidth(width);
    }

    @Override
    public float getWidth() {
        layoutText();
        return super.getWidth();
    }

    @Override
    public float getHeight() {
        layoutText();
        return super.getHeight();
    }

    /** The laid-out text, to find the bounds of its characters. */
    public TextLayout getTextLayout() {
        if (!layoutText()) {
            return new TextLayout(new GlyphLayout(), x + paddingX, y + paddingY, 0);
        }
        return new TextLayout(glyphs, x + paddingX, y + paddingY, bitmapFont.getLineHeight());
    }

    @Override
    public void draw(Batch batch) {
        if (!layoutText()) {
            return;
        }
        BitmapFontCache cache = bitmapFont.getCache();
        cache.clear();
        cache.addText(glyphs, x + paddingX, y + paddingY + Math.abs(bitmapFont.getAscent()));
        cache.setColors(color.r, color.g, color.b, getDrawAlpha());
        if (rotation == 0 && scale == 1) {
            cache.draw(batch);
            return;
        }
        // Turns and scales the text about the entity's centre.
        Matrix4 previous = batch.getTransformMatrix().cpy();
        float cx = x + super.getWidth() / 2, cy = y + super.getHeight() / 2;
        batch.setTransformMatrix(previous.cpy().translate(cx, cy, 0).rotate(0, 0, 1, rotation)
                .scale(scale, scale, 1).translate(-cx, -cy, 0));
        cache.draw(batch);
        batch.setTransformMatrix(previous);
    }

    /** Lays the text out and sizes the entity; false while the font is not loaded. */
    private boolean layoutText() {
        if (laidOut) {
            return true;
        }
        if (font == null) {
            font = GameFont.find(fontPath);
            if (font == null) {
                return false;
            }
        }
        bitmapFont = font.getFont(size);
        if (glyphs == null) {
            glyphs = new GlyphLayout();
        }
        boolean wrap = maxWidth > 0;
        glyphs.setText(bitmapFont, text == null ? "" : text, Color.WHITE,
                wrap ? Math.max(0, maxWidth - 2 * paddingX) : 0, Align.left, wrap);
        int lines = glyphs.runs.size > 0 ? 1 : 0;
        String shown = text == null ? "" : text;
        for (int start = 0, end; start <= shown.length(); start = end + 1) {
            end = shown.indexOf('\n', start);
            if (end < 0) {
                end = shown.length();
            }
            if (end == start) {
                lines++;
            }
        }
        lines = Math.max(1, lines);
        for (int i = 1; i < glyphs.runs.size; i++) {
            if (glyphs.runs.get(i).y != glyphs.runs.get(i - 1).y) {
                lines++;
            }
        }
        width = boxWidth > 0 ? boxWidth : glyphs.width + 2 * paddingX;
        height = lines * bitmapFont.getLineHeight() + 2 * paddingY;
        laidOut = true;
        return true;
    }
}
