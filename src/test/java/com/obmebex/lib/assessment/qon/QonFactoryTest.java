/*
 * Generates a Zhgroup001 practice question locally and checks that every source id, and the
 * destination id at the same index, resolves in the question's layout to a SpriteEntity.
 */
package com.obmebex.lib.assessment.qon;

import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lib.assessment.qon.type.MatchLineQuestion;
import com.obmebex.lib.assessment.widget.QuestionLayout;

import common.kit.assessment.question.generator.local.LocalQuestions;

import org.junit.Test;

public class QonFactoryTest {

    @Test
    public void slotsThatLinesJoinAreSpritesTheMatchLineWorldFills() {
        // Zhgroup001 makes its link points with createSlot; the world shows them filled or unfilled.
        QonGameInfo info = LocalQuestions.generate("zhgroup", "Zhgroup001", "practice");
        MatchLineQuestion question = (MatchLineQuestion) info.getQuestionValidation();
        QuestionLayout layout = (QuestionLayout) info.getLayout();
        // Source and destination ids are walked with one index over the source length.
        for (int i = 0; i < question.getSrc().length; i++) {
            assertTrue(layout.findEntity(question.getSrc()[i]) instanceof SpriteEntity);
            assertTrue(layout.findEntity(question.getDst()[i]) instanceof SpriteEntity);
        }
    }
}
