package app.base.assessment.question.generator.category;

import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lms.assessment.ui.topic.TopicCategory;

import common.kit.assessment.question.generator.local.LocalQuestions;
import lib.qon.factory.QonGameFactory;

/**
 * Makes a question of one generator, named by its id, whatever its topic. The id is the
 * generator's name, matched regardless of case and dashes: "ADDSUB001" and "AddSub-001" both name
 * math.addsub.AddSub001.
 */
public class QuestionGenerator {

    /** The subjects whose packages hold generators, each in a package per topic. */
    private static final String[] SUBJECTS = {TopicCategory.MATH, TopicCategory.COMMONSENSE, TopicCategory.CHINESE,
            LocalQuestions.SES};

    private static QuestionGenerator instance;

    public static synchronized QuestionGenerator getInstance() {
        if (instance == null) {
            instance = new QuestionGenerator();
        }
        return instance;
    }

    /**
     * A question of the generator from that seed, for the world type given as mode ("practice");
     * null when no subject has the generator or the generator fails. The generator's topic is its
     * name without the number, so a generator of a topic that no topic screen lists is made too.
     */
    public QonGameInfo generate(String questionId, String mode, long seed) {
        String key = normalize(questionId);
        String topic = key.replaceAll("[0-9]+$", "").toLowerCase();
        if (topic.isEmpty()) {
            return null;
        }
        for (String subject : SUBJECTS) {
            for (String id : QonGameFactory.getInstance().getQuestionIds(subject, topic)) {
                if (normalize(id).equals(key)) {
                    CategoryInfo categoryInfo = new CategoryInfo(subject, topic, id, seed, mode,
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
