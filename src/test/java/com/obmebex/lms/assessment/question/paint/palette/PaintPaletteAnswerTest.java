/*
 * A PaintPaletteQuestion is expected to pass only when every slot holds the answer's colour at
 * that position, and one unfilled slot makes it fail.
 */
package com.obmebex.lms.assessment.question.paint.palette;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.lib.assessment.qon.type.PaintPaletteQuestion;

import java.util.Arrays;

import org.junit.Test;

public class PaintPaletteAnswerTest {

    @Test
    public void everySlotMustHoldItsColour() {
        PaintPaletteQuestion question = new PaintPaletteQuestion();
        question.setAnswer(Arrays.asList("pink", "purple"));
        question.setInput(Arrays.asList("pink", "purple"));
        assertTrue(question.isCorrect());
        // A null entry stands for a slot left empty.
        question.setInput(Arrays.asList("pink", null));
        assertFalse(question.isCorrect());
    }
}
