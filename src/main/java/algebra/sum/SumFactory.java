/*
 * Enumerates two-operand splits i + (sum - i) of a target, with both parts at least 1, and
 * classifies them by whether adding their ones digits carries into the tens column. allSums and
 * the random helpers use the ordered list from sums with base10 true. carrySums and noCarrySums
 * scan the same splits and divide them between them. filterBelow narrows any list to small
 * operands.
 */
package algebra.sum;

import algebra.SumGenerator;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import java.util.ArrayList;
import java.util.List;

public class SumFactory implements SumGenerator<Sum>
{
	public List<Sum> allSums(int sum)
	{
		return this.sums(sum, true);
	}

	public Sum[] carrySums(int sum)
	{
		List<Sum> carry = new ArrayList<>();
		for (int i = 1; i < sum; i++)
		{
			int firstMod = i % 10;
			// Example for sum 15: i = 7 gives 7 + 8 = 15, which carries, while i = 3 gives 3 + 2 =
			// 5 from 3 and 12, which does not.
			int secondMod = (sum - i) % 10;
			// check if new value will be added to next column
			int total = firstMod + secondMod;
			if (total >= 10)
			{
				carry.add(new Sum(i, sum - i, sum));
			}
		}
		return carry.toArray(new Sum[0]);
	}

	public Sum[] noCarrySums(int sum)
	{
		List<Sum> noCarry = new ArrayList<>();
		for (int i = 1; i < sum; i++)
		{
			int firstMod = i % 10;
			int secondMod = (sum - i) % 10;
			// check if new value will be added to next column
			int total = firstMod + secondMod;
			if (total < 10)
			{
				noCarry.add(new Sum(i, sum - i, sum));
			}
		}
		return noCarry.toArray(new Sum[0]);
	}

	@Override
	public Sum randomSum(int sum)
	{
		return ListShuffler.randomElement(allSums(sum));
	}

	@Override
	public List<Sum> randomSums(int sum, int size)
	{
		return ListUtils.sample(this.allSums(sum), size);
	}

	@Override
	public List<Sum> sums(int sum, boolean base10)
	{
		List<Sum> result = new ArrayList<>();
		// With base10 true, every ordered split is included. With false, i stops at sum/2, so each
		// pair appears once: 6 gives 1+5, 2+4 and 3+3. A sum of 1 or less gives an empty list.
		for (int i = 1, bound = base10 ? sum : (sum / 2) + 1; i < bound; i++)
		{
			result.add(new Sum(i, sum - i, sum));
		}
		return result;
	}

	public List<Sum> filterBelow(List<Sum> in, int number)
	{
		List<Sum> result = new ArrayList<>();
		for (Sum s : in)
		{
			// Both operands must be strictly below number: with number 10, 9 + 1 is kept and 10 +
			// 2 is dropped.
			if (s.first < number && s.second < number)
			{
				result.add(s);
			}
		}
		return result;
	}
}
