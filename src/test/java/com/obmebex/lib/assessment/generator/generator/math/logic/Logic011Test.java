package com.obmebex.lib.assessment.generator.generator.math.logic;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.util.ListShuffler;

import org.junit.Test;

/**
 * The mirrored clock: a 1 seen in the mirror is 11, and an hour later it is 12.
 */
public class Logic011Test {

    @Test
    public void anHourAfterElevenIsTwelve() {
        ListShuffler.setSeed(61L);
        JsonValue state = new JsonReader().parse(new Logic011().serialize("{}"));
        assertEquals(1, state.getInt("hour"));
        assertEquals(1, state.getInt("offset"));
        assertEquals(12, state.get("choices").getInt(0));
    }
}
