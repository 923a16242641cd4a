package common.kit.assessment.question.generator.sample;

import com.obmebex.lib.assessment.qon.QonGameInfo;

import common.kit.assessment.question.generator.local.LocalQuestions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A sample of every generator: one question of each generator of every practice topic, in topic
 * and number order, made when the sample is created. Used instead of the chosen topic or test
 * while GeneratorSettings.enabled is set.
 */
public class LocalAssessmentGenerator {

    public static final String WORLD_TYPE = "sample";

    public QonGameInfo[] questions;

    public LocalAssessmentGenerator() {
        List<QonGameInfo> generated = new ArrayList<QonGameInfo>();
        for (String topic : LocalQuestions.practiceTopics()) {
            for (String questionId : LocalQuestions.questionIdsOf(topic)) {
                QonGameInfo info = LocalQuestions.generate(topic, questionId, WORLD_TYPE);
                if (info != null) {
                    generated.add(info);
                }
            }
        }
        questions = generated.toArray(new QonGameInfo[0]);
    }
}
