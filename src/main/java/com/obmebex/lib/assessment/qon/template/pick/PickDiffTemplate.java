package com.obmebex.lib.assessment.qon.template.pick;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.type.PickDiffQuestion;

import java.util.List;
import java.util.UUID;

public class PickDiffTemplate extends PickBaseTemplate<PickDiffQuestion> {
    private static final String logTag2 = PickDiffTemplate.class.getSimpleName();

    public PickDiffTemplate(QonFactory game) {
        super(game);
        validation = new PickDiffQuestion();
    }

    /**
     * Stores entity names, not entities; unnamed entities are named first. The grid size comes
     * from the first row, so picks must not be empty and no row may be longer than picks[0]. Each
     * answer becomes a one-element row, e.g. answers A, B give {{"A"}, {"B"}}, which is the shape
     * PickDiffQuestion.isCorrect reads.
     */
    public void collectAnswers(Entity[][] picks, List<? extends Entity> answers) {
        String[][] newPicks = new String[picks.length][picks[0].length];
        String[][] newAnswers = new String[answers.size()][1];
        for (int i = 0; i < picks.length; i++) {
            for (int j = 0; j < picks[i].length; j++) {
                newPicks[i][j] = nameOf(picks[i][j]);
            }
        }
        for (int i = 0; i < answers.size(); i++) {
            newAnswers[i][0] = nameOf(answers.get(i));
        }
        validation.setPicks(newPicks);
        validation.setAnswer(newAnswers);
    }

    /**
     * The entity's name; an unnamed entity gets a random UUID, written back to it so the layout
     * finds it by the name stored in the validation, as PickOneTemplate does.
     */
    private static String nameOf(Entity entity) {
        if (entity.getId() == null) {
            entity.setId(UUID.randomUUID().toString());
        }
        return entity.getId();
    }

    /** Same as collectAnswers. */
    public void setOptions(Entity[][] picks, List<? extends Entity> answers) {
        collectAnswers(picks, answers);
    }

    @Override
    public void setPickingPanel(EntityGroup panel) {
        pickingPanel = panel;
        // Gives the panel the name the PickingLayout was built with.
        panel.setId(pickingPanelName);
    }
}
