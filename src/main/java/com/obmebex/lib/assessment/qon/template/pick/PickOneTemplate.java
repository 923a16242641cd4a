/*
 * Template for single-pick questions. It creates a PickOneQuestion and fills it from the entities
 * a caller lists. assignAreaIds, also reached through setEntities, setChoices and setOptions,
 * names each unnamed entity with a random UUID, stores every name as a selectable area and takes
 * the first name as the answer.
 */
package com.obmebex.lib.assessment.qon.template.pick;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.type.PickOneQuestion;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class PickOneTemplate extends PickBaseTemplate<PickOneQuestion> {
    private static final String logTag4 = PickOneTemplate.class.getSimpleName();

    public PickOneTemplate(QonFactory game) {
        super(game);
        validation = new PickOneQuestion();
    }

    /**
     * 申明可回答的图形
     *
     * @param entities
     */
    public void setEntities(Entity... entities) {
        assignAreaIds(Arrays.asList(entities));
    }

    public void assignAreaIds(List<? extends Entity> list) {
        String[] areas = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() != null) {
                areas[i] = list.get(i).getId();
            } else {
                areas[i] = UUID.randomUUID().toString();
                // The UUID is written back so that the entity on screen carries the same name the
                // validation stores.
                list.get(i).setId(areas[i]);
            }
        }
        // The first entity passed is the correct one: setEntities(cat, dog, cow) makes cat's name
        // the answer. The list must not be empty, or areas[0] throws
        // ArrayIndexOutOfBoundsException.
        validation.setAnswer(areas[0]);
        validation.setAreas(areas);
    }

    /** Same as assignAreaIds. */
    public void setChoices(List<? extends Entity> list) {
        assignAreaIds(list);
    }

    /** Same as setEntities. */
    public void setChoices(Entity[] entities) {
        setEntities(entities);
    }

    /** Same as assignAreaIds. */
    public void setOptions(List<? extends Entity> list) {
        assignAreaIds(list);
    }

    @Override
    public void setPickingPanel(EntityGroup panel) {
        pickingPanel = panel;
        panel.setId(pickingPanelName);
    }
}
