package core.shared.app.assessment.generator.model.expression.split;

import algebra.sum.Sum;

/**
 * Choices that write an addition of a two-digit number and a one- or two-digit number as a sum of
 * tens and ones. The first choice splits the addition itself; each other choice splits it with two
 * digits swapped, the tens digit of the first number with the ones digit of the second and, when
 * the second number has two digits, the ones digit of the first with the tens digit of the second.
 * So 23 + 45 gives 20+3+40+5, 50+3+40+2 and 20+4+30+5. The swapped digits must differ, or two
 * choices are the same.
 */
public class SplitChoiceFactory {

    /** Each number as its tens and then its ones, in the order of the numbers. */
    private static final int NUMBER = 0;
    /** The tens of both numbers, then their ones. */
    private static final int TEN = 2;
    /** The ones of both numbers, then their tens. */
    private static final int RULE = 4;

    /**
     * Splits by the mode: 0 and 1 split each number (23+5 gives 20+3+5), 2 and 3 add the tens
     * first (20+(3+5)); 0 and 2 are for a one-digit second number, 1 and 3 for a two-digit one.
     */
    public String[] splitChoices(Sum sum, int mode) {
        return choices(sum, mode >= 2 ? TEN : NUMBER, mode % 2 == 1);
    }

    /**
     * Adds the ones first, as in column addition: 23+5 gives (3+5)+20, 23+45 gives
     * (3+5)+(20+40).
     */
    public String[] ruleChoices(Sum sum) {
        return choices(sum, RULE, sum.second >= 10);
    }

    private static String[] choices(Sum sum, int style, boolean twoDigits) {
        int firstTens = sum.first / 10, firstOnes = sum.first % 10;
        int secondTens = sum.second / 10, secondOnes = sum.second % 10;
        if (!twoDigits) {
            return new String[]{
                    write(style, firstTens, firstOnes, 0, sum.second),
                    write(style, sum.second, firstOnes, 0, firstTens)
            };
        }
        return new String[]{
                write(style, firstTens, firstOnes, secondTens, secondOnes),
                write(style, secondOnes, firstOnes, secondTens, firstTens),
                write(style, firstTens, secondTens, firstOnes, secondOnes)
        };
    }

    /** The split of (10 * a + b) + (10 * c + d); c is 0 for a one-digit second number. */
    private static String write(int style, int a, int b, int c, int d) {
        String tens = c == 0 ? a + "0" : a + "0+" + c + "0";
        String ones = b + "+" + d;
        switch (style) {
            case TEN:
                return group(tens, c != 0) + "+(" + ones + ")";
            case RULE:
                return "(" + ones + ")+" + group(tens, c != 0);
            default:
                return c == 0 ? a + "0+" + b + "+" + d : a + "0+" + b + "+" + c + "0+" + d;
        }
    }

    private static String group(String part, boolean several) {
        return several ? "(" + part + ")" : part;
    }
}
