package common.kit.assessment.question.generator.local;

import com.obmebex.lib.assessment.qon.QonGameInfo;

import java.util.List;

/**
 * Practice questions of one topic, made on the device by the topic's generators.
 */
public class LocalPracticeQuestions {

    public static final String WORLD_TYPE = "practice";

    /**
     * One question of every generator of the topic, in shuffled order.
     */
    public QonGameInfo[] generate(String topic) {
        List<String> questionIds = LocalQuestions.questionIdsOf(topic);
        return LocalQuestions.generate(topic, questionIds, questionIds.size(), WORLD_TYPE);
    }

    /**
     * count questions of the topic, spread over its generators.
     */
    public QonGameInfo[] generate(String topic, int count) {
        return LocalQuestions.generate(topic, LocalQuestions.questionIdsOf(topic), count, WORLD_TYPE);
    }
}
