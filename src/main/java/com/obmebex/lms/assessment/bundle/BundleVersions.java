/*
 * Holds a fixed lookup from BundleRegistry id constants to version strings, filled once by a
 * static initializer when the class loads and read through getVersion.
 */
package com.obmebex.lms.assessment.bundle;

import java.util.HashMap;

public class BundleVersions {

    static HashMap<String, String> VERSIONS = new HashMap<String, String>();
    static {
        // Keys are the BundleRegistry constants, so an id only gets a version if it is added here;
        // the aggregate bundle ids and the preview ids have none.
        VERSIONS.put(BundleRegistry.MATH_COUNTING, "1.4.5");
        VERSIONS.put(BundleRegistry.MATH_ADDSUB, "1.4.5");
        VERSIONS.put(BundleRegistry.MATH_MEASUREMENT, "1.4.5");
        VERSIONS.put(BundleRegistry.MATH_PATTERN, "1.4.5");
        VERSIONS.put(BundleRegistry.MATH_LOGIC, "1.4.5");
        VERSIONS.put(BundleRegistry.MATH_MEMORY, "1.4.5");
        VERSIONS.put(BundleRegistry.COMMONSENSE_BODY, "1.4.5");
        VERSIONS.put(BundleRegistry.COMMONSENSE_COLOR, "1.4.5");
        VERSIONS.put(BundleRegistry.COMMONSENSE_MATERIAL, "1.4.5");
        VERSIONS.put(BundleRegistry.COMMONSENSE_OBSERVATION, "1.4.5");
        VERSIONS.put(BundleRegistry.COMMONSENSE_PLANT, "1.4.5");
        VERSIONS.put(BundleRegistry.COMMONSENSE_SEASON, "1.4.5");
        VERSIONS.put(BundleRegistry.COMMONSENSE_TRANSPORT, "1.4.5");
        VERSIONS.put(BundleRegistry.CHINESE_PINYINPLUS, "2.8.2");
        VERSIONS.put(BundleRegistry.CHINESE_HAN, "1.4.8");
        VERSIONS.put(BundleRegistry.CHINESE_WORD, "1.4.8");
        VERSIONS.put(BundleRegistry.CHINESE_SENTENCE, "2.8.2");
        VERSIONS.put(BundleRegistry.CHINESE_ZHGROUP, "1.4.8");
        VERSIONS.put(BundleRegistry.TEST01_ID, "1.4.8");
        VERSIONS.put(BundleRegistry.TEST02_ID, "1.4.8");
    }

    /**
     * A plain HashMap lookup: an unknown or null id yields null, e.g.
     * getVersion(BundleRegistry.MATH_BUNDLE).
     */
    public static String getVersion(String bundle) {
        return VERSIONS.get(bundle);
    }
}
