package common.base.core.util;

/**
 * A count of answers and of the right ones among them.
 */
public class Tally {

    public int correct;
    public int total;

    public Tally(int correct, int total) {
        this.correct = correct;
        this.total = total;
    }
}
