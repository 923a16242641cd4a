package app.algebra.layout;

import com.obmebex.gdx.text.TextAttributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains the tiles of an operator and ensures consistent placement of the tiles.
 */
public class ExpressionParts {

    public TextAttributes operatorPart;
    public List<TextAttributes> leftParts;

    public ExpressionParts(List<TextAttributes> leftParts, TextAttributes operatorPart) {
        this.leftParts = leftParts;
        this.operatorPart = operatorPart;
    }

    public ExpressionParts() {

    }

    public List<TextAttributes> arrange(boolean ltr, TextAttributes operatorPart) {
        List<TextAttributes> arrangedParts = new ArrayList<>();
        if (ltr) {
            arrangedParts.addAll(leftParts);
            arrangedParts.add(operatorPart);
            arrangedParts.add(this.operatorPart);
        } else {
            arrangedParts.add(this.operatorPart);
            arrangedParts.add(operatorPart);
            arrangedParts.addAll(leftParts);
        }
        return arrangedParts;
    }
}
