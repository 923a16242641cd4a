package algebra.sum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class CarrySumFactoryTest
{
	@Test
	public void sumsWithoutBase10AreAscendingTriplesThatKeepTheirSumWithCarry()
	{
		List<CarrySum> sums = new CarrySumFactory().sums(6, false);
		assertEquals(3, sums.size());
		for (CarrySum s : sums)
		{
			// Pattern017 shows first, second, carry and the sum as one row of the rule.
			CarrySum c = s.withCarry(true);
			assertEquals(6, c.first + c.second + c.carry);
			assertEquals(6, c.sum);
			assertTrue(c.first <= c.second && c.second <= c.carry);
		}
		assertEquals(2, sums.get(1).second);
		assertEquals(3, sums.get(1).carry);
	}
}
