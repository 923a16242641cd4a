/*
 * Template for pick-many questions. It creates a PickManyQuestion and fills it through
 * collectAnswers, which reduces the selectable areas and the correct entities to their ids.
 * setChoices, setEntities and setItems all delegate to collectAnswers, and setPickingPanel stores
 * the panel and renames it to pickingPanelName.
 */
package com.obmebex.lib.assessment.qon.template.pick;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.type.PickManyQuestion;

import java.util.ArrayList;
import java.util.List;

public class PickManyTemplate extends PickBaseTemplate<PickManyQuestion> {
    private static final String logTag3 = PickManyTemplate.class.getSimpleName();

    public PickManyTemplate(QonFactory game) {
        super(game);
        validation = new PickManyQuestion();
    }

    public void collectAnswers(List<? extends Entity> areas, List<? extends Entity> answers) {
        List<String> regionNames = new ArrayList<>();
        List<String> answerNames = new ArrayList<>();
        for (int i = 0; i < areas.size(); i++) {
            // Ids are read as they stand and none is assigned here, unlike in PickOneTemplate, so
            // an unnamed entity adds null to the list.
            regionNames.add(areas.get(i).getId());
        }
        for (int i = 0; i < answers.size(); i++) {
            answerNames.add(answers.get(i).getId());
        }
        // PickManyQuestion.isCorrect compares answer names with the user's input without regard to
        // order, so the order of answers here does not matter.
        validation.setAnswer(answerNames);
        validation.setAreas(regionNames);
    }

    /** Same as collectAnswers. */
    public void setChoices(List<? extends Entity> areas, List<? extends Entity> answers) {
        collectAnswers(areas, answers);
    }

    /** Same as collectAnswers. */
    public void setEntities(List<? extends Entity> areas, List<? extends Entity> answers) {
        collectAnswers(areas, answers);
    }

    /** Same as collectAnswers. */
    public void setItems(List<? extends Entity> areas, List<? extends Entity> answers) {
        collectAnswers(areas, answers);
    }

    @Override
    public void setPickingPanel(EntityGroup panel) {
        pickingPanel = panel;
        panel.setId(pickingPanelName);
    }
}
