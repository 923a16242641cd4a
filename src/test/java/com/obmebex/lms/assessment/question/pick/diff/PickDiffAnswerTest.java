/*
 * Builds a PickDiffQuestion through PickDiffTemplate from a grid of named sprite areas and one
 * answer area per row. The test expects the input to hold that row's answer id for each row, in
 * row order; a wrong pick or an empty row fails.
 */
package com.obmebex.lms.assessment.question.pick.diff;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.template.pick.PickDiffTemplate;
import com.obmebex.lib.assessment.qon.type.PickDiffQuestion;

import java.util.Arrays;

import org.junit.Test;

public class PickDiffAnswerTest {

    /**
     * Makes a bare sprite whose id is the given name, the value that input arrays refer to.
     */
    private static Entity area(String name) {
        Entity entity = new SpriteEntity();
        entity.setId(name);
        return entity;
    }

    @Test
    public void eachRowMustHaveItsAnswerPickedInRowOrder() {
        PickDiffTemplate template = new PickDiffTemplate(new QonFactory());
        Entity a1 = area("a1"), a2 = area("a2"), b1 = area("b1"), b2 = area("b2");
        // The rows are a1,a2 and b1,b2 and the answers are a2 and b1, so the right input is {a2,
        // b1}.
        template.collectAnswers(new Entity[][] { { a1, a2 }, { b1, b2 } }, Arrays.asList(a2, b1));

        PickDiffQuestion question = template.validation;
        question.setInput(new String[] { "a2", "b1" });
        assertTrue(question.isCorrect());
        question.setInput(new String[] { "a2", "b2" });
        assertFalse(question.isCorrect());
        question.setInput(new String[] { "a2", null });
        assertFalse(question.isCorrect());
    }
}
