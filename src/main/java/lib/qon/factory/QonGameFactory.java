package lib.qon.factory;

import com.obmebex.gdx.config.GameConfig;
import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.QonGameInfo;

import app.framework.base.log.Log;
import core.kit.app.assessment.generator.api.QonGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes questions with the generators under GENERATOR_PACKAGE. The generator of a question is
 * named by its category: the class questionId in the package of its subject and topic, e.g.
 * math.addsub.AddSub001. Generators are numbered from 001 to 099 after their topic, so the ones a
 * topic has are found by name.
 */
public class QonGameFactory {

    public static final String TAG = "QonGameFactory";

    public static final String GENERATOR_PACKAGE = "com.obmebex.lib.assessment.generator.generator";

    public static final int MAX_GENERATOR_NUMBER = 99;

    private static QonGameFactory instance;

    /**
     * Class name prefixes that are not the topic with its first letter upper-cased.
     */
    private static final Map<String, String> PREFIXES = new HashMap<String, String>();

    static {
        PREFIXES.put("addsub", "AddSub");
        PREFIXES.put("placevalue", "PlaceValue");
    }

    private final Map<String, List<String>> questionIds = new HashMap<String, List<String>>();

    public static synchronized QonGameFactory getInstance() {
        if (instance == null) {
            instance = new QonGameFactory();
        }
        return instance;
    }

    /**
     * A new question of the category's generator, made from the category's seed and options.
     * Returns null when the generator is missing or fails.
     */
    public QonGameInfo create(CategoryInfo categoryInfo) {
        QonGenerator generator = newGenerator(categoryInfo);
        return generator != null ? generator.generateGameInfo(categoryInfo) : null;
    }

    /**
     * The question the category's generator made before, from the parameters it stored in the
     * category. Returns null when the generator is missing or fails.
     */
    public QonGameInfo restore(CategoryInfo categoryInfo) {
        QonGenerator generator = newGenerator(categoryInfo);
        return generator != null ? generator.restoreGameInfo(categoryInfo) : null;
    }

    private QonGenerator newGenerator(CategoryInfo categoryInfo) {
        String className = GENERATOR_PACKAGE + "." + categoryInfo.getSubject() + "." + categoryInfo.getTopic() + "."
                + categoryInfo.getQuestionId();
        try {
            return (QonGenerator) Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            if (GameConfig.verbose) {
                Log.info(TAG, "no generator " + className);
            }
            return null;
        }
    }

    /**
     * The generator names of a topic in number order, e.g. AddSub001 to AddSub025 for math/addsub;
     * empty when the topic has none.
     */
    public synchronized List<String> getQuestionIds(String subject, String topic) {
        String key = subject + "." + topic;
        List<String> ids = questionIds.get(key);
        if (ids == null) {
            ids = new ArrayList<String>();
            String prefix = PREFIXES.containsKey(topic) ? PREFIXES.get(topic)
                    : topic.substring(0, 1).toUpperCase() + topic.substring(1);
            for (int number = 1; number <= MAX_GENERATOR_NUMBER; number++) {
                String id = prefix + String.format("%03d", number);
                try {
                    Class<?> type = Class.forName(GENERATOR_PACKAGE + "." + key + "." + id, false,
                            QonGameFactory.class.getClassLoader());
                    if (QonGenerator.class.isAssignableFrom(type)) {
                        ids.add(id);
                    }
                } catch (ClassNotFoundException e) {
                    // this number is not used by the topic
                }
            }
            ids = Collections.unmodifiableList(ids);
            questionIds.put(key, ids);
        }
        return ids;
    }
}
