package algebra;

import java.util.List;

/**
 * Lists the ways to split a sum into addends.
 */
public interface SumGenerator<T>
{
	T randomSum(int sum);

	List<T> randomSums(int sum, int size);

	List<T> sums(int sum, boolean base10);
}
