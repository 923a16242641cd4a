/*
 * Holds one run of questions and a cursor over them, and derives per-question reports and a stored
 * summary from it. Each start method sets the test id and mode, then builds a fresh list with a
 * new random session id and the cursor at -1. So nextQuestion must be called before the current
 * question can be read. A result of 1 counts as correct; scores, summaries and reports are all
 * computed from the question list on demand.
 */
package com.obmebex.lms.assessment.handler.session;

import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lib.assessment.report.QuestionReport;
import com.obmebex.lib.assessment.report.Reportable;
import com.obmebex.lms.assessment.AssessmentConfig;
import com.obmebex.lms.assessment.handler.question.QuestionSession;
import com.obmebex.lms.assessment.handler.question.QuestionWorldMode;
import com.obmebex.lms.assessment.user.UserManager;
import core.lib.gdx.platform.DeviceInfo;
import framework.core.util.time.format.DateFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class SessionData implements Reportable<QuestionReport> {
    /**
     * SessionManager keeps the JSON list of session summaries under this key.
     */
    public static final String HISTORY_KEY = "data.session.history." + AssessmentConfig.sentryDsn;
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DISPLAY_DATE_FORMAT = "MM月dd日 HH时";

    protected List<QuestionSession> questions;
    protected String sessionId;
    protected String testId;
    /**
     * Index of the current question; -1 before the first nextQuestion.
     */
    protected int cursor;
    /**
     * Set to 0 for practice, 1 for tests, 2 for resumed sessions, or a value from
     * QuestionWorldMode; it is copied into every report.
     */
    protected int mode;

    public SessionData() {
    }

    public void startTest(final String testId, final QonGameInfo... qonInfos) {
        this.testId = testId;
        this.mode = 1;
        initQuestions(qonInfos);
    }

    public void startPractice(String categoryId, QonGameInfo... infos) {
        mode = 0;
        this.testId = categoryId;
        initQuestions(infos);
    }

    /**
     * 正确率百分比，未开始时为0
     */
    public int getScore() {
        if (questions != null) {
            int correctCount = 0;
            for (int i = 0; i < getQuestionCount(); i++) {
                if (getQuestion(i).getResult() == 1) {
                    correctCount++;
                }
            }
            // The percentage is truncated: 2 of 3 correct gives 66. An empty list divides 0 by 0
            // as a float, and the NaN casts to 0.
            return (int) ((float) (correctCount * 100) / getQuestionCount());
        }
        return 0;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    protected void initQuestions(final QonGameInfo... qonInfos) {
        this.sessionId = UUID.randomUUID().toString();
        // Any earlier questions and results are dropped and a new session id is drawn, so a
        // restarted session is stored as a new entry.
        cursor = -1;
        this.questions = new ArrayList<QuestionSession>();
        for (QonGameInfo qonInfo : qonInfos) {
            questions.add(new QuestionSession(qonInfo, -1));
        }
    }

    public QuestionSession getQuestion(int index) {
        return questions.get(index);
    }

    public QuestionSession getCurrentQuestion() {
        return getQuestion(cursor);
    }

    public void setCursor(int position) {
        cursor = position;
    }

    public int getCursor() {
        return cursor;
    }

    public int getMode() {
        return mode;
    }

    public int getQuestionNumber() {
        return cursor + 1;
    }

    public List<QuestionSession> getQuestions() {
        return questions;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int[] getResults() {
        int[] results = new int[getQuestionCount()];
        for (int i = 0; i < getQuestionCount(); i++) {
            results[i] = getQuestion(i).getResult();
        }
        return results;
    }

    public String getTestId() {
        return testId;
    }

    public String getFormattedDate() {
        // Reads the first question's start time, so at least one question is needed and the stored
        // time must match DATE_FORMAT.
        Date date = DateFormatUtils.parse(DATE_FORMAT, getQuestion(0).getStartTime());
        return DateFormatUtils.formatDate(DISPLAY_DATE_FORMAT, date);
    }

    public boolean hasNext() {
        // With 5 questions and cursor 3, hasNext is true and isLastQuestion is false; at cursor 4
        // the two flip.
        return cursor + 1 < getQuestionCount();
    }

    public boolean hasPrevious() {
        return cursor > 0;
    }

    public boolean isNotStarted() {
        return questions == null;
    }

    public boolean isLastQuestion() {
        return cursor + 1 == getQuestionCount();
    }

    public QuestionSession nextQuestion() {
        // The cursor moves before the read, so the first call from -1 returns question 0; moving
        // past either end makes the list lookup throw.
        cursor++;
        return getQuestion(cursor);
    }

    public QuestionSession previousQuestion() {
        cursor--;
        return getQuestion(cursor);
    }

    public int getQuestionCount() {
        return questions.size();
    }

    public int getCorrectCount() {
        int correctCount = 0;
        for (int i = 0; i < getQuestionCount(); i++) {
            if (getQuestion(i).getResult() == 1) {
                correctCount++;
            }
        }
        return correctCount;
    }

    public SessionSummary toSummary() {
        SessionSummary summary = new SessionSummary();
        summary.setSessionId(getSessionId());
        summary.setCorrectCount(getCorrectCount());
        // The date comes from getFormattedDate, so a summary needs the first question's start
        // time.
        summary.setDate(getFormattedDate());
        summary.setTestId(testId);
        summary.setTotal(getQuestionCount());
        return summary;
    }

    @Override
    public List<QuestionReport> getAllReports() {
        List<QuestionReport> reports = new ArrayList<QuestionReport>();
        for (int i = 0; i < questions.size(); i++) {
            reports.add(buildReport(i));
        }
        return reports;
    }

    @Override
    public QuestionReport getCurrentReport() {
        return buildReport(cursor);
    }

    public void resumeSession(QuestionSession session, QonGameInfo... qonInfos) {
        this.testId = session.getCategoryInfo().getQuestionId();
        this.mode = 2;
        initQuestions(qonInfos);
    }

    public void startWorldMode(String organizeType, int difficulty, QonGameInfo... qonInfos) {
        this.testId = organizeType;
        this.mode = QuestionWorldMode.toMode(difficulty);
        initQuestions(qonInfos);
    }

    /**
     * The parameter shadows the cursor field, so any index can be reported. Timing and status come
     * from the question; the test id, mode, session id, device and user come from the session and
     * its environment.
     */
    public QuestionReport buildReport(int cursor) {
        QuestionSession question = getQuestion(cursor);
        QuestionReport report = new QuestionReport();
        report.setCategoryInfo(question.getCategoryInfo());
        // question session
        report.setStartTime(question.getStartTime());
        report.setDuration(question.getDuration());
        report.setStatus(question.getStatus());
        // test session
        report.setFrom(testId);
        report.setMode(mode);
        // session
        report.setSessionId(sessionId);
        report.setDeviceId(DeviceInfo.getInstance().getDeviceId());
        report.setUserId(UserManager.getInstance().getUserId());
        return report;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setQuestions(List<QuestionSession> questions) {
        this.questions = questions;
    }

    /**
     * Puts a question right after the cursor, so that nextQuestion gives it next. A question whose
     * category names no topic is filed under the given one.
     */
    public void addGameInfo(String topic, QonGameInfo info) {
        if (info.getQuestionMeta() != null && info.getQuestionMeta().getTopic() == null) {
            info.getQuestionMeta().setTopic(topic);
        }
        // With the cursor at 2 the question goes to index 3, and later questions shift up by one.
        questions.add(cursor + 1, new QuestionSession(info, -1));
    }
}
