package common.kit.assessment.question.generator.local;

import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lms.assessment.ui.topic.TopicCategory;

import lib.qon.factory.QonGameFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the local question sources share: the topics that have generators and the making of one
 * question of a generator with a fresh seed.
 */
public final class LocalQuestions {

    /** Subject and topic of the generators of the school exams. */
    public static final String SES = "ses";

    /** The options of a question made here: none, so each generator takes its defaults. */
    public static final String NO_OPTIONS = "{}";

    private LocalQuestions() {
    }

    /**
     * The subject of a practice topic, e.g. "math" for "addsub"; "ses" for the exam generators.
     * Null for a topic of no subject.
     */
    public static String subjectOf(String topic) {
        return SES.equals(topic) ? SES : TopicCategory.findSubjectByArrays(topic);
    }

    /**
     * Every practice topic of math, commonsense and chinese, in the order of the topic screens.
     */
    public static List<String> practiceTopics() {
        List<String> topics = new ArrayList<String>();
        for (String[] subjectTopics : new String[][]{TopicCategory.MATH_TOPICS, TopicCategory.COMMONSENSE_TOPICS, TopicCategory.CHINESE_TOPICS}) {
            for (String topic : subjectTopics) {
                topics.add(topic);
            }
        }
        return topics;
    }

    /**
     * The generators of a topic; empty for a topic without any.
     */
    public static List<String> questionIdsOf(String topic) {
        String subject = subjectOf(topic);
        if (subject == null) {
            return new ArrayList<String>();
        }
        return QonGameFactory.getInstance().getQuestionIds(subject, topic);
    }

    /**
     * One question of a generator with a fresh seed, or null when the generator fails.
     */
    public static QonGameInfo generate(String topic, String questionId, String worldType) {
        CategoryInfo categoryInfo = new CategoryInfo(subjectOf(topic), topic, questionId, CategoryInfo.randomSeed(),
                worldType, new String[]{topic}, NO_OPTIONS, null);
        return QonGameFactory.getInstance().create(categoryInfo);
    }

    /**
     * count questions of the given generators, taken in shuffled order and again from the start
     * when there are fewer generators than questions. Generators that fail are left out, so fewer
     * questions may come back; none come back when no generator works.
     */
    public static QonGameInfo[] generate(String topic, List<String> questionIds, int count, String worldType) {
        List<QonGameInfo> questions = new ArrayList<QonGameInfo>();
        List<String> order = new ArrayList<String>(questionIds);
        Collections.shuffle(order);
        int failures = 0;
        for (int i = 0; questions.size() < count && failures < order.size() && !order.isEmpty(); i++) {
            QonGameInfo info = generate(topic, order.get(i % order.size()), worldType);
            if (info != null) {
                questions.add(info);
                failures = 0;
            } else {
                failures++;
            }
        }
        return questions.toArray(new QonGameInfo[0]);
    }
}
