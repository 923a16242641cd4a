package com.obmebex.lib.assessment.qon.template;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.type.QuestionValidation;
import com.obmebex.lib.assessment.widget.DescriptionLayout;
import com.obmebex.lib.assessment.widget.QuestionLayout;

import core.kit.app.assessment.generator.resource.RemoteQonNames;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A question type's layout and answer check, built by a generator's createTemplate: the view is
 * the layout the question world shows, the validation checks the child's input against the answer
 * the generator hands in, and the description layout at the top of the view shows the question.
 */
public abstract class BaseTemplate<T extends QuestionValidation, V extends QuestionLayout> {

    protected final QonFactory game;

    public V view;

    public T validation;

    public DescriptionLayout descriptionLayout;

    public BaseTemplate(QonFactory game) {
        this.game = game;
    }

    /**
     * The group the child picks in. Only the pick templates have one; the others ignore it.
     */
    public void setPickingPanel(EntityGroup panel) {
    }

    /**
     * Same as setPickingPanel(EntityGroup); the panel is a group.
     */
    public void setPickingPanel(Entity panel) {
        setPickingPanel((EntityGroup) panel);
    }

    /**
     * Shows the question text of the generator in the description layout.
     */
    public void setQuestion(String text) {
        descriptionLayout.getDescription().setText(text != null ? text : "");
    }

    /**
     * Shows the text of the question of that id (see QuestionAssetPair.getQonId); without a bundled
     * text the description stays empty.
     */
    public void setQonId(String qonId) {
        setQuestion(RemoteQonNames.names.get(qonId));
    }

    /**
     * Shows the text of the word as the question.
     */
    public void setTitleAction(Action title) {
        setQuestion(title != null ? title.getText() : null);
    }

    /** Same as setQuestion. */
    public void setQuestionText(String text) {
        setQuestion(text);
    }

    /** Same as setQuestion. */
    public void setDescription(String text) {
        setQuestion(text);
    }

    /** Same as setQuestion. */
    public void setInstruction(String text) {
        setQuestion(text);
    }

    /** Same as setQuestion. */
    public void setTitle(String text) {
        setQuestion(text);
    }

    /** Same as setQuestion. */
    public void setPrompt(String text) {
        setQuestion(text);
    }

    /** Same as setQuestion. */
    public void setHeader(String text) {
        setQuestion(text);
    }

    /** Same as setQuestion. */
    public void setGameInfo(String text) {
        setQuestion(text);
    }

    /** Same as setQuestion. */
    public void setEntities(String text) {
        setQuestion(text);
    }

    /**
     * The ids of the entities, in order; the validations name entities by id. An unnamed entity
     * gets a random UUID, which is written back to it so its name matches the id stored.
     */
    protected static List<String> idsOf(List<? extends Entity> entities) {
        List<String> ids = new ArrayList<String>();
        for (Entity entity : entities) {
            if (entity.getId() == null) {
                entity.setId(UUID.randomUUID().toString());
            }
            ids.add(entity.getId());
        }
        return ids;
    }
}
