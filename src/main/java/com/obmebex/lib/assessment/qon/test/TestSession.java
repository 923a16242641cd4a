package com.obmebex.lib.assessment.qon.test;

/**
 * One question of an uploaded test paper.
 */
public class TestSession {

    /** 1-based position of the question in the test. */
    private int index;
    private String questionId;
    private int status;
    private Object answer;
    /** Milliseconds spent on the question. */
    private long timeSpent;

    public TestSession() {
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAnswer(Object answer) {
        this.answer = answer;
    }

    public void setTimeSpent(long timeSpent) {
        this.timeSpent = timeSpent;
    }
}
