package algebra;

import java.util.ArrayList;
import java.util.List;

/**
 * Two ints: a grid cell (row a, column b), a time (hour a, minute b), a range (a to b) or any other
 * pair. The fields are public, so libGDX Json reads and writes them by name.
 */
public class GridPosition
{
	public int a;
	public int b;
	public boolean fixed;

	public GridPosition()
	{

	}

	public GridPosition(int a, int b)
	{
		this.a = a;
		this.b = b;
	}

	/**
	 * Takes the first two values.
	 */
	public GridPosition(List<Integer> values)
	{
		this(values.get(0), values.get(1));
	}

	public void setFixed(boolean fixed)
	{
		this.fixed = fixed;
	}

	/**
	 * Differs whenever a or b differs, so it can stand for the pair in sets and maps.
	 */
	public String toKey()
	{
		return this.a + "," + this.b;
	}

	/**
	 * Every pairing of a value from as with a value from bs, in the order of as, then of bs.
	 */
	public static List<GridPosition> combine(List<Integer> as, List<Integer> bs)
	{
		List<GridPosition> result = new ArrayList<>();
		for (int a : as)
		{
			for (int b : bs)
			{
				result.add(new GridPosition(a, b));
			}
		}
		return result;
	}
}
