/*
 * Button that takes the learner back to the previous question. It places and registers itself in
 * the world when constructed, and animates a press when touched. Once the release animation ends,
 * it saves the current answer and session, then asks the world to slide back. highlight and
 * unhighlight switch the texture and also turn touch input on or off, so the world can arm or
 * disarm the button.
 */
package com.obmebex.lms.assessment.question.base.entity.previous;

import aurelienribon.tweenengine.BaseTween;

import aurelienribon.tweenengine.TweenCallback;
import common.base.core.motion.tween.TweenManager;
import engine.framework.core.anim.tween.property.ScaleTween;
import com.obmebex.gdx.touch.EntityTouchListener;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lib.assessment.report.QuestionStatus;
import com.obmebex.lms.assessment.BaseAssessmentAsset;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

/**
 * 上一题的按钮
 */
public class PreviousButton extends SpriteEntity {

	protected QuestionBaseWorld world;
	protected BaseAssessmentAsset mAsset;

	private TextureRegion regionHot;
	private TextureRegion regionNormal;

	public PreviousButton(final TextureRegion regionNormal, final TextureRegion regionHot, final QuestionBaseWorld w) {
		super(0, 0, regionNormal);

		world = w;
		mAsset = w.getAsset();

		this.regionHot = regionHot;
		this.regionNormal = regionNormal;

		setCenterPosition(146.5f, 720.5f + w.getOffsetY() * 2);

		// 添加到world中
		w.addEntity(this);

		// The visibility flag passed here depends on whether the session has an earlier question.
		if (w.sessionData.hasPrevious()) {
			setVisibility(0);
		} else {
			setVisibility(1);
		}

		addTouchListener(new EntityTouchListener() {

			@Override
			public void onTouch(Entity entity, int action, float x, float y) {
				// Any running tween on the button is removed before the 0.1 s shrink to 0.9, so
				// two scale tweens never drive the same entity at once.
				if (action == 1) {
					// 消除tw动画
					TweenManager.getInstance().remove(PreviousButton.this);

					new ScaleTween(PreviousButton.this).setTargetScale(0.9f).setDuration(0.1f).start();

					w.playSound("touch_down");

				}
				if (action == 3) {

					// 全部停止
					w.stopSounds();

					w.playSound("touch_up");

					// 消除tw动画
					TweenManager.getInstance().remove(PreviousButton.this);

					// Navigation runs from the tween callback, so it starts only after the button
					// has scaled back to 1.
					new ScaleTween(PreviousButton.this).setTargetScale(1f).setDuration(0.1f)
							.setCallback(new TweenCallback() {

								@Override
								public void onEvent(int type, BaseTween<?> source) {
									goToPreviousQuestion();
								}
							}).start();

				}
			}
		});

	}

	/**
	 * Answer state and session are saved before onQuestionEnd and the slide. Touch is turned off
	 * so that more releases during the slide cannot run this again. Validation is saved only when
	 * the question has input.
	 */
	private void goToPreviousQuestion() {
		// 记录答题状态
		world.recordAnswerState(QuestionStatus.fromResult(world.question.isCorrect()));
		world.saveSession();

		world.onQuestionEnd();

		setTouchEnabled(false);

		// 点击上一题就跳转了就保存上一次的session
		if (world.question.hasInput()) {
			world.sessionData.getCurrentQuestion().saveValidation(world.question);
		}
		world.slideToPreviousQuestion();
	}

	/**
	 * 突出显示按钮，显示热区
	 */
	public void highlight() {
		// Turning touch back on here undoes the disable done in goToPreviousQuestion.
		if (!isTouchEnabled()) {
			setTouchEnabled(true);
		}
		setRegion(regionHot);
	}

	/**
	 * 取消突出显示按钮，取消显示热区
	 */
	public void unhighlight() {
		if (isTouchEnabled()) {
			setTouchEnabled(false);
		}
		setRegion(regionNormal);
	}

}
