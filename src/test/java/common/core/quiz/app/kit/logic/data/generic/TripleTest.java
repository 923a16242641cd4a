/*
 * Checks that Triple.combine yields every combination of one value from each of three lists, with
 * the last list varying fastest.
 */
package common.core.quiz.app.kit.logic.data.generic;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TripleTest {

    @Test
    public void combineTakesOneValueFromEachListInOrder() {
        List<Triple<Integer, Integer, String>> triples =
                Triple.combine(Arrays.asList(1, 2), Arrays.asList(10, 20), Arrays.asList("r", "g", "b"));
        // There are 2 × 2 × 3 = 12 combinations. Index 6 is 1·6 + 0·3 + 0, which is (2, 10, "r").
        assertEquals(12, triples.size());
        assertEquals(new Triple<>(1, 10, "g"), triples.get(1));
        assertEquals(new Triple<>(2, 10, "r"), triples.get(6));
    }
}
