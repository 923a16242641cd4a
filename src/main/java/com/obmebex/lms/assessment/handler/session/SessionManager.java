/*
 * Keeps the app-wide practice and current sessions and the history of saved ones. Each saved
 * session is written as JSON under its own session id. A summary list of at most 20 entries lives
 * under SessionData.HISTORY_KEY; getSummaries reads it through a weakly held cache, and
 * saveSession trims, updates and rewrites it. Progress is the share of listed topics that appear
 * in that history.
 */
package com.obmebex.lms.assessment.handler.session;

import com.badlogic.gdx.utils.Json;
import com.obmebex.lib.gdx.core.progress.ProgressProvider;
import com.obmebex.lms.assessment.ui.topic.TopicCategory;
import common.base.gdx.data.AppStorage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SessionManager implements ProgressProvider {
    public static final int MAX_SUMMARIES = 20;
    private PracticeSessionData practiceSession = new PracticeSessionData();
    private SessionData currentSession = new SessionData();
    private String currentTestId;
    private static SessionManager instance;
    /**
     * Weakly held, so the list can be collected at any time and is then parsed again from storage.
     */
    private WeakReference<List<SessionSummary>> summaryCache = new WeakReference<List<SessionSummary>>(
            null);

    public void setPracticeSession(PracticeSessionData practiceSession) {
        this.practiceSession = practiceSession;
    }

    public void setCurrentSession(SessionData currentSession) {
        this.currentSession = currentSession;
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public String getSessionType() {
        // Ids starting with "test" count as assessments; currentTestId must be set before this
        // call.
        return currentTestId.startsWith("test") ? "assessment"
                : "practice";
    }

    public SessionData getCurrentSession() {
        return currentSession;
    }

    public String getCurrentTestId() {
        return currentTestId;
    }

    public PracticeSessionData getPracticeSession() {
        return practiceSession;
    }

    public void setCurrentTestId(String topicId) {
        this.currentTestId = topicId;
    }

    public List<SessionSummary> getSummaries() {
        List<SessionSummary> list = summaryCache.get();
        if (list == null) {
            String string = AppStorage.local.get(SessionData.HISTORY_KEY, String.class);
            // Missing, empty or unparsable stored text yields an empty list; a parse error is only
            // printed.
            if (string != null && !string.equals("")) {
                try {
                    list = new Json().fromJson(ArrayList.class, SessionSummary.class, string);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (list == null) {
            list = new ArrayList<SessionSummary>();
        }
        // The cache is refreshed on every call, so later calls return this same list object while
        // it stays reachable.
        summaryCache = new WeakReference<List<SessionSummary>>(list);
        return list;
    }

    public List<SessionSummary> toSummaries(List<SessionData> sessionHistories) {
        List<SessionSummary> summaries = new ArrayList<SessionSummary>();
        for (SessionData history : sessionHistories) {
            summaries.add(history.toSummary());
        }
        return summaries;
    }

    public void saveSession(SessionData session) {
        // 先删去多余的测验信息
        List<SessionSummary> summaries = getSummaries();
        // Drops the oldest first until one slot is free, along with each dropped session's stored
        // data. With 20 stored, one is removed and the new one makes 20 again. This is skipped when
        // the session is already listed.
        int index = indexOfSession(summaries, session);
        while (index == -1 && summaries.size() >= MAX_SUMMARIES) {
            AppStorage.local.remove(summaries.get(0).getSessionId());
            summaries.remove(0);
        }
        if (index == -1) {
            summaries.add(session.toSummary());
        } else {
            summaries.set(index, session.toSummary());
        }
        // The full session goes under its own id, which is the key that trimmed entries remove;
        // the summary list is rewritten afterwards.
        String json = new Json().toJson(session);
        AppStorage.local.put(session.getSessionId(), json);
        saveSummaries(summaries);
        summaryCache = new WeakReference<List<SessionSummary>>(summaries);
    }

    private void saveSummaries(List<SessionSummary> summaryHistories) {
        String json = new Json().toJson(summaryHistories);
        AppStorage.local.put(SessionData.HISTORY_KEY, json);
    }

    /**
     * Returns the position of the summary with the same session id, or -1 when there is none.
     */
    private int indexOfSession(List<SessionSummary> histories, SessionData session) {
        for (int i = 0; i < histories.size(); i++) {
            if (histories.get(i).getSessionId().equals(session.getSessionId())) {
                return i;
            }
        }
        return -1;
    }

	@Override
	public float getProgress() {
		// Counts distinct test ids, so repeating a topic adds nothing. Example: 3 distinct ids
		// over 30 listed topics give 0.1.
		Set<String> testDistinct = new HashSet<String>();
		List<SessionSummary> summaries = getSummaries();
		for(SessionSummary s : summaries) {
			testDistinct.add(s.getTestId());
		}
		int testCount = TopicCategory.MATH_TOPICS.length + TopicCategory.COMMONSENSE_TOPICS.length
				+ TopicCategory.CHINESE_TOPICS.length + TopicCategory.TEST_TOPICS.length;
		return (float) testDistinct.size() / (float) testCount;
	}
}
