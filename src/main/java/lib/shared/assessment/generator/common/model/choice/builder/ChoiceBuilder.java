package lib.shared.assessment.generator.common.model.choice.builder;

import com.obmebex.gdx.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the choice list of a question: the answer first, then distractors in random order. The
 * choice templates take the first choice as the answer. Every random draw comes from the shared
 * ListShuffler generator, so a seeded generator builds the same list again.
 */
public final class ChoiceBuilder {

    /**
     * The number of choices a choice question shows when nothing else says so.
     */
    public static final int CHOICE_COUNT = 4;

    private ChoiceBuilder() {
    }

    /**
     * CHOICE_COUNT numbers around the answer, the answer first.
     */
    public static List<Integer> createChoices(int answer) {
        return createChoices(answer, CHOICE_COUNT);
    }

    /**
     * count numbers around the answer, the answer first. The distractors are distinct, never
     * negative and at most count - 1 away from the answer: 5 with count 4 draws three of 2, 3, 4,
     * 6, 7 and 8, while 1 draws three of 0, 2, 3 and 4.
     */
    public static List<Integer> createChoices(int answer, int count) {
        List<Integer> nearby = ListUtils.range(Math.max(0, answer - (count - 1)), answer + (count - 1), true);
        return build(answer, nearby, count);
    }

    /**
     * The answer and count - 1 distinct distractors drawn from the pool, the answer first. The
     * pool may hold the answer; it is never drawn as a distractor.
     */
    public static <T> List<T> build(T answer, List<? extends T> pool, int count) {
        List<T> choices = new ArrayList<T>();
        choices.add(answer);
        choices.addAll(ListUtils.sampleExcluding(pool, count - 1, Collections.singletonList(answer)));
        return choices;
    }
}
