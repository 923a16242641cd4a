/*
 * Enumerates three positive addends i, j and sum - i - j that total sum, wrapped as CarrySum
 * objects without normalizing them. randomSum and randomSums always draw from the full ordered
 * list.
 */
package algebra.sum;

import algebra.SumGenerator;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import java.util.ArrayList;
import java.util.List;

public class CarrySumFactory implements SumGenerator<CarrySum>
{
	@Override
	public CarrySum randomSum(int sum)
	{
		return ListShuffler.randomElement(this.sums(sum, true));
	}

	@Override
	public List<CarrySum> randomSums(int sum, int size)
	{
		return ListUtils.sample(this.sums(sum, true), size);
	}

	@Override
	public List<CarrySum> sums(int sum, boolean base10)
	{
		List<CarrySum> result = new ArrayList<>();
		// With base10 false, i runs up to sum/3 and j from i up to (sum - i)/2, giving i ≤ j ≤
		// third, so each unordered triple appears once. For sum 6 this gives (1,1,4), (1,2,3) and
		// (2,2,2).
		for (int i = 1, bound = base10 ? sum : (sum / 3) + 1; i < bound; i++)
		{
			// use previous addend as lower bound
			for (int j = base10 ? 1 : i, innerBound = sum - i, b = base10 ? innerBound : (innerBound / 2) + 1; j < b ; j++)
			{
				result.add(new CarrySum(i, j, (sum - i - j), sum));
			}
		}
		return result;
	}
}
