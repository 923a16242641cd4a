package app.algebra.layout;

import app.algebra.layout.spec.ExpressionSpec;

import com.obmebex.gdx.text.TextAttributes;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpressionLayout {

    abstract protected ExpressionParts createAdditionParts(ExpressionSpec ExpressionSpec);
    abstract protected ExpressionParts createSubtractionParts(ExpressionSpec ExpressionSpec);
    abstract protected TextAttributes createOperator();

    /**
     * Constructs text parts and puts them in an order according to the operator's ExpressionSpec.
     */
    public TextAttributes[] toTextAttributes(ExpressionSpec expressionSpec) {

        List<TextAttributes> renderedParts = new ArrayList<>();
        ExpressionParts ExpressionParts = new ExpressionParts();

        if (expressionSpec.isAddition()) {
            ExpressionParts = createAdditionParts(expressionSpec);
        } else if (expressionSpec.isSubtraction()) {
            ExpressionParts = createSubtractionParts(expressionSpec);
        }

        if (expressionSpec.direction.equals(ExpressionSpec.LEFT)) {
            renderedParts = ExpressionParts.arrange(false, createOperator());
        } else if (expressionSpec.direction.equals(ExpressionSpec.RIGHT)){
            renderedParts = ExpressionParts.arrange(true, createOperator());
        }

        return renderedParts.toArray(new TextAttributes[0]);
    }

}
