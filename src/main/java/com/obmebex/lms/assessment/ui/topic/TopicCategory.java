/*
 * Holds subject and topic ids and three lookups between them. getTopicsOfSubject and
 * findSubjectByArrays both use the per-subject arrays, while getSubjectByTopic uses a separate map
 * that groups topics differently: "measurement" maps to "logic" there, but findSubjectByArrays
 * returns "math". Test topics are absent from the map, so "test01" gives null from
 * getSubjectByTopic and "test" from findSubjectByArrays.
 */
package com.obmebex.lms.assessment.ui.topic;

import java.util.HashMap;
import java.util.Map;

public class TopicCategory {
    /**
     * Listed here but used only as the second test topic.
     */
    public static final String TEST02 = "test02";
    public static final String MATH = "math";
    public static final String COMMONSENSE = "commonsense";
    public static final String CHINESE = "chinese";
    public static final String TEST = "test";

    // math
    public static final String COUNTING = "counting";
    public static final String ADDSUB = "addsub";
    public static final String SHAPE = "shape";
    public static final String MEASUREMENT = "measurement";
    public static final String PATTERN = "pattern";
    public static final String LOGIC = "logic";
    public static final String MEMORY = "memory";

    // commonsense
    public static final String ANIMAL = "animal";
    public static final String BODY = "body";
    public static final String COLOR = "color";
    public static final String MATERIAL = "material";
    public static final String OBSERVATION = "observation";
    public static final String PLANT = "plant";
    public static final String SEASON = "season";
    public static final String TRANSPORT = "transport";

    // chinese
    public static final String PINYIN = "pinyin";
    public static final String PINYINPLUS = "pinyinplus";
    public static final String HAN = "han";
    public static final String WORD = "word";
    public static final String SENTENCE = "sentence";
    public static final String ZHGROUP = "zhgroup";

    // test
    public static final String TEST01 = "test01";


    /**
     * Each array's order is the order in which UiTopicWorld lays out the topic grid; the arrays
     * are public and mutable, and getTopicsOfSubject hands out these same instances.
     */
    public static final String[] MATH_TOPICS = new String[] {
            SHAPE, COUNTING, ADDSUB, MEASUREMENT, PATTERN, LOGIC, MEMORY,
    };

    public static final String[] COMMONSENSE_TOPICS = new String[] {
            ANIMAL, COLOR, BODY, MATERIAL, OBSERVATION, PLANT, SEASON, TRANSPORT,
    };

    public static final String[] CHINESE_TOPICS = new String[] {
            PINYIN, PINYINPLUS, HAN, WORD, SENTENCE, ZHGROUP,
    };

    public static final String[] TEST_TOPICS = new String[] {
            TEST01, TEST02,
    };

    /**
     * Filled once in the static block; keys are topics, and values are grouping names that mix
     * subject and topic ids.
     */
    private static Map<String, String> topicSubjects;

    static {
        topicSubjects = new HashMap<String, String>();

        // Three math topics group under "logic"; "shape" and "memory" map to themselves, and only
        // addsub and counting map to "math".
        topicSubjects.put(MEASUREMENT, LOGIC);
        topicSubjects.put(PATTERN, LOGIC);
        topicSubjects.put(LOGIC, LOGIC);

        topicSubjects.put(SHAPE, SHAPE);

        topicSubjects.put(ADDSUB, MATH);
        topicSubjects.put(COUNTING, MATH);

        topicSubjects.put(MEMORY, MEMORY);

        topicSubjects.put(ANIMAL, COMMONSENSE);
        topicSubjects.put(COLOR, COMMONSENSE);
        topicSubjects.put(BODY, COMMONSENSE);
        topicSubjects.put(MATERIAL, COMMONSENSE);
        topicSubjects.put(OBSERVATION, COMMONSENSE);
        topicSubjects.put(PLANT, COMMONSENSE);
        topicSubjects.put(SEASON, COMMONSENSE);
        topicSubjects.put(TRANSPORT, COMMONSENSE);

        topicSubjects.put(PINYIN, CHINESE);
        topicSubjects.put(PINYINPLUS, CHINESE);
        topicSubjects.put(HAN, CHINESE);
        topicSubjects.put(WORD, CHINESE);
        topicSubjects.put(SENTENCE, CHINESE);
        topicSubjects.put(ZHGROUP, CHINESE);
    }

    public static String getSubjectByTopic(String topic) {
        // Returns null for any topic not put in the map, including both test topics and null.
        return topicSubjects.get(topic);
    }

    /**
     * Scans the math, commonsense, chinese, then test arrays and returns the first match; each
     * topic is in only one array, so the order does not change the result. A null topic throws
     * NullPointerException, and an unknown one returns null.
     */
    public static String findSubjectByArrays(String topic) {
        for (int i = 0; i < MATH_TOPICS.length; i++) {
            if (topic.equals(MATH_TOPICS[i])) {
                return MATH;
            }
        }
        for (int i = 0; i < COMMONSENSE_TOPICS.length; i++) {
            if (topic.equals(COMMONSENSE_TOPICS[i])) {
                return COMMONSENSE;
            }
        }
        for (int i = 0; i < CHINESE_TOPICS.length; i++) {
            if (topic.equals(CHINESE_TOPICS[i])) {
                return CHINESE;
            }
        }
        for (int i = 0; i < TEST_TOPICS.length; i++) {
            if (topic.equals(TEST_TOPICS[i])) {
                return TEST;
            }
        }
        return null;
    }

    /**
     * Returns the shared array itself, returns null for an unknown subject, and throws
     * NullPointerException for a null subject.
     */
    public static String[] getTopicsOfSubject(String subject) {
        if (subject.equals(MATH)) {
            return MATH_TOPICS;
        }
        if (subject.equals(COMMONSENSE)) {
            return COMMONSENSE_TOPICS;
        }
        if (subject.equals(CHINESE)) {
            return CHINESE_TOPICS;
        }
        if (subject.equals(TEST)) {
            return TEST_TOPICS;
        }
        return null;
    }
}
