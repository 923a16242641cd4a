/*
 * Picks a run of consecutive integers around a base value, between a lower and an upper bound, and
 * returns it in ascending order or as just its two ends in a GridPosition. pickDistinct does the
 * work, and generateRange calls it with SET_SIZE, which is one less than LIST_LENGTH.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting.compare;

import algebra.GridPosition;
import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.gdx.util.ListShuffler;

import java.util.Set;
import java.util.TreeSet;

public class RandomNumbers {


    public static final int LIST_LENGTH = 4;

    public static final int GROUP_SIZE = LIST_LENGTH;

    public static final int SET_SIZE = LIST_LENGTH - 1;

    // Returns the lowest and highest of SET_SIZE distinct numbers picked around base.
    public static GridPosition generateRange(int base, int min, int max) {
        int[] numbers = pickDistinct(base, min, max, SET_SIZE);
        return new GridPosition(numbers[0], numbers[numbers.length - 1]);
    }


    // Grows a contiguous run of numbers around base, within min and max, until it holds count values.
    public static int[] pickDistinct(int base, int min, int max, int count) {
        // TreeSet drops duplicates and iterates in ascending order, and generateRange relies on
        // that order to take the two ends.
        Set<Integer> set = new TreeSet<>();
        set.add(base);

        int currentMin = base;
        int currentMax = base;

        // Each pass extends the run by a whole span, so the result can hold more than count
        // values. With base 5, min 1, max 9 and count 3, drawing nextMin 2 adds 2 to 4 and drawing
        // nextMax 8 adds 6 to 8, giving seven values.
        while (set.size() < count) {
            int nextMin = currentMin;
            if (min < base) {
                nextMin = ListShuffler.randomInt(min, base, true);
            }
            if (nextMin < currentMin) {
                for (int i = nextMin; i < currentMin; i++) {
                    if (i >= min) {
                        set.add(i);
                    }
                }
                currentMin = nextMin;
            }

            int nextMax = max;
            if (base + 1 < max) {
                nextMax = ListShuffler.randomInt(base + 1, max, true);
            }

            if (nextMax > currentMax) {
                for (int i = currentMax + 1; i <= nextMax; i++) {
                    if (i <= max) {
                        set.add(i);
                    }
                }
                currentMax = nextMax;
            }
        }
        return ArrayUtils.toIntArray(set);
    }
}
