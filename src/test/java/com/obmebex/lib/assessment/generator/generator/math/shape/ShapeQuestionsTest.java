/*
 * Generates Shape001 and Shape009 questions with fixed shuffler seeds, reads their JSON back into
 * the generators' data classes, and checks the first choice, which is the answer. For Shape001
 * that choice must be one of the basic triangle textures among four choices. For Shape009 the
 * counted answer must be at least 2 for each of twelve seeds.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.vocabulary.AssetLoader;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.lib.assessment.resource.Asset;

import org.junit.Test;

/**
 * Shape questions offer the shape they ask for and count only the pictures they have.
 */
public class ShapeQuestionsTest {

    @Test
    public void aWhichShapeQuestionAnswersWithTheAskedShape() {
        ListShuffler.setSeed(3);
        String data = new Shape001().serialize("{questionType:triangle}");
        Shape001.ChoiceData question = new Json().fromJson(Shape001.ChoiceData.class, data);
        assertEquals(4, question.choices.size());
        boolean triangle = false;
        // ORs a match over the basic triangle set, so the answer passes if its texture equals any
        // one of them.
        for (Asset asset : AssetLoader.ShapeSets.Basic.triangleAssets) {
            triangle |= asset.texture.equals(question.choices.get(0).texture);
        }
        assertTrue(question.choices.get(0).texture, triangle);
    }

    @Test
    public void everyTriangleCountHasItsNumbers() {
        for (int seed = 0; seed < 12; seed++) {
            ListShuffler.setSeed(seed);
            String data = new Shape009().serialize("{questionType:triangle}");
            Shape009.CountQuestionData question = new Json().fromJson(Shape009.CountQuestionData.class, data);
            // The shape's texture is the failure message, naming the picture whose count came out
            // below 2.
            assertTrue(question.shape.texture, question.choices.get(0) >= 2);
        }
    }
}
