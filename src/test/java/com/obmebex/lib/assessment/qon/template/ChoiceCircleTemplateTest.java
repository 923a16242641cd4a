/*
 * Exercises ChoiceCircleTemplate with one shared QonFactory: the choices given to it end up as
 * child 0 of the second circle of ChoiceCircleEntity wrappers, and the template's validation holds
 * the wrappers' ids as its choices. The first test, with seed 3, checks that each wrapper is found
 * in the view by its id, and that an input is correct exactly when its wrapper holds the first
 * choice given. The second test uses mode 2 and setAnswerChoices. It checks that the choices keep
 * their given order and that the named answer, not the first, is correct.
 */
package com.obmebex.lib.assessment.qon.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.type.choice.ChoiceCircleQuestion;
import com.obmebex.lib.assessment.widget.choice.ChoiceCircleEntity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class ChoiceCircleTemplateTest {

    private final QonFactory factory = new QonFactory();

    @Test
    public void theFirstChoiceIsTheAnswerWhereverItIsShown() {
        // Fixes the shuffle, so the wrapper that holds the first choice is the same on every run.
        ListShuffler.setSeed(3);
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, 4, 1);
        List<Entity> choices = Arrays.<Entity>asList(factory.createChoiceLabel("9"), factory.createChoiceLabel("8"),
                factory.createChoiceLabel("7"), factory.createChoiceLabel("6"));
        template.setChoices(choices);

        ChoiceCircleQuestion question = template.validation;
        assertEquals(4, question.getChoices().length);
        for (int i = 0; i < 4; i++) {
            ChoiceCircleEntity wrapper = template.choiceEntities[i];
            // The choices of the question are the wrappers the world finds in the layout.
            assertEquals(wrapper.getId(), question.getChoices()[i]);
            assertSame(wrapper, template.view.findEntity(wrapper.getId()));
            question.setInput(wrapper.getId());
            // Checks each wrapper's content at child 0 of its second circle. The input is correct
            // only for the wrapper holding choices.get(0), wherever it was placed.
            assertEquals(wrapper.getSecondCircle().getChild(0) == choices.get(0), question.isCorrect());
        }
    }

    @Test
    public void inOrderedModeTheChoicesKeepTheirOrderAndTheNamedAnswerCounts() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, 3, 1);
        // In mode 2 wrapper i must hold choices.get(i), as the loop below asserts.
        template.setMode(2);
        List<Entity> choices = Arrays.<Entity>asList(factory.createText("早上好"), factory.createText("再见"),
                factory.createText("对不起"));
        // The answer is choices.get(1), so input on wrapper 0 must fail and input on wrapper 1
        // must pass.
        template.setAnswerChoices(choices.get(1), choices);

        ChoiceCircleQuestion question = template.validation;
        for (int i = 0; i < 3; i++) {
            assertSame(choices.get(i), template.choiceEntities[i].getSecondCircle().getChild(0));
        }
        question.setInput(template.choiceEntities[0].getId());
        assertFalse(question.isCorrect());
        question.setInput(template.choiceEntities[1].getId());
        assertTrue(question.isCorrect());
    }
}
