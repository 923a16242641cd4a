/*
 * Tests GridPosition: combine pairs every value of the first list with every value of the second,
 * with the first list outer, and toKey keeps the two values of a pair apart.
 */
package algebra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GridPositionTest
{
	@Test
	public void combineIsTheCartesianProductInOrder()
	{
		List<GridPosition> all = GridPosition.combine(Arrays.asList(1, 2, 3), Arrays.asList(0, 30));
		assertEquals(6, all.size());
		assertEquals("1,0", all.get(0).toKey());
		assertEquals("1,30", all.get(1).toKey());
		assertEquals("3,30", all.get(5).toKey());
	}

	@Test
	public void toKeyDiffersWhenEitherValueDiffers()
	{
		// Joined with nothing between them, both pairs would read 112.
		assertNotEquals(new GridPosition(1, 12).toKey(), new GridPosition(11, 2).toKey());
	}
}
