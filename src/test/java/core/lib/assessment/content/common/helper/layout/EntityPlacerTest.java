/*
 * Checks the offsets that EntityPlacer gives to placeholder entities. In placeInGrid, cell indices
 * count row by row around a centre cell, with cell steps of 122 by 150. The test also checks one
 * direct placeAt call.
 */
package core.lib.assessment.content.common.helper.layout;

import static org.junit.Assert.assertEquals;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;

import org.junit.Test;

public class EntityPlacerTest {

    private static void assertOffset(float x, float y, Entity entity) {
        assertEquals(x, entity.getOffsetX(), 0.001f);
        assertEquals(y, entity.getOffsetY(), 0.001f);
    }

    @Test
    public void gridCellsAreCountedRowByRowAroundTheCentre() {
        Entity corner = new PlaceholderEntity(), centre = new PlaceholderEntity(), last = new PlaceholderEntity(),
                quarter = new PlaceholderEntity();
        // Index 0 lies one cell step negative on both axes, at (-122, -150). Index 4 is the centre
        // at (0, 0), and index 8 is one step positive on both axes.
        EntityPlacer.placeInGrid(122, 150, 0, corner);
        EntityPlacer.placeInGrid(122, 150, 4, centre);
        EntityPlacer.placeInGrid(122, 150, 8, last);
        EntityPlacer.placeAt(107, 110, 3, quarter);
        assertOffset(-122, -150, corner);
        assertOffset(0, 0, centre);
        assertOffset(122, 150, last);
        assertOffset(107, 110, quarter);
    }
}
