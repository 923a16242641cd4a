package com.obmebex.lib.assessment.generator.generator.math.pattern;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.util.ListShuffler;

import org.junit.Test;

/**
 * The first choice of a count-pattern question (Pattern011), its answer, holds the counts of the
 * missing cell, also when they lie outside 1 to 3.
 */
public class Pattern011Test {

    @Test
    public void theAnswerHoldsTheMissingCounts() {
        ListShuffler.setSeed(1);
        String data = new Pattern011().serialize("{missingPosition:2,pattern:\"3+&4!\"}");
        Pattern011.MatrixQuestion question = new Json().fromJson(Pattern011.MatrixQuestion.class, data);
        int a = (Integer) question.data.first.getValues().get(2);
        int b = (Integer) question.data.second.getValues().get(2);
        assertEquals(a + "," + b, question.choices.get(0).toKey());
    }
}
