package com.obmebex.lms.assessment.handler.question;

import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lib.assessment.qon.type.QuestionValidation;
import com.obmebex.lib.assessment.report.QuestionStatus;

/**
 * One question of a session: the question itself, the answer given and how it was judged, and
 * when and how long it was on screen. Sessions are saved as JSON and copied with Kryo, so every
 * saved field is plain data and a no-argument constructor exists; the game info with its layout
 * is saved too, so a session read back shows the very question, with the entity ids that its
 * answer and the input given refer to.
 */
public class QuestionSession {

    /** getType while the question is on screen for the first time. */
    public static final int TYPE_NEW = 1;
    /** getType when the question is shown again, e.g. after going back in a test. */
    public static final int TYPE_REVISITED = 0;

    private QonGameInfo gameInfo;
    /** Result of the first-answer modes (practice and training): -1 none, 0 wrong, 1 right. */
    private int result = QuestionState.UNANSWERED;
    /** Result in the other modes, where an answer can still be changed. */
    private int reviewResult = QuestionState.UNANSWERED;
    private int status = QuestionStatus.SKIPPED;
    private long duration;
    private String startTime;
    private int shownCount;
    private boolean roundPassed;
    private QuestionValidation savedValidation;

    public QuestionSession() {
    }

    /**
     * @param result the starting result, -1 for a question not answered yet
     */
    public QuestionSession(QonGameInfo gameInfo, int result) {
        update(gameInfo);
        this.result = result;
    }

    public QonGameInfo getGameInfo() {
        return gameInfo;
    }

    /**
     * Takes the game info of a remade question.
     */
    public void update(QonGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    /**
     * The category of the question, which keeps the parameters it was made from.
     */
    public CategoryInfo getCategoryInfo() {
        return gameInfo != null ? gameInfo.getQuestionMeta() : null;
    }

    public String getQuestionId() {
        return getCategoryInfo().getQuestionId();
    }

    /**
     * 1 right, 0 wrong, -1 not answered. The first-answer result counts when there is one,
     * otherwise the result of the latest answer in the other modes.
     */
    public int getResult() {
        return result != QuestionState.UNANSWERED ? result : reviewResult;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setReviewResult(int reviewResult) {
        this.reviewResult = reviewResult;
    }

    /**
     * Whether the question has a checked answer, right or wrong.
     */
    public boolean isCompleted() {
        return getResult() != QuestionState.UNANSWERED;
    }

    /**
     * The last recorded QuestionStatus value.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * When the question was first entered, written in SessionData.DATE_FORMAT; null before.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Counts a showing of the question; its world calls this once set up.
     */
    public void markShown() {
        shownCount++;
    }

    /**
     * TYPE_NEW up to and during the first showing, TYPE_REVISITED on every later one.
     */
    public int getType() {
        return shownCount <= 1 ? TYPE_NEW : TYPE_REVISITED;
    }

    /**
     * Keeps the answer given, so that it can be restored when the question is shown again.
     */
    public void saveValidation(QuestionValidation validation) {
        this.savedValidation = validation;
    }

    /**
     * The answer kept by saveValidation; null when none was kept.
     */
    public QuestionValidation getSavedValidation() {
        return savedValidation;
    }

    /**
     * The input of the kept answer, or null.
     */
    public Object getAnswer() {
        return savedValidation != null ? savedValidation.getInput() : null;
    }

    public void setRoundPassed(boolean roundPassed) {
        this.roundPassed = roundPassed;
    }

    /**
     * Forgets the answer and its judgement, for a question that is made anew.
     */
    public void reset() {
        savedValidation = null;
        result = QuestionState.UNANSWERED;
        reviewResult = QuestionState.UNANSWERED;
        status = QuestionStatus.SKIPPED;
        duration = 0;
        startTime = null;
    }
}
