/*
 * Button that skips the current question and records it as unanswered. If another question
 * follows, it moves on to it. On the last question it saves, submits the report and switches to
 * the practice analysis screen.
 */
package com.obmebex.lms.assessment.question.base.entity.skip;

import app.touch.click.OnClickListener;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.ui.analyse.UiAnalyseGame;

/**
 * 跳过题目的按钮
 */
public class SkipButton extends ButtonEntity {

	protected QuestionBaseWorld world;

	public SkipButton(TextureRegion regionNormal, TextureRegion regionHot, QuestionBaseWorld w) {
		super(0, 0, regionNormal, regionHot);
		world = w;
		setCenterPosition(w.getOffsetX() + 851, 723f + 2 * w.getOffsetY());
		world.addEntity(this);
		setVisibility(1);

		world.fadeIn(this, 0.2F);

		addClickListener(new OnClickListener() {

			@Override
			public void onClick(Entity entity) {
				skipQuestion();
			}
		});

	}

	public void skipQuestion() {
		// 全部停止
		world.stopSounds();
		// 记录答题状态
		world.recordAnswerState(-1);
		world.saveSession();
		// When no question follows, the session is also saved asynchronously and the report
		// submitted before the analysis screen is shown.
		if (world.sessionData.hasNext()) {
			// there are more questions
			world.onQuestionEnd();
			world.slideToNextQuestion();
		} else {
			// go to report directly
			world.saveSessionAsync(world.sessionData);
			world.submitReport();
			UiAnalyseGame analyse = UiAnalyseGame.getInstance();
			analyse.setArguments(new String[] { "practice" });
			// The screen switch is skipped when there is no screen manager instance.
			if (GameScreenManager.getInstance() != null) {

				GameScreenManager.getInstance().switchTo(analyse);

			}
		}
	}
}
