package core.shared.app.assessment.generator.model.expression;

import com.obmebex.gdx.util.ListShuffler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Three ints: two operands and the result of an arithmetic problem (first + second = third, first -
 * second = third), or any other triple. The fields are public, so libGDX Json reads and writes them
 * by name.
 */
public class ExpressionContext
{
	public int first;
	public int second;
	public int third;
	public boolean carry;

	public ExpressionContext()
	{

	}

	public ExpressionContext(int first, int second, int third)
	{
		this.first = first;
		this.second = second;
		this.third = third;
	}

	/**
	 * Takes the first three values.
	 */
	public ExpressionContext(List<Integer> values)
	{
		this(values.get(0), values.get(1), values.get(2));
	}

	public ExpressionContext(int[] values)
	{
		this(values[0], values[1], values[2]);
	}

	/**
	 * A new list of first, second and third.
	 */
	public List<Integer> getValues()
	{
		return new ArrayList<>(Arrays.asList(this.first, this.second, this.third));
	}

	public void setCarry(boolean carry)
	{
		this.carry = carry;
	}

	@Override
	public ExpressionContext clone()
	{
		ExpressionContext copy = new ExpressionContext(this.first, this.second, this.third);
		copy.carry = this.carry;
		return copy;
	}

	/**
	 * Puts the three values in a random order. Unless sameAllowed, the order differs from the old one
	 * whenever the values are not all equal.
	 */
	public void shuffle(boolean sameAllowed)
	{
		List<Integer> old = this.getValues();
		List<Integer> values = this.getValues();
		boolean allEqual = this.first == this.second && this.second == this.third;
		do
		{
			ListShuffler.shuffle(values);
		}
		while (!sameAllowed && !allEqual && values.equals(old));
		this.first = values.get(0);
		this.second = values.get(1);
		this.third = values.get(2);
	}
}
