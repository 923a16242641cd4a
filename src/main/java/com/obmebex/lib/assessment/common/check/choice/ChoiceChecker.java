package com.obmebex.lib.assessment.common.check.choice;

import com.obmebex.gdx.util.ListShuffler;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks the choice list a generator built before it is stored. The answer is the first choice,
 * which the choice templates rely on.
 */
public final class ChoiceChecker {

    private ChoiceChecker() {
    }

    /**
     * A choice list is legal when it offers at least two choices, none of them missing and no two
     * the same. Otherwise this throws, and the generator reports the question as failed.
     */
    public static void check(List<?> choices) {
        if (choices == null || choices.size() < 2) {
            throw new IllegalArgumentException("fewer than two choices: " + choices);
        }
        Set<Object> seen = new HashSet<Object>();
        for (Object choice : choices) {
            if (choice == null) {
                throw new IllegalArgumentException("a choice is missing: " + choices);
            }
            if (!seen.add(choice)) {
                throw new IllegalArgumentException("choice " + choice + " repeats: " + choices);
            }
        }
    }

    /**
     * Checks the choices, then shuffles the distractors; the answer stays first.
     */
    public static void arrange(List<?> choices) {
        check(choices);
        ListShuffler.shuffle(choices.subList(1, choices.size()));
    }

    /**
     * Adds the smallest numbers from 1 up that the list lacks until it holds the usual number of
     * choices, ChoiceBuilder.CHOICE_COUNT; an empty list becomes 1, 2, 3, 4.
     */
    public static void fill(List<Integer> choices) {
        for (int number = 1; choices.size() < ChoiceBuilder.CHOICE_COUNT; number++) {
            if (!choices.contains(number)) {
                choices.add(number);
            }
        }
    }
}
