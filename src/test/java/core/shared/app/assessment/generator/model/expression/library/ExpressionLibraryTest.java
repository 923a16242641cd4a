/*
 * Queries the expression catalog of a new ExpressionLibrary by range, operator and carry flag.
 * Each returned expression must keep the arithmetic and bounds those arguments select. The test
 * also counts what generate returns for sums up to ten.
 */
package core.shared.app.assessment.generator.model.expression.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import core.shared.app.assessment.generator.model.expression.ExpressionContext;

import java.util.List;

import org.junit.Test;

public class ExpressionLibraryTest {

    @Test
    public void additionsUnderTwentyWithoutCarry() {
        List<ExpressionContext> list = new ExpressionLibrary().catalog.clone().query("under20", "+", "non");
        assertFalse(list.isEmpty());
        for (ExpressionContext c : list) {
            assertEquals(c.first + c.second, c.third);
            assertTrue(c.first >= 1 && c.second >= 1 && c.third <= 20);
            // No carry means the ones digits add to less than 10. For example, 12 + 5 has 2 + 5 =
            // 7.
            assertTrue(c.first % 10 + c.second % 10 < 10);
        }
    }

    @Test
    public void twoDigitSubtractionsThatBorrow() {
        List<ExpressionContext> list = new ExpressionLibrary().catalog.clone().query("xx?xx", "-", "true");
        assertFalse(list.isEmpty());
        for (ExpressionContext c : list) {
            assertEquals(c.first - c.second, c.third);
            assertTrue(c.first >= 10 && c.second >= 10 && c.third >= 1);
            // A borrow means the first ones digit is smaller than the second. For example, 42 − 17
            // has 2 < 7.
            assertTrue(c.first % 10 < c.second % 10);
        }
    }

    /**
     * Adding s + 1 over s = 0 to 10 gives 1 + 2 + … + 11 = 66.
     */
    @Test
    public void additionsUpToTenFromZero() {
        // 0 + 0 up to 10 + 0: for each sum s there are s + 1 additions.
        assertEquals(66, new ExpressionLibrary().catalog.clone().generate(10, 0, 0).size());
    }
}
