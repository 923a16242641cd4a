/*
 * Draws the ability result screen from the current session's questions. It turns them into a
 * correct ratio per ability, draws a closed radar outline whose corners lie between the chart
 * center and each ability's origin point, and writes a percent label for each ability. The
 * abilityNames order also forms the asset keys, so the score array, the outline corners and the
 * labels share one index order. The home button returns to the main screen and the detail button
 * opens the result dialog.
 */
package com.obmebex.lms.assessment.ui.ability;

import app.touch.click.ClickTouchHandler;
import common.base.core.util.Tally;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.shape.LineEntity;
import com.obmebex.gdx.shape.ShapeEntity;
import com.obmebex.gdx.shape.ShapeType;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lms.assessment.BaseAssessmentWorld;
import com.obmebex.lms.assessment.handler.question.QuestionSession;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.handler.session.TrainingSessionData;
import com.obmebex.lms.assessment.ui.dialog.result.UiDialogResultGame;
import com.obmebex.lms.assessment.ui.topic.TopicCategory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UiAbilityWorld extends BaseAssessmentWorld {

	/**
	 * Fixed ability order: index i of the score array, the chart corner and the percent label all
	 * refer to abilityNames[i].
	 */
	private String[] abilityNames = new String[] { "commonsense", "chinese", "shape", "logic", "memory", "math" };

	private Color percentColor;
	
	private TrainingSessionData sessionData;

	public UiAbilityWorld(JadeAsset asset) {
		super(asset);
	}
	
	/**
	 * 中心点坐标
	 */
	private Vector2 findChartCenter(){
		// The center is the midpoint of the origins at indices 0 and 3, commonsense and logic.
		Vector2 origin1 = getEntity("origin_" + abilityNames[0]).getPosition();
		Vector2 origin2 = getEntity("origin_" + abilityNames[3]).getPosition();
		
		return new Vector2((origin1.x + origin2.x) / 2, (origin1.y + origin2.y) / 2);
	}

	/**
	 * 绑定详细按钮
	 */
	private void bindDetailButton() {
		ButtonEntity button = (ButtonEntity) getEntity("detail");
		button.addTouchListener(new ClickTouchHandler() {

			@Override
			public void onClick(Entity entity) {
				playSound("click");
				GameScreenManager.getInstance().showGame(UiDialogResultGame.getInstance());
			}

		});
	}

	/**
	 * 绑定主页按钮
	 */
	private void bindHomeButton() {
		ButtonEntity button = (ButtonEntity) getEntity("home");
		button.addTouchListener(new ClickTouchHandler() {

			@Override
			public void onClick(Entity entity) {
				playSound("click");
				GameScreenManager.getInstance().returnToMain();
			}

		});
	}

	/**
	 * 计算各个能力的百分比
	 * @param questions 总的题目信息
	 */
	private float[] computeAbilityScores(List<QuestionSession> questions) {
		// Counts totals and correct answers per subject; only a result of exactly 1 counts as
		// correct.
		Map<String, Tally> map = new HashMap<String, Tally>();
		for (QuestionSession question : questions) {
			String subject = TopicCategory.getSubjectByTopic(question.getCategoryInfo().getTopic());
			if (!map.containsKey(subject)) {
				map.put(subject, new Tally(0, 0));
			}

			Tally tally = map.get(subject);
			tally.total++;
			if (question.getResult() == 1) {
				tally.correct++;
			}
		}

		float[] ret = new float[this.abilityNames.length];
		for (int index = 0; index < this.abilityNames.length; index++) {
			// Subjects outside abilityNames are ignored, and an ability with no questions scores
			// 0; a stored tally always has a total of at least 1, so the division never divides by
			// zero. Example: 3 math questions with 2 correct give 2 / 3.0, about 0.667.
			if (map.containsKey(this.abilityNames[index])) {
				Tally tally = map.get(this.abilityNames[index]);
				ret[index] = tally.correct / (float) tally.total;
			} else {
				ret[index] = 0;
			}
		}

		return ret;
	}

	/**
	 * 绘制能力雷达图
	 * @param score 能力比例
	 */
	private void drawAbilityShape(float... score) {
		Vector2 center = findChartCenter();
		List<Vector2> points = new ArrayList<Vector2>();
		for(int index = 0; index < abilityNames.length; index++){
			Vector2 origin = getEntity("origin_" + abilityNames[index]).getPosition();
			Vector2 point = new Vector2();
			// Each corner is pulled from the center toward its origin by the score: with center
			// (600, 400), origin (400, 100) and score 0.5, the corner is (500, 250); a score of 0
			// puts the corner on the center.
			point.x = (origin.x - center.x) * score[index];
			point.y = (origin.y - center.y) * score[index];

			points.add(center.cpy().add(point));
		}

		for (int index = 0; index < points.size(); index++) {
			Vector2 src = points.get(index);
			// The last corner joins back to the first, closing the outline with one white line of
			// width 4 per ability.
			Vector2 dst = index != points.size() - 1 ? points.get(index + 1) : points.get(0);

			ShapeEntity<ShapeType> entity = new LineEntity(src, dst, 4.0f);
			entity.setColor(Color.WHITE);
			addEntity(entity);
		}
	}
	

	@Override
	protected void onLoad() {
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The cast expects the current session to be a TrainingSessionData.
		sessionData = (TrainingSessionData)SessionManager.getInstance().getCurrentSession();

		// percentColor must be set before drawPercentLabels runs below.
		percentColor = Color.valueOf(assessmentAsset.getValue("color_percent"));

		float[] score = this.computeAbilityScores(sessionData.getQuestions());
		drawAbilityShape(score);
		
		drawPercentLabels(score);

		bindHomeButton();
		bindDetailButton();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 绘制能力百分比
	 * @param score 百分比数值
	 */
	private void drawPercentLabels(float... score) {
		DecimalFormat df = new DecimalFormat("######0.00");
		
		for (int index = 0; index < this.abilityNames.length; index++) {
			Vector2 origin = getEntity("percent_" + abilityNames[index]).getPosition();
			
			// Example: 0.6667 becomes 66.67, so the label reads (66.67%); a score of 0 reads
			// (0.00%).
			String message = "(" + df.format(score[index] * 100) + "%)";
			TextEntity entity = new TextEntity(message, 30, percentColor, assessmentAsset.getFont("shared/font/arial.ttf"));
			entity.setPosition(origin);
			addEntity(entity);
		}
		
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDispose() {
	}

}
