package com.obmebex.lib.assessment.generator.generator.math.counting;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.JsonReader;
import com.obmebex.gdx.util.ListShuffler;

import org.junit.Test;

/**
 * A "lost" counting question at the top of its default range, ten numbers.
 */
public class Counting004Test {

    @Test
    public void aLostSequenceOfTenIsMade() {
        ListShuffler.setSeed(1L);
        String config = new Counting004().serialize("{sequenceType:lost,min:10}");
        String[] answer = new JsonReader().parse(config).get("choices").get(0).asStringArray();
        assertEquals("1 2 3 4 5 6 7 8 9 10", String.join(" ", answer));
    }
}
