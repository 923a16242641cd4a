/*
 * Maps each of the seven English solid names used by Shape035 to its Vocabulary action, using
 * exact string comparison.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape.lookup;

import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

public class ShapeLookup {

    public static Action find(String shape) {
        if (shape.equals("cone")) {
            return Vocabulary.word_圆锥;
        } else if (shape.equals("cylinder")) {
            return Vocabulary.word_圆柱;
        } else if (shape.equals("prism")) {
            return Vocabulary.word_三棱柱;
        } else if (shape.equals("six_prism")) {
            return Vocabulary.word_六棱柱;
        } else if (shape.equals("sphere")) {
            return Vocabulary.word_球体;
        } else if (shape.equals("cuboid")) {
            return Vocabulary.word_长方体;
        } else if (shape.equals("cube")) {
            return Vocabulary.word_正方体;
        } else {
            // Any other name, or the same name in a different case, gives null. Callers that use
            // the result directly must pass a known name.
            return null;
        }
    }
}
