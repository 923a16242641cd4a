/*
 * Feeds StickTemplate two pieces in the all-string form a puzzle supplies, plus an offset of 2 and
 * two answer strings. It then parses the validation data back with StickParser. The test checks
 * the parsed positions, rotation and types, the offset, and that input "01" is accepted as
 * correct.
 */
package com.obmebex.lib.assessment.qon.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lms.assessment.question.stick.data.StickData;
import com.obmebex.lms.assessment.question.stick.data.StickParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class StickTemplateTest {

    /** A piece as a puzzle gives it: every field a string. */
    public static class Piece {
        public String id;
        public String x;
        public String y;
        public String rotation;
        public String type;

        Piece(String id, String x, String y, String rotation, String type) {
            this.id = id;
            this.x = x;
            this.y = y;
            this.rotation = rotation;
            this.type = type;
        }
    }

    @Test
    public void theWorldReadsBackThePiecesTheSpareSticksAndTheAnswers() {
        StickTemplate template = new StickTemplate(new QonFactory());
        ArrayList<Piece> pieces = new ArrayList<Piece>(Arrays.asList(
                new Piece("1", "529", "227", "0", "D"), new Piece("2", "454", "295", "-90", "G")));
        // The 2 is read back through getOffset. Each answer has one character per piece: "10" and
        // "01".
        template.setSticks(pieces, 2, Arrays.asList("10", "01"));

        StickData[] sticks = new StickParser().parseSticks(template.validation.getData());
        assertEquals(2, sticks.length);
        assertEquals(529f, sticks[0].getX(), 0f);
        assertEquals(295f, sticks[1].getY(), 0f);
        assertEquals(-90, sticks[1].getRotation());
        // Type "D" must parse to 1 and type "G" to 0.
        assertEquals(1, sticks[0].getType());
        assertEquals(0, sticks[1].getType());
        assertEquals(2, template.validation.getOffset());
        // "01" is the second listed answer, so a listed answer other than the first must also
        // count as correct.
        template.validation.setInput(Arrays.asList("01"));
        assertTrue(template.validation.isCorrect());
    }
}
