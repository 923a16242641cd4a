/*
 * Picks an EquationPattern by integer code and runs it on the given expressions. The result is
 * whatever the pattern returns, including null when it finds no suitable expressions.
 */
package algebra.equation;

import algebra.Expression;
import algebra.data.EquationData;
import algebra.pattern.AdditionPattern;
import algebra.pattern.HalvingPattern;

import java.util.List;

public class EquationFactory
{
	public static final int PATTERN_ADDITION = 0;
	public static final int PATTERN_HALVING = 1;
	public static final int PATTERN_ALT = 2;
	public static final int PATTERN_DEFAULT = PATTERN_ALT;
	private static final String TAG = "AlgebraEquationFactory";

	public EquationData build(List<Expression> expressions, int pattern)
	{
		switch (pattern)
		{
			case PATTERN_ADDITION:
				return new AdditionPattern().match(expressions);
			case PATTERN_HALVING:
				return new HalvingPattern().match(expressions);
			// Any other code, including PATTERN_ALT and therefore PATTERN_DEFAULT, falls back to
			// the addition pattern.
			default:
				return new AdditionPattern().match(expressions);
		}
	}
}
