package com.obmebex.gdx.util;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Array helpers of the generators. Random draws come from the shared ListShuffler generator.
 */
public class ArrayUtils {

    public static int[] toIntArray(Collection<Integer> values) {
        int[] array = new int[values.size()];
        int i = 0;
        for (int value : values) {
            array[i++] = value;
        }
        return array;
    }

    /**
     * The arrays joined into one.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] flatten(T[][] arrays) {
        int length = 0;
        for (T[] array : arrays) {
            length += array.length;
        }
        T[] result = (T[]) Array.newInstance(arrays.getClass().getComponentType().getComponentType(), length);
        int offset = 0;
        for (T[] array : arrays) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * count distinct random ints in from..to-1.
     */
    public static List<Integer> pickDistinct(int from, int to, int count) {
        return ListUtils.sample(ListUtils.range(from, to), count);
    }

    /**
     * count distinct random items of the array, none of them in excluded.
     */
    public static <T> T[] sample(T[] items, int count, T[] excluded) {
        List<T> list = ListUtils.sampleExcluding(Arrays.asList(items), count, Arrays.asList(excluded));
        return list.toArray(Arrays.copyOf(items, 0));
    }

    public static <T> T[] resize(T[] items, int length) {
        return Arrays.copyOf(items, length);
    }
}
