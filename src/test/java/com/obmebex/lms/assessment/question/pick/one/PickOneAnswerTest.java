/*
 * Builds a PickOneQuestion through PickOneTemplate.setEntities with an unnamed area first and a
 * named one second. The test expects the first area to be taken as the answer and given a non-null
 * id, and only that id to pass.
 */
package com.obmebex.lms.assessment.question.pick.one;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.qon.type.PickOneQuestion;

import org.junit.Test;

public class PickOneAnswerTest {

    @Test
    public void onlyThePickOfTheFirstAreaIsCorrectAndAnUnnamedAreaGetsTheNameItIsCheckedBy() {
        PickOneTemplate template = new PickOneTemplate(new QonFactory());
        Entity answer = new SpriteEntity();
        Entity other = new SpriteEntity();
        other.setId("other");
        template.setEntities(answer, other);

        PickOneQuestion question = template.validation;
        // The answer area had no id before setEntities, and now it must have one, or the input
        // below could not name it.
        assertNotNull(answer.getId());
        question.setInput(other.getId());
        assertFalse(question.isCorrect());
        question.setInput(answer.getId());
        assertTrue(question.isCorrect());
    }
}
