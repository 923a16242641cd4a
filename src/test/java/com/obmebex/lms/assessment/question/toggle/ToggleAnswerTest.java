package com.obmebex.lms.assessment.question.toggle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.lib.assessment.qon.type.ToggleQuestion;

import java.util.Arrays;

import org.junit.Test;

public class ToggleAnswerTest {

    @Test
    public void everySlotMustShowOneOfTheKeys() {
        ToggleQuestion question = new ToggleQuestion();
        question.setKeys(Arrays.asList("red", "blue"));
        question.setInput(Arrays.asList("blue", "red"));
        assertTrue(question.isCorrect());
        question.setInput(Arrays.asList("red", "green"));
        assertFalse(question.isCorrect());
        question.setInput(Arrays.asList("red"));
        assertFalse(question.isCorrect());
    }
}
