package core.shared.assessment.generator.support.model.data.pair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class PairTest {

    @Test
    public void combinePairsEveryFirstWithEverySecondInOrder() {
        List<Pair<String, Integer>> pairs = Pair.combine(new String[]{"x", "y"}, new Integer[]{1, 2, 3});
        assertEquals(6, pairs.size());
        assertEquals("x", pairs.get(0).first);
        assertEquals(Integer.valueOf(3), pairs.get(2).second);
        assertEquals("y", pairs.get(3).first);
        // An answer built separately is found among the combinations, so it can be told apart
        // from the distractors.
        assertTrue(pairs.contains(new Pair<>("y", 2)));
    }
}
