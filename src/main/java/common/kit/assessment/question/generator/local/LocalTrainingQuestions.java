package common.kit.assessment.question.generator.local;

import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.QonGameInfo;

import java.util.Collections;

/**
 * Training questions: more questions of the same generator as a question that was answered
 * wrongly, each with a new seed.
 */
public class LocalTrainingQuestions {

    public static final String WORLD_TYPE = "training";

    /** Questions made per call; a round needs five right answers in a row. */
    public static final int COUNT = 10;

    public QonGameInfo[] generate(CategoryInfo categoryInfo) {
        return LocalQuestions.generate(categoryInfo.getTopic(), Collections.singletonList(categoryInfo.getQuestionId()),
                COUNT, WORLD_TYPE);
    }
}
