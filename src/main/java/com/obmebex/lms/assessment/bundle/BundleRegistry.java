/*
 * Maps assessment ids of the form subject.section.topic to the bundles, versions and flags that a
 * BundleProvider host asks for. The static helpers build ids and bundle names, some from the
 * session type and test id currently held by SessionManager. The provider methods answer from
 * AssessmentConfig flags, the id constants below, the TopicCategory topic lists and
 * BundleVersions. getBundles goes through getTopicFromId, so the ids passed to it need at least
 * three dot-separated parts.
 */
package com.obmebex.lms.assessment.bundle;

import common.kit.engine.bundle.BundleProvider;

import com.obmebex.lms.assessment.AssessmentConfig;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.ui.topic.TopicCategory;

import java.util.Arrays;

/**
 * assessment 的 bundle 配置，id 格式为: subject.section.topic
 */
public class BundleRegistry implements BundleProvider {

    /**
     * Joins the parts with dots and does no checking, so joinId("practice", "math", "shape") gives
     * "practice.math.shape", the value of MATH_SHAPE.
     */
    public static String joinId(String subject, String section, String topic) {
        return subject + "." + section + "." + topic;
    }

    /**
     * The "test" section has no aggregate bundle and gets null; any other section gets a ".bundle"
     * suffix, so ("practice", "math") yields "practice.math.bundle", equal to MATH_BUNDLE; a null
     * section throws because equals is called on it.
     */
    public static String bundleName(String subject, String section) {
        if (section.equals("test")) {
            return null;
        } else {
            return subject + "." + section + "." + "bundle";
        }
    }

    /**
     * Reads the session type and current test id on every call, so the id always follows whichever
     * session is active at that moment.
     */
    public static String buildTestId(String topic) {
        return joinId(SessionManager.getInstance().getSessionType(), SessionManager.getInstance().getCurrentTestId(), topic);
    }

    /**
     * Takes the third dot-separated segment, so "practice.math.shape" gives "shape"; an id with
     * fewer than three parts throws ArrayIndexOutOfBoundsException, and extra parts are ignored.
     */
    public static String getTopicFromId(String topicId) {
        return topicId.split("\\.")[2];
    }

    /**
     * Returns null while the current test id is "test", following bundleName.
     */
    public static String currentBundle() {
        return bundleName(SessionManager.getInstance().getSessionType(), SessionManager.getInstance().getCurrentTestId());
    }

    @Override
    public String getUmengKey() {
        return AssessmentConfig.umengKey;
    }

    /**
     * Both this and isSoundEnabled ignore bundlePrefix and return one global flag for every
     * bundle.
     */
    @Override
    public boolean isCacheEnabled(String bundlePrefix) {
        return AssessmentConfig.enableCache;
    }

    @Override
    public boolean isSoundEnabled(String bundlePrefix) {
        return AssessmentConfig.enableSound;
    }

    @Override
    public String[] getAllIds() {
        return ALL_IDS;
    }

    @Override
    public String[] getBundles(String topicId) {
        // Only the topic segment is checked; subject and section play no part, and the lists are
        // tried math, commonsense, chinese in that order, so a topic found in several lists
        // resolves to the first match.
        String topic = getTopicFromId(topicId);
        if (Arrays.asList(TopicCategory.MATH_TOPICS).contains(topic)) {
            return new String[]{MATH_BUNDLE};
        } else if (Arrays.asList(TopicCategory.COMMONSENSE_TOPICS).contains(topic)) {
            return new String[]{COMMONSENSE_BUNDLE};
        } else if (Arrays.asList(TopicCategory.CHINESE_TOPICS).contains(topic)) {
            return new String[]{CHINESE_BUNDLE};
        } else {
            return EMPTY_BUNDLES;
        }
    }

    /**
     * The bundle name is the topic id itself, unchanged.
     */
    @Override
    public String getBundleName(String topicId) {
        return topicId;
    }

    /**
     * assessmentId is not consulted; the result is true only when topicId exactly equals one of
     * PREVIEW_IDS.
     */
    @Override
    public boolean isFeatured(String assessmentId, String topicId) {
        for (String featured : PREVIEW_IDS) {
            if (featured.equals(topicId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getVersion(String topicId) {
        // Returns null for ids with no entry in BundleVersions, such as MATH_BUNDLE.
        return BundleVersions.getVersion(topicId);
    }

    @Override
    public String getCategory() {
        return "assessment";
    }

    /**
     * These follow the subject.section.topic shape with section "test", the section for which
     * bundleName returns null.
     */
    public static final String TEST01_ID = "assessment.test.test01";
    public static final String TEST02_ID = "assessment.test.test02";

    /* 最大bundle */
    public static final String MATH_BUNDLE = "practice.math.bundle";
    public static final String COMMONSENSE_BUNDLE = "practice.commonsense.bundle";
    public static final String CHINESE_BUNDLE = "practice.chinese.bundle";

    /* 数学子bundle */
    public static final String MATH_SHAPE = "practice.math.shape";
    public static final String MATH_COUNTING = "practice.math.counting";
    public static final String MATH_ADDSUB = "practice.math.addsub";
    public static final String MATH_MEASUREMENT = "practice.math.measurement";
    public static final String MATH_PATTERN = "practice.math.pattern";
    public static final String MATH_LOGIC = "practice.math.logic";
    public static final String MATH_MEMORY = "practice.math.memory";

    /* 常识小bundle */
    public static final String COMMONSENSE_ANIMAL = "practice.commonsense.animal";
    public static final String COMMONSENSE_BODY = "practice.commonsense.body";
    public static final String COMMONSENSE_COLOR = "practice.commonsense.color";
    public static final String COMMONSENSE_MATERIAL = "practice.commonsense.material";
    public static final String COMMONSENSE_OBSERVATION = "practice.commonsense.observation";
    public static final String COMMONSENSE_PLANT = "practice.commonsense.plant";
    public static final String COMMONSENSE_SEASON = "practice.commonsense.season";
    public static final String COMMONSENSE_TRANSPORT = "practice.commonsense.transport";

    /* 语文小bundle */
    public static final String CHINESE_PINYIN = "practice.chinese.pinyin";
    public static final String CHINESE_PINYINPLUS = "practice.chinese.pinyinplus";
    public static final String CHINESE_HAN = "practice.chinese.han";
    public static final String CHINESE_WORD = "practice.chinese.word";
    public static final String CHINESE_SENTENCE = "practice.chinese.sentence";
    public static final String CHINESE_ZHGROUP = "practice.chinese.zhgroup";

    private static final String[] PREVIEW_IDS = {
            MATH_SHAPE,
            COMMONSENSE_ANIMAL,
            CHINESE_PINYIN,
    };

    /**
     * getAllIds returns this array itself, so every caller shares one instance; each id here
     * except the three aggregate bundles has a BundleVersions entry.
     */
    static final String[] ALL_IDS = { MATH_COUNTING, MATH_ADDSUB, MATH_MEASUREMENT, MATH_PATTERN, MATH_LOGIC, MATH_MEMORY, MATH_BUNDLE,
            COMMONSENSE_BODY, COMMONSENSE_COLOR, COMMONSENSE_MATERIAL, COMMONSENSE_OBSERVATION, COMMONSENSE_PLANT,
            COMMONSENSE_SEASON, COMMONSENSE_TRANSPORT, COMMONSENSE_BUNDLE,
            CHINESE_PINYINPLUS, CHINESE_HAN, CHINESE_WORD, CHINESE_SENTENCE, CHINESE_ZHGROUP, CHINESE_BUNDLE,
            TEST01_ID, TEST02_ID};
}
