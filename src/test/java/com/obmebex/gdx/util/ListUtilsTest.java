/*
 * Checks ListUtils: `range` excludes its end unless true is passed and returns a list that accepts
 * `add`, `sampleExcluding` draws distinct items while skipping the excluded ones, and `reorder`
 * builds a list by taking the item at each given index in turn.
 */
package com.obmebex.gdx.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class ListUtilsTest {

    @Test
    public void rangeEndIsExclusiveUnlessTrueAndTheListIsMutable() {
        assertEquals(Arrays.asList(0, 1, 2), ListUtils.range(0, 3));
        List<Integer> inclusive = ListUtils.range(1, 3, true);
        assertEquals(Arrays.asList(1, 2, 3), inclusive);
        // Would throw if range returned a fixed-size list.
        inclusive.add(4);
    }

    @Test
    public void sampleExcludingDrawsDistinctItemsOutsideTheExclusions() {
        for (int seed = 0; seed < 20; seed++) {
            ListShuffler.setSeed(seed);
            // With 2 excluded, only 0, 1 and 3 remain, and taking 3 of them must give exactly that
            // set for every seed.
            List<Integer> picked = ListUtils.sampleExcluding(ListUtils.range(0, 4), 3, Collections.singletonList(2));
            assertEquals(new HashSet<>(Arrays.asList(0, 1, 3)), new HashSet<>(picked));
            picked.add(2);
        }
    }

    @Test
    public void reorderPutsItemOfEachIndexInTurn() {
        List<String> items = Arrays.asList("a", "b", "c");
        // The indexes 2, 0, 1 pick "c", "a" and "b".
        assertEquals(Arrays.asList("c", "a", "b"), ListUtils.reorder(items, Arrays.asList(2, 0, 1)));
    }
}
