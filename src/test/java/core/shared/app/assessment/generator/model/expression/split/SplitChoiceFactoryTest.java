/*
 * Checks the tens-and-ones strings that SplitChoiceFactory makes for additions, with the true
 * split first. The second argument of splitChoices picks the form.
 */
package core.shared.app.assessment.generator.model.expression.split;

import static org.junit.Assert.assertArrayEquals;

import algebra.sum.Sum;

import org.junit.Test;

/**
 * AddSub015: the first choice represents the addition; the others swap digits.
 */
public class SplitChoiceFactoryTest {

    @Test
    public void splitsEachNumberIntoTensAndOnes() {
        SplitChoiceFactory factory = new SplitChoiceFactory();
        // In 50+3+40+2 the tens digit 2 and the last ones digit 5 trade places. In 20+4+30+5 the
        // ones digit 3 and the tens digit 4 trade places.
        assertArrayEquals(new String[]{"20+3+40+5", "50+3+40+2", "20+4+30+5"},
                factory.splitChoices(new Sum(23, 45, 68), 1));
        assertArrayEquals(new String[]{"20+(3+5)", "50+(3+2)"}, factory.splitChoices(new Sum(23, 5, 28), 2));
        assertArrayEquals(new String[]{"(3+5)+(20+40)", "(3+2)+(50+40)", "(4+5)+(20+30)"},
                factory.ruleChoices(new Sum(23, 45, 68)));
    }
}
