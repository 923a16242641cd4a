/*
 * Checks two parts of the matchstick question. A StickQuestion accepts an input board equal to any
 * of its expected boards, and StickParser turns a JSON array of pieces into StickData with numeric
 * position, rotation and type.
 */
package com.obmebex.lms.assessment.question.stick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.lib.assessment.qon.type.customize.StickQuestion;
import com.obmebex.lms.assessment.question.stick.data.StickData;
import com.obmebex.lms.assessment.question.stick.data.StickParser;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class StickAnswerTest {

    @Test
    public void anyAcceptedBoardIsCorrect() {
        StickQuestion question = new StickQuestion();
        question.setExpected(Arrays.asList("1101", "1011"));
        // Matching the second accepted board is enough.
        question.setInput(Collections.singletonList("1011"));
        assertTrue(question.isCorrect());
        question.setInput(Collections.singletonList("1110"));
        assertFalse(question.isCorrect());
    }

    @Test
    public void piecesOfAPuzzleBecomeSticksAndSlots() {
        // Every field arrives as a JSON string. The parser must yield numbers for x and rotation
        // and a type code in place of each letter: D becomes 1, F becomes 2 and G becomes 0.
        StickData[] sticks = new StickParser().parseSticks("[{\"id\": \"1\", \"x\": \"529\", \"y\": \"227\", \"rotation\": \"0\", \"type\": \"D\"},"
                + "{\"id\": \"2\", \"x\": \"454\", \"y\": \"295\", \"rotation\": \"-90\", \"type\": \"F\"},"
                + "{\"id\": \"3\", \"x\": \"600\", \"y\": \"295\", \"rotation\": \"-90\", \"type\": \"G\"}]");
        assertEquals(3, sticks.length);
        assertEquals(529f, sticks[0].getX(), 0);
        assertEquals(-90, sticks[1].getRotation());
        assertEquals(1, sticks[0].getType());
        assertEquals(2, sticks[1].getType());
        assertEquals(0, sticks[2].getType());
    }
}
