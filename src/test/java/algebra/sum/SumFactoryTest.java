/*
 * Checks SumFactory for a target sum: carrySums and noCarrySums split the pairs by whether their
 * ones digits reach ten, and sums lists each unordered pair once, smaller number first.
 */
package algebra.sum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class SumFactoryTest
{
	@Test
	public void carryAndNoCarrySumsSplitEveryPairByTheOnesDigits()
	{
		Sum[] carry = new SumFactory().carrySums(17);
		Sum[] noCarry = new SumFactory().noCarrySums(17);
		assertEquals(16, carry.length + noCarry.length);
		for (Sum s : carry)
		{
			assertEquals(17, s.first + s.second);
			assertTrue(s.first % 10 + s.second % 10 >= 10);
		}
		for (Sum s : noCarry)
		{
			assertEquals(17, s.first + s.second);
			assertTrue(s.first % 10 + s.second % 10 < 10);
		}
	}

	@Test
	public void sumsWithoutBase10ListEachUnorderedPairOnce()
	{
		// For 6, the pairs of positive numbers, smaller first, are 1+5, 2+4 and 3+3.
		List<Sum> sums = new SumFactory().sums(6, false);
		assertEquals(3, sums.size());
		assertEquals("1+5=6", sums.get(0).toEquation());
		assertEquals("2+4=6", sums.get(1).toEquation());
		assertEquals("3+3=6", sums.get(2).toEquation());
	}
}
