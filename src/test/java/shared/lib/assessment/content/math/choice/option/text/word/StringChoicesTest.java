/*
 * Checks the Chinese tens-and-ones wordings for a two-digit value: the value itself comes first,
 * followed by distinct distractors.
 */
package shared.lib.assessment.content.math.choice.option.text.word;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class StringChoicesTest {

    @Test
    public void theValueFirstThenOtherTwoDigitNumbersWithoutRepeats() {
        assertEquals(Arrays.asList("4个十和7个一", "7个十和4个一", "5个十和7个一", "3个十和7个一"),
                new StringChoices().forValue(47));
        // For 99 the first two distractors are 89 and 98, each lowering one digit.
        assertEquals(Arrays.asList("9个十和9个一", "8个十和9个一", "9个十和8个一"),
                new StringChoices().forValue(99).subList(0, 3));
    }
}
