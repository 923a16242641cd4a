package com.obmebex.lms.assessment.question.drag.place;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.lib.assessment.qon.type.drag.DragPlaceQuestion;

import java.util.Arrays;

import org.junit.Test;

public class DragPlaceAnswerTest {

    @Test
    public void everyTargetFilledInAnyOrderIsCorrect() {
        DragPlaceQuestion question = new DragPlaceQuestion();
        question.setTargets(Arrays.asList("slot1", "slot3"));
        question.setInput(Arrays.asList("slot3", "slot1"));
        assertTrue(question.isCorrect());
        question.setInput(Arrays.asList("slot1", "slot2"));
        assertFalse(question.isCorrect());
        question.setInput(Arrays.asList("slot1", "slot3", "slot2"));
        assertFalse(question.isCorrect());
    }
}
