package common.kit.assessment.question.generator.local;

import com.obmebex.lib.assessment.qon.QonGameInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The questions of a test. The school exams ("ses" and the mock exam "sim") take their questions
 * from the exam generators; every other test takes one question from each practice topic that has
 * generators.
 */
public class LocalAssessmentQuestions {

    public static final String WORLD_TYPE = "assessment";

    /** Questions of a school exam. */
    public static final int EXAM_COUNT = 20;

    public QonGameInfo[] generate(String testId) {
        String id = testId.toLowerCase();
        if (id.startsWith(LocalQuestions.SES) || id.startsWith("sim")) {
            return LocalQuestions.generate(LocalQuestions.SES, LocalQuestions.questionIdsOf(LocalQuestions.SES), EXAM_COUNT,
                    WORLD_TYPE);
        }
        List<QonGameInfo> questions = new ArrayList<QonGameInfo>();
        for (String topic : LocalQuestions.practiceTopics()) {
            Collections.addAll(questions, LocalQuestions.generate(topic, LocalQuestions.questionIdsOf(topic), 1, WORLD_TYPE));
        }
        return questions.toArray(new QonGameInfo[0]);
    }
}
