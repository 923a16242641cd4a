package common.core.quiz.app.kit.logic.data.generic;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Three values kept together, compared by value so that an answer triple matches the same triple
 * in a list of choices.
 */
public class Triple<A, B, C> {

    public A a;
    public B b;
    public C c;

    // For Json, which reads saved triples back.
    private Triple() {
    }

    public Triple(A a, B b, C c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /**
     * Every combination of one value from each list, the first list in the outer order.
     */
    public static <A, B, C> List<Triple<A, B, C>> combine(List<A> as, List<B> bs, List<C> cs) {
        List<Triple<A, B, C>> triples = new ArrayList<>();
        for (A a : as) {
            for (B b : bs) {
                for (C c : cs) {
                    triples.add(new Triple<>(a, b, c));
                }
            }
        }
        return triples;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Triple)) {
            return false;
        }
        Triple<?, ?, ?> other = (Triple<?, ?, ?>) o;
        return Objects.equals(a, other.a) && Objects.equals(b, other.b) && Objects.equals(c, other.c);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c);
    }
}
