package com.obmebex.lms.assessment.question.drag.classify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.lib.assessment.qon.type.drag.DragClassifyQuestion;

import java.util.HashMap;

import org.junit.Test;

public class DragClassifyAnswerTest {

    @Test
    public void eachItemMustSitOnASpotOfItsContainer() {
        DragClassifyQuestion question = new DragClassifyQuestion();
        HashMap<String, String> spots = new HashMap<String, String>();
        spots.put("spot1", "fruit");
        spots.put("spot2", "fruit");
        spots.put("spot3", "toy");
        question.setEntityContainerMap(spots);
        HashMap<String, String> containers = new HashMap<String, String>();
        containers.put("apple", "fruit");
        containers.put("ball", "toy");
        question.setPairs(containers);

        HashMap<String, String> input = new HashMap<String, String>();
        input.put("apple", "spot2");
        input.put("ball", "spot3");
        question.setInput(input);
        assertTrue(question.isCorrect());

        input.put("ball", "spot1");
        assertFalse(question.isCorrect());
    }
}
