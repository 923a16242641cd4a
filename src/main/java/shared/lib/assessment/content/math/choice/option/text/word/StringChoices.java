package shared.lib.assessment.content.math.choice.option.text.word;

import java.util.ArrayList;
import java.util.List;

/**
 * Choices that write a two-digit number in words as tens and ones, such as "4个十和7个一" for 47.
 */
public class StringChoices {

    private static final int CHOICE_COUNT = 4;

    /**
     * The words of the value first, then the words of three other two-digit numbers: the value
     * with its digits swapped, ten more, ten less, one more, one less, two more and two less, in
     * that order of preference, skipping repeats. 47 gives 47, 74, 57 and 37.
     */
    public List<String> forValue(Integer value) {
        int tens = value / 10, ones = value % 10;
        int[] candidates = {value, ones * 10 + tens, value + 10, value - 10, value + 1, value - 1, value + 2, value - 2};
        List<Integer> numbers = new ArrayList<Integer>();
        for (int i = 0; i < candidates.length && numbers.size() < CHOICE_COUNT; i++) {
            if (candidates[i] >= 10 && candidates[i] <= 99 && !numbers.contains(candidates[i])) {
                numbers.add(candidates[i]);
            }
        }
        List<String> choices = new ArrayList<String>();
        for (int number : numbers) {
            choices.add(number / 10 + "个十和" + number % 10 + "个一");
        }
        return choices;
    }
}
