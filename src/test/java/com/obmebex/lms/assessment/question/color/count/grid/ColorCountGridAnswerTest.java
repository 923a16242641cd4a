package com.obmebex.lms.assessment.question.color.count.grid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.lib.assessment.qon.type.ColorCountGridQuestion;

import java.util.Arrays;

import org.junit.Test;

public class ColorCountGridAnswerTest {

    @Test
    public void eachBarMustShowTheCountOfItsColour() {
        ColorCountGridQuestion question = new ColorCountGridQuestion();
        question.setAnswer(Arrays.asList(3, 1, 5));
        question.setInput(Arrays.asList(3, 1, 5));
        assertTrue(question.isCorrect());
        question.setInput(Arrays.asList(1, 3, 5));
        assertFalse(question.isCorrect());
    }
}
