/*
 * Checks over fifty ListShuffler seeds that ChoiceBuilder puts the answer first. createChoices
 * must give four distinct non-negative numbers within three of the answer. build must draw the
 * distractors from a pool without repeating the answer.
 */
package lib.shared.assessment.generator.common.model.choice.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.util.ListShuffler;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/**
 * The choice templates take the first choice as the answer (AddSub003, Season018).
 */
public class ChoiceBuilderTest {

    @Test
    public void numberChoicesHoldTheAnswerFirstAndDistinctNeighboursNeverNegative() {
        for (long seed = 0; seed < 50; seed++) {
            // Seeding makes each run repeatable while covering fifty different orders.
            ListShuffler.setSeed(seed);
            // The answers 0 and 1 push the distractors above the answer, because negatives are
            // excluded. For 0, the only possible result is {0, 1, 2, 3}.
            for (int answer : new int[]{0, 1, 7}) {
                List<Integer> choices = ChoiceBuilder.createChoices(answer);
                assertEquals(4, choices.size());
                assertEquals(answer, (int) choices.get(0));
                assertEquals(4, new HashSet<Integer>(choices).size());
                for (int choice : choices) {
                    assertTrue(choice >= 0 && Math.abs(choice - answer) <= 3);
                }
            }
        }
    }

    @Test
    public void distractorsComeFromThePoolButNeverRepeatTheAnswer() {
        for (long seed = 0; seed < 50; seed++) {
            ListShuffler.setSeed(seed);
            // The pool already holds the answer 30, and four choices are asked for. So the result
            // is the whole pool with 30 first, and 30 must not appear in positions 1 to 3.
            List<Integer> choices = ChoiceBuilder.build(30, Arrays.asList(28, 29, 30, 31), 4);
            assertEquals(30, (int) choices.get(0));
            assertEquals(new HashSet<Integer>(Arrays.asList(28, 29, 30, 31)), new HashSet<Integer>(choices));
            assertFalse(choices.subList(1, 4).contains(30));
        }
    }
}
