/*
 * Checks that ToggleTemplate gives an id to every option inside a toggle slot once its layouts,
 * answers and buttons are set. It also checks that the template's ToggleQuestion judges input by
 * those ids: the answer entity's id counts as correct and another option's id does not.
 */
package com.obmebex.lib.assessment.qon.template;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.type.ToggleQuestion;

import org.junit.Test;

import java.util.Arrays;

public class ToggleTemplateTest {

    @Test
    public void theOptionsOfASlotAreToldApartByIdsTheTemplateGivesThem() {
        QonFactory factory = new QonFactory();
        ToggleTemplate template = new ToggleTemplate(factory, 1);
        FrameLayout slot = new FrameLayout();
        FrameLayout unknown = new FrameLayout();
        FrameLayout right = new FrameLayout();
        FrameLayout wrong = new FrameLayout();
        slot.addChild(unknown);
        slot.addChild(right);
        slot.addChild(wrong);

        // The three options are added to the slot before any setter runs, so the ids the template
        // hands out reach every one of them.
        template.setToggleLayouts(new FrameLayout[]{slot});
        template.setAnswerEntities(new Entity[]{right});
        template.setToggleButtons(new ButtonEntity[]{factory.createButton()});

        for (Entity option : slot.getChildren()) {
            assertNotNull(option.getId());
        }
        ToggleQuestion question = template.validation;
        // Input is a list of option ids: the wrong option's id gives false, then the answer's id
        // gives true, so each setInput replaces the earlier input.
        question.setInput(Arrays.asList(wrong.getId()));
        assertFalse(question.isCorrect());
        question.setInput(Arrays.asList(right.getId()));
        assertTrue(question.isCorrect());
    }
}
