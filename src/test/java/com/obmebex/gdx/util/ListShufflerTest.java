/*
 * Checks that the random helpers of ListShuffler, ListUtils and ArrayUtils draw from one seeded
 * source, so the same long or string seed repeats the whole mixed sequence. It also checks that
 * randomInt's upper bound is excluded unless true is passed.
 */
package com.obmebex.gdx.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class ListShufflerTest {

    /**
     * Mixes calls to all three helpers in a fixed order. Equal results after reseeding show that
     * they share one source.
     */
    private static List<Object> draws() {
        List<Object> draws = new ArrayList<>();
        draws.add(ListShuffler.randomInt(1000));
        draws.add(ListShuffler.randomElement("a", "b", "c", "d"));
        draws.add(ListUtils.shuffle(ListUtils.range(0, 10)));
        draws.add(ListUtils.sample(ListUtils.range(0, 20), 5));
        draws.add(ArrayUtils.pickDistinct(0, 50, 3));
        draws.add(ListShuffler.randomInt(1, 100, true));
        return draws;
    }

    @Test
    public void oneSeedGivesOneSequenceAcrossTheHelpers() {
        ListShuffler.setSeed(42L);
        List<Object> first = draws();
        ListShuffler.setSeed(42L);
        assertEquals(first, draws());
        // A string seed is also accepted, and it too repeats the sequence.
        ListShuffler.setSeed("seed-7");
        List<Object> byId = draws();
        ListShuffler.setSeed("seed-7");
        assertEquals(byId, draws());
    }

    @Test
    public void twoArgumentBoundIsExclusiveAndTrueMakesItInclusive() {
        ListShuffler.setSeed(1L);
        Set<Integer> exclusive = new TreeSet<>();
        Set<Integer> inclusive = new TreeSet<>();
        // With seed 1, 500 draws from such small ranges yield every value, so the sets show
        // exactly which bounds are reachable.
        for (int i = 0; i < 500; i++) {
            exclusive.add(ListShuffler.randomInt(1, 4));
            inclusive.add(ListShuffler.randomInt(1, 4, true));
        }
        assertEquals(Arrays.asList(1, 2, 3), new ArrayList<>(exclusive));
        assertEquals(Arrays.asList(1, 2, 3, 4), new ArrayList<>(inclusive));
    }
}
