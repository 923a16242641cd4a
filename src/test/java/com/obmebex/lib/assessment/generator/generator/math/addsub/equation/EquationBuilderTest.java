/*
 * Checks EquationBuilder's correct and wrong equation strings over 20 shuffler seeds and totals 3
 * to 19. Each equation is split at "=" and both sides are evaluated with value. Correct equations
 * must balance. Wrong ones must keep the sum's own operands on the left and not balance.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub.equation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import algebra.sum.Sum;
import algebra.sum.SumFactory;
import com.obmebex.gdx.util.ListShuffler;

import org.junit.Test;

/**
 * AddSub012 offers one equation that holds and wrong ones beside it.
 */
public class EquationBuilderTest {

    /**
     * Evaluates a side made only of "+"-joined integers, so "3+4" gives 7. A side holding any
     * other operator fails in parseInt.
     */
    private static int value(String side) {
        int total = 0;
        for (String term : side.split("\\+")) {
            total += Integer.parseInt(term);
        }
        return total;
    }

    @Test
    public void onlyTheCorrectEquationsHold() {
        EquationBuilder builder = new EquationBuilder(new SumFactory());
        for (long seed = 0; seed < 20; seed++) {
            ListShuffler.setSeed(seed);
            for (int total = 3; total <= 19; total++) {
                Sum sum = new Sum(1, total - 1, total);
                for (String equation : new String[]{builder.correctSingleSum(sum), builder.correctDoubleSum(sum)}) {
                    String[] sides = equation.split("=");
                    assertEquals(equation, value(sides[0]), value(sides[1]));
                }
                for (String equation : new String[]{builder.wrongSingleSum(sum), builder.wrongDoubleSum(sum)}) {
                    String[] sides = equation.split("=");
                    // A wrong equation may change only the right side, so its left side must equal
                    // toOperands() exactly.
                    assertEquals(sum.toOperands(), sides[0]);
                    assertNotEquals(equation, value(sides[0]), value(sides[1]));
                }
            }
        }
    }
}
