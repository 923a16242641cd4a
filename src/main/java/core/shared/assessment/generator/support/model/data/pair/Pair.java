package core.shared.assessment.generator.support.model.data.pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Two values kept together, compared by value so that an answer pair matches the same pair in a
 * list of choices.
 */
public class Pair<A, B> {

    public A first;
    public B second;

    // For Json, which reads saved pairs back.
    private Pair() {
    }

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> List<Pair<A, B>> combine(A[] firsts, B[] seconds) {
        return combine(Arrays.asList(firsts), Arrays.asList(seconds));
    }

    /**
     * Every pairing of one first with one second, firsts in the outer order: [1, 2] and [x, y]
     * give (1, x), (1, y), (2, x), (2, y).
     */
    public static <A, B> List<Pair<A, B>> combine(List<A> firsts, List<B> seconds) {
        List<Pair<A, B>> pairs = new ArrayList<>();
        for (A a : firsts) {
            for (B b : seconds) {
                pairs.add(new Pair<>(a, b));
            }
        }
        return pairs;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>) o;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }
}
