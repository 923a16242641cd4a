package com.obmebex.lib.assessment.qon.template.pick;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.type.PickDiffQuestion;

import java.util.List;

public class PickDiffTemplate extends PickBaseTemplate<PickDiffQuestion> {
    private static final String logTag2 = PickDiffTemplate.class.getSimpleName();

    public PickDiffTemplate(QonFactory game) {
        super(game);
        validation = new PickDiffQuestion();
    }

    /**
     * Stores entity names, not entities. The grid size comes from the first row, so picks must not
     * be empty and no row may be longer than picks[0]. Each answer becomes a one-element row, e.g.
     * answers A, B give {{"A"}, {"B"}}, which is the shape PickDiffQuestion.isCorrect reads.
     */
    public void collectAnswers(Entity[][] picks, List<? extends Entity> answers) {
        String[][] newPicks = new String[picks.length][picks[0].length];
        String[][] newAnswers = new String[answers.size()][1];
        for (int i = 0; i < picks.length; i++) {
            for (int j = 0; j < picks[i].length; j++) {
                newPicks[i][j] = picks[i][j].getId();
            }
        }
        for (int i = 0; i < answers.size(); i++) {
            newAnswers[i][0] = answers.get(i).getId();
        }
        validation.setPicks(newPicks);
        validation.setAnswer(newAnswers);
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
