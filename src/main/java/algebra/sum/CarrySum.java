/*
 * A three-addend sum: the third addend is stored in carry, and first, second and carry add up to
 * sum. Built from a Sum, it splits the larger operand into two random parts through SumFactory, so
 * the total stays the same. withCarry passes the three addends through ExpressionContext.setCarry
 * and keeps the sum unchanged.
 */
package algebra.sum;

import core.shared.app.assessment.generator.model.expression.ExpressionContext;

public class CarrySum extends Sum
{
	public int carry;

	public CarrySum(int first, int second, int carry, int sum)
	{
		super(first, second, sum);
		this.carry = carry;
	}

	// splits the larger operand into two random addends
	private void normalize()
	{
		// Ties split second. Example: from 7 + 3 = 10, randomSum(7) might give 2 + 5, leaving
		// first 2, second 3, carry 5, which still total 10.
		if (this.first > this.second)
		{
			Sum normalized = new SumFactory().randomSum(this.first);
			this.first = normalized.first;
			this.carry = normalized.second;
		}
		else
		{
			Sum normalized = new SumFactory().randomSum(this.second);
			// When no split is returned, second is kept and carry keeps its default 0.
			if (normalized != null)
			{
				this.second = normalized.first;
				this.carry = normalized.second;
			}
		}
	}

	public CarrySum withCarry(boolean on)
	{
		ExpressionContext e = new ExpressionContext(this.first, this.second, this.carry);
		e.setCarry(on);
		return new CarrySum(e.first, e.second, e.third, this.sum);
	}

	public CarrySum(Sum s)
	{
		// carry is 0 until normalize sets it.
		super(s.first, s.second, s.sum);
		normalize();
	}
}
