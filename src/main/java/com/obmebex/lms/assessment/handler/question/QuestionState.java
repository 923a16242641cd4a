package com.obmebex.lms.assessment.handler.question;

import com.obmebex.lib.assessment.report.QuestionStatus;

/**
 * Converts the status a question world records (QuestionStatus: -2 exited, -1 skipped, 0
 * incorrect, 1 correct) into the values kept in a question session and sent with a test paper.
 */
public final class QuestionState {

    /** The session result of a question that has no checked answer. */
    public static final int UNANSWERED = -1;

    private QuestionState() {
    }

    /**
     * The result a session keeps for a status: 1 correct, 0 incorrect, and -1 for a question left
     * without a checked answer (skipped or exited).
     */
    public static int toRecordType(int status) {
        switch (status) {
            case QuestionStatus.CORRECT:
                return 1;
            case QuestionStatus.INCORRECT:
                return 0;
            default:
                return UNANSWERED;
        }
    }

    /**
     * The status sent for a question in an uploaded test paper. A question never left through a
     * recorded status counts as skipped.
     */
    public static int toReportState(int status) {
        switch (status) {
            case QuestionStatus.EXITED:
            case QuestionStatus.CORRECT:
            case QuestionStatus.INCORRECT:
                return status;
            default:
                return QuestionStatus.SKIPPED;
        }
    }
}
