package core.lib.gdx.display.text;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.FloatArray;

/**
 * The laid-out text of a text entity (TextEntity.getTextLayout), in world coordinates with y down.
 */
public class TextLayout {

    private final GlyphLayout glyphs;
    private final float left, top, lineHeight;

    /** The glyphs as laid out from (0, 0), drawn with their first line box at (left, top). */
    public TextLayout(GlyphLayout glyphs, float left, float top, float lineHeight) {
        this.glyphs = glyphs;
        this.left = left;
        this.top = top;
        this.lineHeight = lineHeight;
    }

    /**
     * The box of the glyph at the index, counted over the laid-out glyphs (line breaks have none):
     * its advance wide and one line high. Past the end it is the last glyph's box; null without glyphs.
     */
    public Rectangle getCharBounds(int index) {
        Rectangle last = null;
        int count = 0;
        for (GlyphLayout.GlyphRun run : glyphs.runs) {
            FloatArray advances = run.xAdvances;
            float x = left + run.x;
            float y = top + Math.round(run.y / lineHeight) * lineHeight;
            for (int i = 0; i < run.glyphs.size; i++, count++) {
                x += advances.get(i);
                last = new Rectangle(x, y, advances.get(i + 1), lineHeight);
                if (count == index) {
                    return last;
                }
            }
        }
        return last;
    }
}
