package com.obmebex.lib.assessment.generator.generator.math.shape.lookup;

import core.shared.engine.media.voice.Action;
import app.vocabulary.Vocabulary;

/**
 * Maps the 3D shape names used by the shape generators to their vocabulary actions.
 */
public class ShapeLookup {

    /**
     * Matching is exact and case-sensitive. Any other name returns null, and a null argument
     * throws NullPointerException.
     */
    public static Action find(String shape) {
        if (shape.equals("cone")) {
            return Vocabulary.CONE;
        } else if (shape.equals("cylinder")) {
            return Vocabulary.CYLINDER;
        } else if (shape.equals("prism")) {
            return Vocabulary.PRISM;
        } else if (shape.equals("six_prism")) {
            return Vocabulary.SIX_PRISM;
        } else if (shape.equals("sphere")) {
            return Vocabulary.SPHERE;
        } else if (shape.equals("cuboid")) {
            return Vocabulary.CUBOID;
        } else if (shape.equals("cube")) {
            return Vocabulary.CUBE;
        } else {
            return null;
        }
    }
}
