package com.obmebex.lms.assessment.question.drag.match;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.lib.assessment.qon.type.drag.DragMatchQuestion;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class DragMatchAnswerTest {

    private static HashMap<String, String> pairs(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void anyOneAllowedPairingIsCorrect() {
        DragMatchQuestion question = new DragMatchQuestion();
        question.setPairs(Arrays.asList(pairs("cat", "dst1", "dog", "dst2"), pairs("cat", "dst2", "dog", "dst1")));
        question.setInput(pairs("cat", "dst2", "dog", "dst1"));
        assertTrue(question.isCorrect());
        question.setInput(pairs("cat", "dst1", "dog", "dst1"));
        assertFalse(question.isCorrect());
        question.setInput(pairs("cat", "dst1"));
        assertFalse(question.isCorrect());
    }
}
