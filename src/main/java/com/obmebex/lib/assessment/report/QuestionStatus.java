package com.obmebex.lib.assessment.report;

/**
 * The status of a question in a session, as recorded by the question world: -2 left through the
 * exit dialog, -1 skipped, 0 answered wrongly, 1 answered correctly. Reports send it by name.
 */
public final class QuestionStatus {

    public static final int EXITED = -2;
    public static final int SKIPPED = -1;
    public static final int INCORRECT = 0;
    public static final int CORRECT = 1;

    private QuestionStatus() {
    }

    /**
     * The status of a checked answer: CORRECT or INCORRECT.
     */
    public static int fromResult(boolean correct) {
        return correct ? CORRECT : INCORRECT;
    }

    /**
     * The name a report sends for a status; a value outside the four statuses gives "unknown".
     */
    public static String nameOf(int status) {
        switch (status) {
            case EXITED:
                return "exited";
            case SKIPPED:
                return "skipped";
            case INCORRECT:
                return "incorrect";
            case CORRECT:
                return "correct";
            default:
                return "unknown";
        }
    }
}
