/*
 * Contract for turning a pool of expressions into one puzzle, or null.
 */
package algebra.pattern;

import algebra.Expression;
import algebra.data.EquationData;

import java.util.List;

public interface EquationPattern
{
	EquationData match(List<Expression> expression);
}
