/*
 * Provides the ability screen game, kept in a weak reference so getInstance reuses it while it is
 * reachable and builds a fresh one otherwise. It also carries a list of session summaries through
 * a plain getter and setter.
 */
package com.obmebex.lms.assessment.ui.ability;

import com.obmebex.lms.assessment.BaseAssessmentGame;
import com.obmebex.lms.assessment.handler.session.SessionSummary;

import java.lang.ref.WeakReference;
import java.util.List;

public class UiAbilityGame extends BaseAssessmentGame<UiAbilityWorld, UiAbilityAsset> {

	private static WeakReference<UiAbilityGame> instance = null;

	public static UiAbilityGame getInstance() {
		UiAbilityGame game = null;

		if (instance != null) {
			game = instance.get();
		}

		if (game == null) {
			game = new UiAbilityGame();
			instance = new WeakReference<UiAbilityGame>(game);
		}

		return game;
	}

	private List<SessionSummary> sessions;

	public List<SessionSummary> getSessions() {
		return sessions;
	}

	public void setSessions(List<SessionSummary> sessions) {
		this.sessions = sessions;
	}

	@Override
	public String getType() {
		return AssetInfo.TYPE;
	}

}
