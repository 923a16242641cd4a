package com.obmebex.gdx.util;

import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The generators' shared random source. BaseGenerator seeds it from the category seed before a
 * question is generated, so one seed gives one sequence of draws, here and in ListUtils and
 * ArrayUtils, which draw from the same generator.
 */
public class ListShuffler {

    private static final Random random = new Random();

    public static void setSeed(long seed) {
        random.setSeed(seed);
    }

    /**
     * Seeds from a string id, so the same id always gives the same draws.
     */
    public static void setSeed(String seed) {
        setSeed((long) seed.hashCode());
    }

    static Random random() {
        return random;
    }

    /**
     * A random int in 0..bound-1.
     */
    public static int randomInt(int bound) {
        return random.nextInt(bound);
    }

    /**
     * A random int in min..max-1: the upper bound is exclusive.
     */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min);
    }

    /**
     * A random int in min..max when inclusive is true, else in min..max-1.
     */
    public static int randomInt(int min, int max, boolean inclusive) {
        return randomInt(min, inclusive ? max + 1 : max);
    }

    public static boolean randomBoolean() {
        return random.nextBoolean();
    }

    public static float randomFloat(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    @SafeVarargs
    public static <T> T randomElement(T... items) {
        return items[random.nextInt(items.length)];
    }

    /** One item of the list, or null when it is empty. */
    public static <T> T randomElement(List<T> items) {
        return items.isEmpty() ? null : items.get(random.nextInt(items.size()));
    }

    /**
     * Shuffles the list in place.
     */
    public static void shuffle(List<?> list) {
        Collections.shuffle(list, random);
    }
}
