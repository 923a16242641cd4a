package com.obmebex.lib.assessment.qon.test;

import java.util.ArrayList;
import java.util.List;

/**
 * A test paper as it is uploaded: the test, the question the child was at, and every question.
 */
public class TestData {

    private String testId;
    private int cursor;
    private List<TestSession> sessions = new ArrayList<TestSession>();

    public TestData() {
    }

    public TestData(String testId, int cursor, List<TestSession> sessions) {
        this.testId = testId;
        this.cursor = cursor;
        this.sessions = sessions;
    }
}
