/*
 * Builds a two-row puzzle in which one addition's even second operand is split into two equal
 * halves. It picks an addition with an even second operand, halves that operand to get x and keeps
 * its first operand as y. It then picks another addition whose second operand equals x and shows
 * it as row 0, so x can be found there. Row 1 rewrites the first addition as y + x + x = total.
 * Null is returned when either pick has no candidates.
 */
package algebra.pattern;

import algebra.AlgebraRow;
import algebra.Expression;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;
import algebra.GridPosition;
import algebra.data.EquationData;
import algebra.data.Variable;
import com.obmebex.gdx.util.ListShuffler;
import app.framework.base.log.Log;

import java.util.ArrayList;
import java.util.List;

public class HalvingPattern implements EquationPattern
{
	private static final String TAG = "AlgebraPatternB";

	@Override
	public EquationData match(List<Expression> expressions)
	{
		EquationData data = new EquationData();

		List<Expression> additions = new ArrayList<>();
		for (Expression e : expressions)
		{
			if (e.isAddition())
			{
				additions.add(e);
			}
		}

		List<Expression> firstMatches = new ArrayList<>();
		for (Expression e : additions)
		{
			// Only even operands qualify, so halving is exact: 8 gives 4, whereas 7 would truncate
			// to 3.
			if (e.context.second % 2 == 0)
			{
				firstMatches.add(e);
			}
		}
		Expression repeatedEquation = ListShuffler.randomElement(firstMatches);
		if (repeatedEquation == null)
		{
			Log.debug(TAG, "second equation does not exist");
			return null;
		}

		ExpressionContext c = repeatedEquation.context;
		// For example, 3 + 8 = 11 gives commonValue 4 and subFirst 3.
		int commonValue = c.second / 2;
		int subFirst = c.first;

		List<Expression> secondMatches = new ArrayList<>();
		for (Expression e : additions)
		{
			if (e.context.second == commonValue)
			{
				secondMatches.add(e);
			}
		}
		// With commonValue 4, a row such as 6 + 4 = 10 qualifies; it may be the same expression as
		// the first pick if its second operand is already that half.
		Expression halfEquation = ListShuffler.randomElement(secondMatches);
		if (halfEquation == null)
		{
			Log.debug(TAG, "first equation does not exist");
			return null;
		}

		data.getEquations().add(halfEquation.toRow());

		// a + a
		List<Integer> values = new ArrayList<>();
		// Continuing the example, this row reads 3 + 4 + 4 = 11, with one more operator than a
		// two-operand row.
		values.add(subFirst);
		values.add(commonValue);
		values.add(commonValue);
		values.add(repeatedEquation.context.third);
		List<String> repeatOps = new ArrayList<>();
		repeatOps.add("+");
		repeatOps.add("+");
		repeatOps.add("=");
		AlgebraRow repeat = new AlgebraRow(values, repeatOps);
		data.getEquations().add(repeat);

		List<GridPosition> xPairs = new ArrayList<>();
		// x covers the second value of row 0 and both halves in row 1.
		xPairs.add(new GridPosition(0, 1));
		xPairs.add(new GridPosition(1, 1));
		xPairs.add(new GridPosition(1, 2));
		Variable x = new Variable("x", commonValue, xPairs);
		data.addVariable(x);

		List<GridPosition> yPairs = new ArrayList<>();
		yPairs.add(new GridPosition(1, 0));
		Variable y = new Variable("y", subFirst, yPairs);
		data.addVariable(y);

		data.setTitle("y");

		return data;
	}
}
