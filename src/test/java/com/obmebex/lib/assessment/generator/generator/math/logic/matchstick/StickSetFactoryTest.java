package com.obmebex.lib.assessment.generator.generator.math.logic.matchstick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Every puzzle Logic010 asks for can be solved: each answer has a place per stick, keeps the
 * fixed sticks, and needs no more sticks than the board and the box hold.
 */
public class StickSetFactoryTest {

    @Test
    public void everyAnswerCanBeLaidFromTheStartingSticks() {
        for (int index = 1; index <= 8; index++) {
            MatchPuzzle puzzle = new StickSetFactory().create(index);
            int onBoard = 0;
            for (MatchPuzzle.Stick stick : puzzle.sticks) {
                if (stick.type.equals("D") || stick.type.equals("F")) {
                    onBoard++;
                }
            }
            assertTrue(puzzle.sticks.length > 0 && !puzzle.answer.isEmpty());
            for (String answer : puzzle.answer) {
                assertEquals(puzzle.sticks.length, answer.length());
                int laid = 0;
                for (int i = 0; i < answer.length(); i++) {
                    if (answer.charAt(i) == '1') {
                        laid++;
                    } else {
                        assertTrue("fixed stick " + i, !puzzle.sticks[i].type.equals("F"));
                    }
                }
                assertEquals(onBoard + puzzle.matchDelta, laid);
                assertTrue(laid <= onBoard + puzzle.moveCount);
            }
        }
    }
}
