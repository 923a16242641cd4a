package com.obmebex.gdx.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * List helpers of the generators. Every random draw comes from the shared ListShuffler
 * generator. Lists returned are new and mutable.
 */
public class ListUtils {

    /**
     * The ints from..to-1.
     */
    public static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i < to; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * The ints from..to when inclusive is true, else from..to-1.
     */
    public static List<Integer> range(int from, int to, boolean inclusive) {
        return range(from, inclusive ? to + 1 : to);
    }

    public static List<Integer> toList(int[] values) {
        List<Integer> list = new ArrayList<>();
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

    /**
     * Shuffles the list in place and returns it.
     */
    public static <T> List<T> shuffle(List<T> list) {
        ListShuffler.shuffle(list);
        return list;
    }

    /**
     * count distinct random items of the list.
     */
    public static <T> List<T> sample(List<T> items, int count) {
        return sampleExcluding(items, count, Collections.emptyList());
    }

    /**
     * count distinct random items of the list, none of them in excluded.
     */
    public static <T> List<T> sampleExcluding(List<T> items, int count, Collection<?> excluded) {
        List<T> pool = subtract(items, excluded);
        ListShuffler.shuffle(pool);
        return new ArrayList<>(pool.subList(0, count));
    }

    /**
     * count random items that hold all of included, which come first.
     */
    public static <T> List<T> pickIncluding(List<T> items, int count, List<T> included) {
        List<T> list = new ArrayList<>(included);
        list.addAll(sampleExcluding(items, count - included.size(), included));
        return list;
    }

    /**
     * The count items nearest in position to the first excluded item, excluded items left out.
     */
    public static <T> List<T> pickOthersAround(List<T> items, int count, List<?> excluded) {
        int center = items.indexOf(excluded.get(0));
        List<T> list = new ArrayList<>();
        for (int distance = 1; list.size() < count && distance < items.size(); distance++) {
            for (int index : new int[]{center - distance, center + distance}) {
                if (list.size() < count && index >= 0 && index < items.size() && !excluded.contains(items.get(index))) {
                    list.add(items.get(index));
                }
            }
        }
        return list;
    }

    /**
     * The items in the given order: result[i] is items[order[i]].
     */
    public static <T> List<T> reorder(List<T> items, List<Integer> order) {
        List<T> list = new ArrayList<>();
        for (int index : order) {
            list.add(items.get(index));
        }
        return list;
    }

    /**
     * The first count items.
     */
    public static <T> List<T> take(List<T> items, int count) {
        return new ArrayList<>(items.subList(0, count));
    }

    public static <T> List<T> concat(List<? extends T> first, List<? extends T> second) {
        List<T> list = new ArrayList<>(first);
        list.addAll(second);
        return list;
    }

    /**
     * The items not in removed, in their order.
     */
    public static <T> List<T> subtract(List<T> items, Collection<?> removed) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            if (!removed.contains(item)) {
                list.add(item);
            }
        }
        return list;
    }

    public static void swap(List<?> list, int i, int j) {
        Collections.swap(list, i, j);
    }

    /**
     * Moves the item at from to position to.
     */
    public static <T> void moveItem(List<T> list, int from, int to) {
        list.add(to, list.remove(from));
    }

    /**
     * The values joined with commas, a key for comparing lists.
     */
    public static String join(List<Integer> values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(values.get(i));
        }
        return builder.toString();
    }
}
