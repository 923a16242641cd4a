/*
 * Checks that shuffle(false) on a clone of a three-value context changes the order every time
 * while keeping the same values.
 */
package core.shared.app.assessment.generator.model.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class ExpressionContextTest
{
	@Test
	public void shuffleWithoutSameOrderGivesAnotherOrderOfTheValues()
	{
		ExpressionContext one = new ExpressionContext(0, 1, 2);
		// Twenty tries, so that a shuffle which sometimes keeps the order would most likely be
		// caught.
		for (int i = 0; i < 20; i++)
		{
			ExpressionContext two = one.clone();
			two.shuffle(false);
			assertNotEquals(one.getValues(), two.getValues());
			assertEquals(new HashSet<>(Arrays.asList(0, 1, 2)), new HashSet<>(two.getValues()));
		}
	}
}
