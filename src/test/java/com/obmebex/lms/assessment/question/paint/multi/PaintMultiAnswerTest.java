/*
 * A PaintMultiQuestion is expected to compare its input list with the answer list item by item:
 * the same colours in the same order pass, while swapped colours or a null gap fail.
 */
package com.obmebex.lms.assessment.question.paint.multi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.lib.assessment.qon.type.PaintMultiQuestion;

import java.util.Arrays;

import org.junit.Test;

public class PaintMultiAnswerTest {

    @Test
    public void eachItemMustHaveItsOwnColour() {
        PaintMultiQuestion question = new PaintMultiQuestion();
        question.setAnswer(Arrays.asList("red", "yellow", "green"));
        question.setInput(Arrays.asList("red", "yellow", "green"));
        assertTrue(question.isCorrect());
        // These are the same three colours with the first two swapped, so position matters.
        question.setInput(Arrays.asList("yellow", "red", "green"));
        assertFalse(question.isCorrect());
        question.setInput(Arrays.asList("red", null, "green"));
        assertFalse(question.isCorrect());
    }
}
