/*
 * Builds puzzles with EquationFactory's addition and halving patterns and checks them with
 * assertPuzzleHolds. Each test then checks the value behind the title and one cell or variable
 * that belongs to its pattern.
 */
package algebra.equation;

import static org.junit.Assert.assertEquals;

import algebra.AlgebraRow;
import algebra.Expression;
import algebra.GridPosition;
import algebra.data.EquationData;
import algebra.data.Variable;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EquationFactoryTest
{
	private static Expression expression(int first, String operator, int second, int third)
	{
		return new Expression(new ExpressionContext(first, second, third), operator);
	}

	/**
	 * Every row holds as arithmetic and every variable stands for the number behind it.
	 */
	private static void assertPuzzleHolds(EquationData data)
	{
		for (AlgebraRow row : data.getEquations())
		{
			int total = row.values.get(0);
			// Each value but the last has an operator after it, and the last operator is "="; any
			// operator but "+" counts as minus. For 5 + 3 = 8 the values are 5, 3 and 8, the loop
			// gives 5 + 3 = 8, and the last value must match that total.
			for (int i = 0; i < row.operators.size() - 1; i++)
			{
				int value = row.values.get(i + 1);
				total = row.operators.get(i).equals("+") ? total + value : total - value;
			}
			assertEquals("=", row.operators.get(row.operators.size() - 1));
			assertEquals(total, (int) row.values.get(row.values.size() - 1));
		}
		for (Variable v : data.getVariables())
		{
			for (GridPosition p : v.getTerms())
			{
				// A term's a picks the row and b the value within it; that cell must hold the
				// variable's number yet show the variable's name.
				assertEquals(v.getValue(), (int) data.getEquations().get(p.a).values.get(p.b));
				assertEquals(v.getName(), data.evaluate(p));
			}
		}
	}

	@Test
	public void additionPatternHidesTheSharedOperandAndTheSubtrahendRow()
	{
		List<Expression> expressions = Arrays.asList(expression(5, "+", 3, 8), expression(9, "-", 3, 6),
				expression(7, "-", 2, 5));
		EquationData data = new EquationFactory().build(expressions, EquationFactory.PATTERN_ADDITION);
		assertPuzzleHolds(data);
		assertEquals(9, data.getValue(data.getTitle()));
		assertEquals("5", data.evaluate(new GridPosition(0, 0)));
	}

	@Test
	public void halvingPatternSplitsTheEvenOperandIntoTwoXs()
	{
		List<Expression> expressions = Arrays.asList(expression(5, "+", 6, 11), expression(7, "+", 3, 10));
		EquationData data = new EquationFactory().build(expressions, EquationFactory.PATTERN_HALVING);
		assertPuzzleHolds(data);
		assertEquals(5, data.getValue(data.getTitle()));
		// Splitting the 6 of 5 + 6 = 11 into two xs makes x equal 3.
		assertEquals(3, data.getValue("x"));
	}
}
