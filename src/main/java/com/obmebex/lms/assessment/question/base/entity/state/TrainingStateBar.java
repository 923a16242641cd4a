/*
 * State bar for training mode: a goal label and five empty slots in a row. Each new result appears
 * as an extra sprite at the last slot, while the whole bar slides one slot left and its first slot
 * fades out.
 */
package com.obmebex.lms.assessment.question.base.entity.state;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

/**
 * 训练模式下的答题状况条
 */
public class TrainingStateBar extends StateBar {

	public TrainingStateBar(QuestionBaseWorld world, Entity... items) {
		super(world, items);
	}

	private static final float DURATION = .5f;

	@Override
	public void animateLatestState() {

		Entity stateSprite = new SpriteEntity(createStateRegion(world.sessionData.getCurrentQuestion().getStatus()));

		// 放在最后一个的位置
		stateSprite.setPosition(getSlot(getEntities().size() - 1).getPosition());

		// The new sprite is added to the world rather than to this set, so it does not move with
		// the bar's slide.
		world.addEntity(stateSprite);

		stateSprite.setScale(0);

		// 放大显示
		Tween.to(stateSprite, TWEEN_SCALE, DURATION).target(1f).start(world.getTweenManager());

		// 整体左移一格
		Tween.to(this, TWEEN_X, DURATION).target(getCenterX() - 60).start(world.getTweenManager());

		// 第一个消失
		Tween.to(getSlot(0), TWEEN_ALPHA, DURATION).target(0f).start(world.getTweenManager());

	}

	@Override
	protected void createSlots() {

		final Entity question = new TextEntity("目标： 连续做对5道题。", 40, Color.BLACK, world.sourceHanFont);
		question.setPosition(START_X - 20, START_Y + 2 * world.getOffsetY() - 20);
		world.addEntity(question);

		int state;
		for (int i = 0; i < 5; i++) {
			state = -1;
		
			SpriteEntity slot = new SpriteEntity(0, 0, createStateRegion(state));

			// All five slots share one row, placed one OFFSET_Y below the label's baseline row;
			// for i = 4, X = 80.5 + 240 = 320.5.
			slot.setCenterPosition(START_X + i * OFFSET_X, START_Y + 2 * world.getOffsetY() + OFFSET_Y);

			this.add(slot);
		}
	}

}
