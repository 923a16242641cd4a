package app.base.assessment.question.generator.category;

import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.QonGameInfo;

import common.kit.assessment.question.generator.local.LocalQuestions;
import lib.qon.factory.QonGameFactory;

import java.util.List;

/**
 * Makes a question of one generator, named by its id, whatever its topic. The id is the
 * generator's name, matched regardless of case and dashes: "ADDSUB001" and "AddSub-001" both name
 * math.addsub.AddSub001.
 */
public class QuestionGenerator {

    private static QuestionGenerator instance;

    public static synchronized QuestionGenerator getInstance() {
        if (instance == null) {
            instance = new QuestionGenerator();
        }
        return instance;
    }

    /**
     * A question of the generator from that seed, for the world type given as mode ("practice");
     * null when no topic has the generator or the generator fails.
     */
    public QonGameInfo generate(String questionId, String mode, long seed) {
        String key = normalize(questionId);
        List<String> topics = LocalQuestions.practiceTopics();
        topics.add(LocalQuestions.SES);
        for (String topic : topics) {
            for (String id : LocalQuestions.questionIdsOf(topic)) {
                if (normalize(id).equals(key)) {
                    CategoryInfo categoryInfo = new CategoryInfo(LocalQuestions.subjectOf(topic), topic, id, seed, mode,
                            new String[]{topic}, LocalQuestions.NO_OPTIONS, null);
                    return QonGameFactory.getInstance().create(categoryInfo);
                }
            }
        }
        return null;
    }

    private static String normalize(String id) {
        return id.replace("-", "").toUpperCase();
    }
}
