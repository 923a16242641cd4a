package core.lib.assessment.content.common.helper.layout;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;

/**
 * Places entities inside a layout by offsets from the place their gravity gives (y points down).
 * With gravity 17 an offset is measured from the centre of the layout.
 */
public final class EntityPlacer {

    private EntityPlacer() {
    }

    /**
     * Sizes the entity to the rectangle and places it where the rectangle lies in the panel, both
     * measured in the panel's art: the rectangle (403, 315, 50, 163) in the panel (220, 182, 760,
     * 460) gives a 50 by 163 entity 183 right of and 133 below the panel's corner.
     */
    public static void place(Rectangle rect, Rectangle panel, Entity entity) {
        entity.setWidth(rect.width);
        entity.setHeight(rect.height);
        place(rect.x - panel.x, rect.y - panel.y, entity);
    }

    public static void place(Vector2 offset, Entity entity) {
        place(offset.x, offset.y, entity);
    }

    public static void place(float x, float y, Entity entity) {
        entity.setOffsetX(x);
        entity.setOffsetY(y);
    }

    /**
     * Places the entity in cell index of a 3 by 3 grid centred on the layout, cells counted row by
     * row from the top left; step is the distance between neighbouring cells, so the centre cell 4
     * has no offset and cell 0 sits at (-stepX, -stepY).
     */
    public static void placeInGrid(float stepX, float stepY, int index, Entity entity) {
        place((index % 3 - 1) * stepX, (index / 3 - 1) * stepY, entity);
    }

    /**
     * Places the entity in quarter index of a 2 by 2 grid centred on the layout, quarters counted
     * row by row from the top left; the corner offset is the distance of each quarter's centre
     * from the layout's centre, so quarter 0 sits at (-cornerX, -cornerY).
     */
    public static void placeAt(float cornerX, float cornerY, int index, Entity entity) {
        place((index % 2 * 2 - 1) * cornerX, (index / 2 * 2 - 1) * cornerY, entity);
    }
}
