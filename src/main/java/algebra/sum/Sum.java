/*
 * A two-operand addition that mirrors an ExpressionContext: first, second and sum come from the
 * context's first, second and third values, and "+" is passed to Expression.
 */
package algebra.sum;

import algebra.Expression;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;
import algebra.GridPosition;

public class Sum extends Expression
{
	public int first;
	public int second;
	public int sum;

	public String toEquation()
	{
		return (this.first + "+" + this.second + "=" + this.sum);
	}

	public String toOperands()
	{
		return (this.first + "+" + this.second);
	}

	public GridPosition toPair()
	{
		return new GridPosition(this.first, this.second);
	}

	/**
	 * Leaves first, second and sum at 0.
	 */
	public Sum()
	{

	}

	public Sum(int first, int second, int sum)
	{
		// Whether sum equals first + second is not checked; the caller supplies all three values.
		this(new ExpressionContext(first, second, sum));
	}

	public Sum(ExpressionContext context)
	{
		super(context, "+");
		// These are int copies, so later changes to the fields, as in CarrySum.normalize, do not
		// alter context.
		this.first = context.first;
		this.second = context.second;
		this.sum = context.third;
	}
}
