/*
 * Checks DragMatchTemplate.setEntities: the shown order becomes srcEntitySet and the targets
 * become destEntitySet. The DragMatchQuestion expects the drag at index i on the target at index
 * i. With first and second swapped the input is wrong; mapped to their own index's target it is
 * right. Spare has no target at index 2 and is left out of the input.
 */
package com.obmebex.lib.assessment.qon.template.drag;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.type.drag.DragMatchQuestion;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DragMatchTemplateTest {

    @Test
    public void eachDragBelongsOnTheTargetOfItsIndexAndIsShownInTheGivenOrder() {
        DragMatchTemplate template = new DragMatchTemplate(new QonFactory(), -1);
        // Unnamed entities get the ids the question checks them by.
        Entity first = new SpriteEntity();
        Entity second = new SpriteEntity();
        Entity spare = new SpriteEntity();
        Entity slot = new SpriteEntity();
        Entity otherSlot = new SpriteEntity();
        List<Entity> drags = Arrays.asList(first, second, spare);
        // The same three drags in another order; the assertion below shows the template keeps this
        // order, not the order of drags.
        List<Entity> shown = Arrays.asList(spare, first, second);
        template.setEntities(drags, Arrays.asList(slot, otherSlot), shown);

        assertArrayEquals(shown.toArray(), template.srcEntitySet);
        assertArrayEquals(new Entity[]{slot, otherSlot}, template.destEntitySet);

        DragMatchQuestion question = template.validation;
        HashMap<String, String> input = new HashMap<String, String>();
        input.put(first.getId(), otherSlot.getId());
        input.put(second.getId(), slot.getId());
        question.setInput(input);
        assertFalse(question.isCorrect());
        // The map given to setInput is changed in place and not passed again, yet isCorrect sees
        // the new pairs, so the question reads the map it was given.
        input.put(first.getId(), slot.getId());
        input.put(second.getId(), otherSlot.getId());
        assertTrue(question.isCorrect());
    }
}
