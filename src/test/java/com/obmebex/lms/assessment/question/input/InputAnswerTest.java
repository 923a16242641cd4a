package com.obmebex.lms.assessment.question.input;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.lib.assessment.qon.type.InputQuestion;

import org.junit.Test;

public class InputAnswerTest {

    @Test
    public void theTypedNumberMustBeTheAnswerWrittenOut() {
        InputQuestion question = new InputQuestion();
        question.setAnswer(String.valueOf(12));
        question.setInput("12");
        assertTrue(question.isCorrect());
        question.setInput("012");
        assertFalse(question.isCorrect());
    }
}
