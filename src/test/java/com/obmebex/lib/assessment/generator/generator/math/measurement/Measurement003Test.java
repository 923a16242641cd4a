package com.obmebex.lib.assessment.generator.generator.math.measurement;

import static org.junit.Assert.assertNotEquals;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.util.ListShuffler;

import org.junit.Test;

/**
 * The block column of a taller/shorter question (Measurement003) never matches the character's
 * height, so one of the two is really taller.
 */
public class Measurement003Test {

    @Test
    public void theColumnIsNeverAsTallAsTheCharacter() {
        for (int seed = 0; seed < 20; seed++) {
            ListShuffler.setSeed(seed);
            String data = new Measurement003().serialize("{questionType:taller}");
            Measurement003.Question question = new Json().fromJson(Measurement003.Question.class, data);
            assertNotEquals(question.characterHeight, question.numBlocks);
        }
    }
}
