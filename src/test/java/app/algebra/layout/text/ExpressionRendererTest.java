package app.algebra.layout.text;

import static org.junit.Assert.assertArrayEquals;

import app.algebra.layout.spec.ExpressionSpec;

import com.obmebex.gdx.model.action.Action;

import core.shared.app.assessment.generator.model.expression.ExpressionContext;

import org.junit.Test;

/**
 * The spoken question of an expression (AddSub019): numbers by their number words, symbols by
 * their words, the number asked for (u the first, v the second, w the result) as "几".
 */
public class ExpressionRendererTest {

    private static String[] keys(ExpressionSpec spec) {
        Action[] actions = new ExpressionRenderer().withSpec(spec).toTextures();
        String[] keys = new String[actions.length];
        for (int i = 0; i < actions.length; i++) {
            keys[i] = actions[i].getKey();
        }
        return keys;
    }

    @Test
    public void readsTheExpressionInTheOrderItIsShown() {
        assertArrayEquals(new String[]{"n7", "减", "几", "等于", "n4"},
                keys(new ExpressionSpec(new ExpressionContext(7, 3, 4), "-", "v", ExpressionSpec.RIGHT)));
        assertArrayEquals(new String[]{"几", "等于", "n1", "加", "n2"},
                keys(new ExpressionSpec(new ExpressionContext(1, 2, 3), "+", "w", ExpressionSpec.LEFT)));
    }
}
