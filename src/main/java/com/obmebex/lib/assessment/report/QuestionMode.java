package com.obmebex.lib.assessment.report;

/**
 * The mode of the session a question was answered in: 0 practice, 1 test, 2 a resumed session,
 * then the three world modes by difficulty. Reports send it by name.
 */
public final class QuestionMode {

    public static final int PRACTICE = 0;
    public static final int TEST = 1;
    public static final int RESUMED = 2;
    public static final int WORLD_EASY = 3;
    public static final int WORLD_NORMAL = 4;
    public static final int WORLD_HARD = 5;

    private static final String[] NAMES = {"practice", "test", "resumed", "world_easy", "world_normal", "world_hard"};

    private QuestionMode() {
    }

    /**
     * The name a report sends for a mode; a value outside the known modes gives "unknown".
     */
    public static String nameOf(int mode) {
        return mode >= 0 && mode < NAMES.length ? NAMES[mode] : "unknown";
    }
}
