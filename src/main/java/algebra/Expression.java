package algebra;

import core.shared.app.assessment.generator.model.expression.ExpressionContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An arithmetic expression: the context's first and second values joined by the operator give its
 * third, e.g. 5+8=13 or 13-8=5.
 */
public class Expression
{
	public ExpressionContext context;
	public String operator;

	public Expression()
	{

	}

	public Expression(ExpressionContext context, String operator)
	{
		this.context = context;
		this.operator = operator;
	}

	public boolean isAddition()
	{
		return "+".equals(this.operator);
	}

	public boolean isSubtraction()
	{
		return "-".equals(this.operator);
	}

	/**
	 * The grid row first, operator, second, "=", third.
	 */
	public AlgebraRow toRow()
	{
		List<String> operators = new ArrayList<>(Arrays.asList(this.operator, "="));
		return new AlgebraRow(this.context.getValues(), operators);
	}
}
