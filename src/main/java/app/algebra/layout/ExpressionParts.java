/*
 * Holds the number and sign tiles on one side of the relation and the result tile on the other,
 * and lays them out in one list in either reading order, with the relation tile passed in between
 * them.
 */
package app.algebra.layout;

import com.obmebex.gdx.text.TextAttributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains the tiles of an operator and ensures consistent placement of the tiles.
 */
public class ExpressionParts {

    public TextAttributes resultPart;
    public List<TextAttributes> leftParts;

    public ExpressionParts(List<TextAttributes> leftParts, TextAttributes resultPart) {
        this.leftParts = leftParts;
        this.resultPart = resultPart;
    }

    public ExpressionParts() {

    }

    /**
     * True gives left parts, operator, result; false swaps the two ends but keeps the left parts'
     * own order, so [3, +, 4] with "=" and 7 gives [7, =, 3, +, 4].
     */
    public List<TextAttributes> arrange(boolean ltr, TextAttributes operatorPart) {
        List<TextAttributes> arrangedParts = new ArrayList<>();
        if (ltr) {
            arrangedParts.addAll(leftParts);
            arrangedParts.add(operatorPart);
            arrangedParts.add(this.resultPart);
        } else {
            arrangedParts.add(this.resultPart);
            arrangedParts.add(operatorPart);
            arrangedParts.addAll(leftParts);
        }
        return arrangedParts;
    }
}
