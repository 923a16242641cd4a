/*
 * Carries the session summaries for the history screen, whose world reads them on entry, so
 * setSessionList must run before that world's onEnter.
 */
package com.obmebex.lms.assessment.ui.history;

import com.obmebex.lms.assessment.BaseAssessmentGame;
import com.obmebex.lms.assessment.handler.session.SessionSummary;

import java.lang.ref.WeakReference;
import java.util.List;

public class UiHistoryGame extends BaseAssessmentGame<UiHistoryWorld, UiHistoryAsset> {

    private static WeakReference<UiHistoryGame> instance;

    private List<SessionSummary> sessionList;

    /**
     * Reuses the cached instance only while something else still holds it strongly; once it is
     * collected, a fresh game with no session list is created.
     */
    public static UiHistoryGame getInstance() {
        UiHistoryGame result = (instance == null ? null : instance.get());
        if (result == null) {
            result = new UiHistoryGame();
            instance = new WeakReference<UiHistoryGame>(result);
        }
        return result;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }

    public List<SessionSummary> getSessionList() {
        return sessionList;
    }

    public void setSessionList(List<SessionSummary> sessionList) {
        this.sessionList = sessionList;
    }
}
