/*
 * Turns an ExpressionSpec into the ordered row of text parts for one expression. Subclasses supply
 * the parts for addition and subtraction and the relation part, toTextAttributes picks the parts
 * by the spec's operator, and ExpressionParts then orders them by the spec's direction.
 */
package app.algebra.layout;

import app.algebra.layout.spec.ExpressionSpec;

import com.obmebex.gdx.text.TextAttributes;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpressionLayout {

    abstract protected ExpressionParts createAdditionParts(ExpressionSpec expressionSpec);
    abstract protected ExpressionParts createSubtractionParts(ExpressionSpec expressionSpec);
    abstract protected TextAttributes createOperator();

    /**
     * Constructs text parts and puts them in an order according to the operator's ExpressionSpec.
     */
    public TextAttributes[] toTextAttributes(ExpressionSpec expressionSpec) {

        List<TextAttributes> renderedParts = new ArrayList<>();
        ExpressionParts parts = new ExpressionParts();

        if (expressionSpec.isAddition()) {
            parts = createAdditionParts(expressionSpec);
        } else if (expressionSpec.isSubtraction()) {
            parts = createSubtractionParts(expressionSpec);
        }

        // LEFT puts the result first, as in "7 = 3 + 4", and RIGHT puts it last, as in "3 + 4 =
        // 7". Any other direction leaves the list empty, so an empty array is returned.
        if (expressionSpec.direction.equals(ExpressionSpec.LEFT)) {
            renderedParts = parts.arrange(false, createOperator());
        } else if (expressionSpec.direction.equals(ExpressionSpec.RIGHT)){
            renderedParts = parts.arrange(true, createOperator());
        }

        return renderedParts.toArray(new TextAttributes[0]);
    }

}
