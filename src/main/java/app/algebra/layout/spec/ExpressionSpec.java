/*
 * An Expression that also carries two layout settings: which number is hidden as the answer, and
 * which side of the relation the result stands on.
 */
package app.algebra.layout.spec;

import algebra.Expression;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;

public class ExpressionSpec extends Expression {
    public ExpressionSpec(){

    }

    public ExpressionSpec(ExpressionContext context, String operator, String answer, String direction) {
        super(context, operator);
        this.answer = answer;
        this.direction = direction;
    }

    // Direction of the last operand
    public String direction = DEFAULT_DIRECTION;
    /**
     * OperatorLayout hides the first number for "u", the second for "v" and the result for "w".
     */
    public String answer = NO_ANSWER;

    public static final String LEFT = "left";
    public static final String RIGHT = "right";
    public static final String BLANK = "";
    public static final String NO_ANSWER = "";
    public static final String NO_VALUE = "";
    public static final String DEFAULT_DIRECTION = RIGHT;
    public static final String NO_OPERAND = "";
}
