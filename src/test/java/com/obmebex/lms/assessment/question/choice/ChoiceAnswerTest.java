package com.obmebex.lms.assessment.question.choice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.lib.assessment.qon.type.choice.ChoiceCircleQuestion;

import org.junit.Test;

/**
 * The circle, block and grid choices share ChoiceQuestion's check.
 */
public class ChoiceAnswerTest {

    @Test
    public void onlyTheChoiceThatIsTheAnswerIsCorrect() {
        ChoiceCircleQuestion question = new ChoiceCircleQuestion();
        question.setChoices("7", "8", "9");
        question.setAnswer("8");
        assertFalse(question.isCorrect());
        question.setInput("7");
        assertFalse(question.isCorrect());
        question.setInput("8");
        assertTrue(question.isCorrect());
    }
}
