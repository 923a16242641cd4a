/*
 * Keeps at most one live stick game reachable through a weak reference: getInstance returns the
 * held game while it is still reachable, and otherwise builds a new one through newInstance, which
 * always replaces the reference.
 */
package com.obmebex.lms.assessment.question.stick;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionStickGame extends QuestionBaseGame<QuestionStickWorld, QuestionStickAsset> {

	// 单例
	private static WeakReference<QuestionStickGame> instanceRef;

	public static QuestionStickGame getInstance() {
		QuestionStickGame game = instanceRef == null ? null : instanceRef.get();
		if (game == null) {
			return newInstance();
		}

		return game;
	}

	public static QuestionStickGame newInstance() {
		QuestionStickGame game = new QuestionStickGame();
		instanceRef = new WeakReference<QuestionStickGame>(game);
		return game;
	}

	@Override
	public String getType() {
		return AssetInfo.TYPE;
	}
}
