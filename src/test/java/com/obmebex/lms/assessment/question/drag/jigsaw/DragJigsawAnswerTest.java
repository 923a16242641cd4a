package com.obmebex.lms.assessment.question.drag.jigsaw;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.lib.assessment.qon.type.drag.DragJigsawQuestion;

import org.junit.Test;

public class DragJigsawAnswerTest {

    @Test
    public void everyExpectedRowMustBeLaidSomewhere() {
        DragJigsawQuestion question = new DragJigsawQuestion();
        question.setAnswer(new String[][] {{"a", "b"}, {"c", "d"}});
        question.setInput(new String[][] {{"c", "d"}, {"a", "b"}});
        assertTrue(question.isCorrect());
        question.setInput(new String[][] {{"a", "c"}, {"b", "d"}});
        assertFalse(question.isCorrect());
        question.setInput(new String[][] {{"a", "b"}, {"c", ""}});
        assertFalse(question.isCorrect());
    }
}
