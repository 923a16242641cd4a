/*
 * Builds a PickManyQuestion through PickManyTemplate from three named areas, two of which are
 * answers, and checks id lists against it. The test expects every answer id to be present, in any
 * order, and no other id.
 */
package com.obmebex.lms.assessment.question.pick.many;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.template.pick.PickManyTemplate;
import com.obmebex.lib.assessment.qon.type.PickManyQuestion;

import java.util.Arrays;

import org.junit.Test;

public class PickManyAnswerTest {

    /**
     * Makes a bare sprite whose id is the given name, the value that the input lists use.
     */
    private static Entity area(String name) {
        Entity entity = new SpriteEntity();
        entity.setId(name);
        return entity;
    }

    @Test
    public void allAnswersInAnyOrderAndNothingElseIsCorrect() {
        PickManyTemplate template = new PickManyTemplate(new QonFactory());
        Entity a = area("a"), b = area("b"), c = area("c");
        template.collectAnswers(Arrays.asList(a, b, c), Arrays.asList(a, c));

        PickManyQuestion question = template.validation;
        // The answers a and c in reverse order still pass.
        question.setInput(Arrays.asList("c", "a"));
        assertTrue(question.isCorrect());
        // Leaving out c fails.
        question.setInput(Arrays.asList("a"));
        assertFalse(question.isCorrect());
        // The count is right, but b is not an answer, so it fails.
        question.setInput(Arrays.asList("a", "b"));
        assertFalse(question.isCorrect());
    }
}
