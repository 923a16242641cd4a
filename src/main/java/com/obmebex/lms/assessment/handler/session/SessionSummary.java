/*
 * Plain record of one stored session with its ids, display date, correct count and question total;
 * SessionManager builds it from SessionData and keeps a JSON list of them.
 */
package com.obmebex.lms.assessment.handler.session;

public class SessionSummary {

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setTestId(String testId) {
		this.testId = testId;
	}

	private String sessionId;
	private String testId;
	private String date;
	private int correctCount;
	private int total;

	public String getDate() {
		return date;
	}

	public String getTestId() {
		return testId;
	}

	public boolean isTestSession() {
		// Uses the same "test" prefix rule as SessionManager.getSessionType.
		return testId.startsWith("test");
	}

	public int getCorrectCount() {
		return correctCount;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getTotal() {
		return total;
	}

	public void setCorrectCount(final int correctCount) {
		this.correctCount = correctCount;
	}

	public void setTotal(final int total) {
		this.total = total;
	}
}
