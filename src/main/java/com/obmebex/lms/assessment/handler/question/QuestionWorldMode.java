package com.obmebex.lms.assessment.handler.question;

import com.obmebex.lib.assessment.report.QuestionMode;

/**
 * The difficulties of a world session and the session mode each one is reported as.
 */
public final class QuestionWorldMode {

    public static final int EASY = 0;
    public static final int NORMAL = 1;
    public static final int HARD = 2;

    private QuestionWorldMode() {
    }

    /**
     * The session mode for a difficulty; a value below EASY counts as EASY and one above HARD as
     * HARD.
     */
    public static int toMode(int difficulty) {
        int level = Math.max(EASY, Math.min(HARD, difficulty));
        return QuestionMode.WORLD_EASY + level;
    }
}
