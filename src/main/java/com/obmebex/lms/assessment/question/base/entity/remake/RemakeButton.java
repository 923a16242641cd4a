/*
 * Button that regenerates the current question. On click it takes the current question's category
 * info and gives it a fresh random parameter seed. It builds new game info from that, resets the
 * session's record of the current question and refills it, then asks the launcher to build the
 * question asynchronously at the same index.
 */
package com.obmebex.lms.assessment.question.base.entity.remake;

import app.touch.click.OnClickListener;

import lib.qon.factory.QonGameFactory;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lms.assessment.BaseAssessmentAsset;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.question.QuestionLauncher;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

/**
 * 清空用户刚刚的操作，用新的参数重新创建当前题目
 */
public class RemakeButton extends ButtonEntity {

	protected QuestionBaseWorld world;
	protected BaseAssessmentAsset asset;
	protected SessionData sessionData;

	public RemakeButton(TextureRegion regionNormal, final QuestionBaseWorld world, final int currentIndex) {
		super(0, 0, regionNormal);
		this.world = world;
		this.asset = world.getAsset();
		this.sessionData = world.sessionData;
		// The button is centred at 60% of the world width, and its Y is not shifted by the world's
		// vertical offset.
		setCenterPosition(this.world.getWidth() * 0.6f, 720.5f);
		this.world.addEntity(this);

		addClickListener(new OnClickListener() {

			@Override
			public void onClick(Entity entity) {
				// reuse the category info of the current question with a new parameter seed
				CategoryInfo categoryInfo = sessionData.getCurrentQuestion().getCategoryInfo();
				categoryInfo.setQuestionParameterSeed(CategoryInfo.randomSeed());
				QonGameInfo qonGameInfo = QonGameFactory.getInstance().create(categoryInfo);

				sessionData.getCurrentQuestion().reset();
				sessionData.getCurrentQuestion().update(qonGameInfo);

				// currentIndex is fixed when the button is built, so it has to match the position
				// of the session's current question.
				QuestionLauncher.getInstance().createQuestionAsync(qonGameInfo, currentIndex, 0);
			}
		});

	}
}
