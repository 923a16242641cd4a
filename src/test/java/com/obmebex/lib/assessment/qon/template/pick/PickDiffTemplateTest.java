/*
 * Builds a Pinyin019 practice question with LocalQuestions and passes it through a JSON round trip
 * with QonGameInfo. It then checks that the PickingLayout finds every area name in the question's
 * picks, and the first answer, as a choice.
 */
package com.obmebex.lib.assessment.qon.template.pick;

import static org.junit.Assert.assertNotNull;

import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lib.assessment.qon.type.PickDiffQuestion;
import com.obmebex.lib.assessment.widget.pick.PickingLayout;

import common.kit.assessment.question.generator.local.LocalQuestions;

import org.junit.Test;

public class PickDiffTemplateTest {

    @Test
    public void theWorldFindsEveryAreaOfTheOddOneOutByItsName() {
        // Pinyin019 hands the template unnamed option panels.
        QonGameInfo info = QonGameInfo.fromJson(QonGameInfo.toJson(LocalQuestions.generate("pinyin", "Pinyin019", "practice")));
        PickDiffQuestion question = (PickDiffQuestion) info.getQuestionValidation();
        PickingLayout layout = (PickingLayout) info.getLayout();
        for (String[] row : question.getPicks()) {
            for (String area : row) {
                assertNotNull(layout.findChoice(area));
            }
        }
        // The answer is a two-dimensional array; only its first entry is looked up.
        assertNotNull(layout.findChoice(question.getAnswer()[0][0]));
    }
}
