/*
 * A session that saves itself to storage in the background, under a key built from its test id.
 * saveAsync allows one save at a time by clearing saveIdle until the write ends. clearHistory
 * removes the stored entry at once when idle; otherwise it marks the delete as pending, and the
 * save's callback carries it out. New saves are refused while a delete is pending.
 */
package com.obmebex.lms.assessment.handler.session;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.esotericsoftware.kryo.Kryo;
import com.obmebex.gdx.config.Config;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lms.assessment.AssessmentConfig;
import com.obmebex.lms.assessment.handler.question.QuestionSession;
import core.kit.app.debug.timing.Stopwatch;
import common.base.gdx.data.AppStorage;

import java.util.ArrayList;
import java.util.UUID;

public class TrainingSessionData extends SessionData {
	public static final String TAG = "TrainingSessionData";
	private static final String EXAM_HISTORY_KEY_PREFIX = "data.session.exam";
	private boolean saveIdle = true;
	/**
	 * Transient, so the Kryo copy used for saving leaves these at their defaults.
	 */
	private transient boolean rewinding = false;
	private transient boolean deletePending = false;

	@Override
	public void startTest(String testId, QonGameInfo... qonInfos) {
		super.startTest(testId, qonInfos);
	}

	@Override
	protected void initQuestions(final QonGameInfo... qonInfos) {
		this.sessionId = UUID.randomUUID().toString();
		cursor = -1;
		this.questions = new ArrayList<QuestionSession>();
		for (QonGameInfo qonInfo : qonInfos) {
			questions.add(new QuestionSession(qonInfo, -1));
		}
	}

	public static String buildExamKey(String examId) {
		// The key joins the prefix, the exam id and AssessmentConfig.feedbackUrl with dots, so
		// each exam has its own entry.
		return EXAM_HISTORY_KEY_PREFIX + "." + examId + "." + AssessmentConfig.feedbackUrl;
	}

	private String getCurrentExamKey() {
		return buildExamKey(testId);
	}

	/**
	 * 回到上一个题
	 */
	public void rollbackCursor() {
		// A stored session was written with saveIdle false (the snapshot is taken mid-save).
		setSaveIdle(true);
		setRewinding(true);
		// Only the cursor moves back; the rewinding flag stays set until setRewinding(false).
		cursor--;
	}

	public synchronized void clearHistory() {
		if (saveIdle) {
			deletePending = false;
			AppStorage.local.remove(getCurrentExamKey());
		} else {
			deletePending = true;
		}
	}

	public boolean isRewinding() {
		return rewinding;
	}

	public synchronized void saveAsync() {
		// A call made while a save is running is dropped, not queued.
		if (!saveIdle || deletePending) {
			return;
		}
		saveIdle = false;
		saveHistory(new SaveCallback() {

			@Override
			public void onSaved() {
				synchronized (TrainingSessionData.this) {
					saveIdle = true;
					if (deletePending) {
						// clearHistory synchronizes on the same object, which this thread already
						// holds; it now sees saveIdle true and deletes.
						clearHistory();
					}
				}
			}
		});
	}

	private void saveHistory(final SaveCallback callback) {
		// The snapshot is taken on the caller's thread. The write and onSaved run on this new thread,
		// so saveIdle and deletePending change off the caller's thread.
		final TrainingSessionData copy;
		try {
			Kryo kryo = new Kryo();
			kryo.getFieldSerializerConfig().setCopyTransient(false);
			copy = kryo.copy(TrainingSessionData.this);
		} catch (RuntimeException e) {
			// A failed copy still resets saveIdle through the callback, so later saves are not
			// blocked.
			callback.onSaved();
			Gdx.app.error(TAG, "session history copy failed", e);
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				Stopwatch w = null;
				if (Config.debug) {
					w = new Stopwatch();
				}
				if (Config.debug) {
					w.start();
					Gdx.app.log(TAG, "saving session history");
				}
				try {
					String json = new Json().toJson(copy);
					// The key is built from this object's testId when the thread runs, not from
					// the copy.
					AppStorage.local.put(getCurrentExamKey(), json);
					if (Config.debug) {
						long duration = w.getElapsed();
						Gdx.app.log(TAG, "session history saved, duration:" + duration);
					}
				} finally {
					// The finally block resets saveIdle even if serializing or writing throws.
					callback.onSaved();
				}
			}
		}).start();
	}

	public static interface SaveCallback {
		void onSaved();
	}

	public void setSaveIdle(boolean save) {
		this.saveIdle = save;
	}

	public void setRewinding(boolean rewinding) {
		this.rewinding = rewinding;
	}

}
