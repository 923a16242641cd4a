/*
 * Builds a two-row puzzle from a random addition and a random subtraction that share their second
 * operand. That shared number becomes x in both rows, the subtraction's first operand becomes y,
 * and the title names y as the unknown to find. Null is returned when no addition exists or no
 * subtraction shares its second operand.
 */
package algebra.pattern;

import algebra.Expression;
import algebra.GridPosition;
import algebra.data.EquationData;
import algebra.data.Variable;
import com.obmebex.gdx.util.ListShuffler;
import app.framework.base.log.Log;

import java.util.ArrayList;
import java.util.List;

public class AdditionPattern implements EquationPattern
{
	private static final String TAG = "AlgebraPatternA";

	@Override
	public EquationData match(List<Expression> expressions)
	{
		EquationData data = new EquationData();

		List<Expression> additions = new ArrayList<>();
		List<Expression> subtractions = new ArrayList<>();

		// Expressions that are neither additions nor subtractions are ignored.
		for (Expression e : expressions)
		{
			if (e.isAddition())
			{
				additions.add(e);
			}
			else if (e.isSubtraction())
			{
				subtractions.add(e);
			}
		}

		Expression add = ListShuffler.randomElement(additions);
		if (add == null)
		{
			Log.warn(TAG, "addition does not exist");
			return null;
		}

		// the common element
		int commonValue = add.context.second;

		List<Expression> subMatches = new ArrayList<>();
		for (Expression e : subtractions)
		{
			// For example, an addition with context (3, 5, 8) only accepts subtractions whose
			// context second is also 5.
			if (e.context.second == commonValue)
			{
				subMatches.add(e);
			}
		}

		Expression sub = ListShuffler.randomElement(subMatches);
		if (sub == null)
		{
			Log.warn(TAG, "subtraction does not exist");
			return null;
		}

		// the key to the algebra puzzle
		int subFirst = sub.context.first;

		// Row 0 is the addition and row 1 the subtraction; the grid positions below depend on this
		// order.
		data.getEquations().add(add.toRow());
		data.getEquations().add(sub.toRow());

		List<GridPosition> xPairs = new ArrayList<>();
		// Positions are (row, index): the second value of each row is hidden as x.
		xPairs.add(new GridPosition(0, 1));
		xPairs.add(new GridPosition(1, 1));
		Variable x = new Variable("x", commonValue, xPairs);
		data.addVariable(x);

		List<GridPosition> yPairs = new ArrayList<>();
		// The first value of the subtraction row is hidden as y.
		yPairs.add(new GridPosition(1, 0));
		Variable y = new Variable("y", subFirst, yPairs);
		data.addVariable(y);

		data.setTitle("y");

		return data;
	}
}
