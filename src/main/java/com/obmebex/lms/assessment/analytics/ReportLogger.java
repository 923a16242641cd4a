/*
 * Turns question reports from a Reportable into analytics events. It gathers either the current
 * report or all of them. When a screen manager exists, each report becomes one "session" event in
 * the "assessment" category, tagged with the report's topic and the app name, and then the logger
 * is flushed.
 */
package com.obmebex.lms.assessment.analytics;

import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.log.EventLogger;
import com.obmebex.lib.assessment.report.QuestionReport;
import com.obmebex.lib.assessment.report.Reportable;

import java.util.ArrayList;
import java.util.List;

public class ReportLogger {
	public static final String CATEGORY_NAME = "assessment";
	public static final String SESSION_EVENT = "session";
	private static ReportLogger instance;

	public static ReportLogger getInstance() {
		if (instance == null) {
			instance = new ReportLogger();
		}
		return instance;
	}

	public void logReports(Reportable<QuestionReport> reportable, boolean onlyCurrent) {
		List<QuestionReport> reports = new ArrayList<QuestionReport>();
		if (onlyCurrent) {
			reports.add(reportable.getCurrentReport());
		} else {
			reports.addAll(reportable.getAllReports());
		}
		// Reports are built before this check, so the Reportable is queried even when nothing gets
		// logged.
		if (GameScreenManager.getInstance() != null) {
			EventLogger log = EventLogger.getInstance();
			log.setCategory(CATEGORY_NAME);
			for (QuestionReport report : reports) {
				log.logEvent(SESSION_EVENT, report.getCategoryInfo().getTopic(), GdxConfig.appName,
						report.toMap());
			}
			log.flush();
		}
	}

}
