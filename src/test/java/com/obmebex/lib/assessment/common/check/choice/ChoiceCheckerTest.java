/*
 * Checks ChoiceChecker: `check` accepts four distinct choices and throws IllegalArgumentException
 * for a repeated choice, a single choice or a null. `arrange` reorders the given list in place and
 * keeps its first element, the answer, at index 0.
 */
package com.obmebex.lib.assessment.common.check.choice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ChoiceCheckerTest {

    @Test
    public void repeatedOrTooFewChoicesFailTheQuestion() {
        ChoiceChecker.check(Arrays.asList(3, 4, 5, 6));
        // Each list breaks one rule: 3 appears twice, only one choice is given, and one choice is
        // null.
        for (List<Integer> choices : Arrays.asList(Arrays.asList(3, 4, 3), Arrays.asList(3), Arrays.asList(3, null))) {
            try {
                ChoiceChecker.check(choices);
                fail("accepted " + choices);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void arrangeKeepsTheAnswerFirst() {
        List<String> choices = new ArrayList<String>(Arrays.asList("a", "o", "e", "i"));
        // Works on the list it is given, which is why a mutable ArrayList copy is passed.
        ChoiceChecker.arrange(choices);
        assertEquals("a", choices.get(0));
    }
}
