package algebra;

import java.util.List;

/**
 * One row of the algebra grid: values joined by operators, the last of which is "=", so there is
 * one value more than operators.
 */
public class AlgebraRow
{
	public List<Integer> values;
	public List<String> operators;

	public AlgebraRow()
	{

	}

	public AlgebraRow(List<Integer> values, List<String> operators)
	{
		this.values = values;
		this.operators = operators;
	}
}
