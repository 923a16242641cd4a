/*
 * Checks that NumberText.isNumber accepts a string of digits and rejects "+", "?" and the empty
 * string.
 */
package core.shared.engine.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NumberTextTest {

    @Test
    public void onlyDigitsAreNumbers() {
        assertTrue(NumberText.isNumber("15"));
        assertFalse(NumberText.isNumber("+"));
        assertFalse(NumberText.isNumber("?"));
        assertFalse(NumberText.isNumber(""));
    }
}
