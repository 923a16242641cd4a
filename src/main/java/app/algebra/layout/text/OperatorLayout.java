/*
 * Builds the tiles of an addition or subtraction, all in one color, one bold font and size 100.
 * The two operands and their sign sit left of "=" and the result stands alone. Whichever one the
 * spec's answer selects is replaced by "?".
 */
package app.algebra.layout.text;

import app.algebra.layout.ExpressionLayout;
import app.algebra.layout.ExpressionParts;
import app.algebra.layout.spec.ExpressionSpec;

import com.obmebex.gdx.text.TextAttributes;

import java.util.ArrayList;
import java.util.List;

public class OperatorLayout extends ExpressionLayout {

    /**
     * Shared by every tile built here, so the whole expression draws in one color.
     */
    private final int COLOR = 0x69491DFF;
    private final String FONT_PATH = "shared/font/arial_bold.ttf";

    @Override
    protected TextAttributes createOperator() {
        // ExpressionParts places this tile between the left parts and the result in either
        // direction.
        return new TextAttributes("=", 100, COLOR, FONT_PATH);
    }

    @Override
    protected ExpressionParts createAdditionParts(ExpressionSpec expressionSpec) {
        List<TextAttributes> leftParts = new ArrayList<>();
        // Answer "w" hides the result. For answer "v" with context 3, 4, 7, the left parts are [3,
        // +, ?] and the result stays 7.
        TextAttributes resultPart = expressionSpec.answer.equals("w") == false ?
                new TextAttributes(String.valueOf(expressionSpec.context.third), 100, COLOR, FONT_PATH):
                new TextAttributes("?", 100, COLOR, FONT_PATH);

        // The answer is compared with one letter per tile, so at most one tile becomes "?".
        if (expressionSpec.answer.equals("u") == false) {
            leftParts.add(new TextAttributes(String.valueOf(expressionSpec.context.first), 100, COLOR, FONT_PATH ));
        } else {
            leftParts.add(new TextAttributes("?", 100, COLOR, FONT_PATH));
        }
        leftParts.add(new TextAttributes("+", 100, COLOR, FONT_PATH));
        if (expressionSpec.answer.equals("v") == false) {
            leftParts.add(new TextAttributes(String.valueOf(expressionSpec.context.second), 100, COLOR, FONT_PATH));
        } else {
            leftParts.add(new TextAttributes("?", 100, COLOR, FONT_PATH));
        }
        return new ExpressionParts(leftParts, resultPart);
    }

    @Override
    protected ExpressionParts createSubtractionParts(ExpressionSpec expressionSpec) {
        // Same tiles as addition but with "-" as the sign. The context numbers go in as given, in
        // first, second, third order, and no subtraction is done here.
        List<TextAttributes> leftParts = new ArrayList<>();
        TextAttributes resultPart = expressionSpec.answer.equals("w") == false ?
                new TextAttributes(String.valueOf(expressionSpec.context.third), 100, COLOR, FONT_PATH):
                new TextAttributes("?", 100, COLOR, FONT_PATH);
        if (expressionSpec.answer.equals("u") == false) {
            leftParts.add(new TextAttributes(String.valueOf(expressionSpec.context.first), 100, COLOR, FONT_PATH));
        } else {
            leftParts.add(new TextAttributes("?", 100, COLOR, FONT_PATH));
        }
        leftParts.add(new TextAttributes("-", 100, COLOR, FONT_PATH));

        if (expressionSpec.answer.equals("v") == false) {
            leftParts.add(new TextAttributes(String.valueOf(expressionSpec.context.second), 100, COLOR, FONT_PATH));
        } else {
            leftParts.add(new TextAttributes("?", 100, COLOR, FONT_PATH));
        }
        return new ExpressionParts(leftParts, resultPart);
    }

}
