/*
 * A SpotDiffQuestion is expected to pass when its input holds exactly the answer's differences, in
 * any order, and to fail on a wrong one or one left out.
 */
package com.obmebex.lms.assessment.question.spot.diff;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.lib.assessment.qon.type.SpotDiffQuestion;

import java.util.Arrays;

import org.junit.Test;

public class SpotDiffAnswerTest {

    @Test
    public void allDifferencesFoundInAnyOrderIsCorrect() {
        SpotDiffQuestion question = new SpotDiffQuestion();
        question.setAnswer(Arrays.asList("l1", "l3"));
        question.setInput(Arrays.asList("l3", "l1"));
        assertTrue(question.isCorrect());
        // This list is the same size as the answer, but l2 is not in it.
        question.setInput(Arrays.asList("l1", "l2"));
        assertFalse(question.isCorrect());
        question.setInput(Arrays.asList("l1"));
        assertFalse(question.isCorrect());
    }
}
