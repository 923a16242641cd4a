/*
 * A PaintCrayonQuestion is expected to be correct only while its input is the answer colour, and
 * to reject a missing input or any other colour.
 */
package com.obmebex.lms.assessment.question.paint.crayon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.lib.assessment.qon.type.PaintCrayonQuestion;

import org.junit.Test;

public class PaintCrayonAnswerTest {

    @Test
    public void theItemMustBePaintedWithTheAnswerCrayon() {
        PaintCrayonQuestion question = new PaintCrayonQuestion();
        question.setAnswer("red");
        // Before any setInput call, the check must already fail.
        assertFalse(question.isCorrect());
        question.setInput("red");
        assertTrue(question.isCorrect());
        question.setInput("green");
        assertFalse(question.isCorrect());
    }
}
