/*
 * Builds a three-pair line-matching question of images. Left groups hold an image above a link
 * point, and right groups hold a link point above an image. serialize shuffles the pair indices
 * separately for each column into JSON, deserialize restores those orders and sets up voices, and
 * createTemplate applies them to the built groups.
 */
package com.obmebex.lib.assessment.generator.generator.workspace;

import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 形状画线匹配
 */
public class Shape021 extends MatchLineGenerator {

	private final int pairCount = 3;

	private List<Integer> leftOrder;

	private List<Integer> rightOrder;

	private Asset[] leftAssets;

	private Asset[] rightAssets;

	/**
	 * Both arrays get pairCount slots. createTemplate reads .atlas from every slot, so each slot
	 * must hold an Asset before it runs.
	 */
	public Shape021() {
		leftAssets = new Asset[pairCount];
		rightAssets = new Asset[pairCount];
	}

	@Override
	public String serialize(String s) {
		PairOrders pairOrders = new PairOrders();

		// Both orders are permutations of this range list, shuffled independently of each other;
		// the input s is never read.
		List<Integer> leftOrder = ListUtils.range(0, leftAssets.length - 1, true);
		List<Integer> leftOrder1 = new ArrayList<>();
		leftOrder1.addAll(leftOrder);
		Collections.copy(leftOrder1, leftOrder);
		ListUtils.shuffle(leftOrder1);
		List<Integer> rightOrder1 = new ArrayList<>();
		rightOrder1.addAll(leftOrder1);
		Collections.copy(rightOrder1, leftOrder1);
		ListUtils.shuffle(rightOrder1);
		pairOrders.leftOrder = leftOrder1;
		pairOrders.rightOrder = rightOrder1;

		return new Json().toJson(pairOrders, PairOrders.class);
	}

	@Override
	public void deserialize(String s) {
		PairOrders pairOrders = new Json().fromJson(PairOrders.class, s);
		this.leftOrder = pairOrders.leftOrder;
		this.rightOrder = pairOrders.rightOrder;

		setupVoices();
	}

	@Override
	public MatchLineTemplate createTemplate() {
		// The template is sized from leftAssets.length, while the right loop runs over
		// rightAssets.length; the constructor makes both lengths pairCount.
		MatchLineTemplate matchLineTemplate = new MatchLineTemplate(factory, leftAssets.length, 1);

		// 添加指导语
		Action guideAction = getTitleAction();
		matchLineTemplate.setTitleAction(guideAction);

		List<Entity> leftAnswers = new ArrayList<>();
		List<Entity> rightAnswers = new ArrayList<>();
		// Both loops fill this map with link-point id to image id, so one map covers both columns.
		Map<String, String> answerMap = new HashMap<>();

		// 计算左和右的实体
		List<EntityGroup> leftEntities = new ArrayList<>();
		for (int i = 0; i < leftAssets.length; i++) {
			VerticalLayout entityGroup = new VerticalLayout();
			Entity entity = factory.createSpriteFromTexture(leftAssets[i].atlas);
			entityGroup.addChild(entity);
			Entity answer = factory.createSprite();
			answer.setGravity(17);
			answer.setMarginTop(10);
			entityGroup.addChild(answer);
			leftEntities.add(entityGroup);
			leftAnswers.add(answer);
			answerMap.put(answer.getId(), entity.getId());
		}

		List<EntityGroup> rightEntities = new ArrayList<>();
		for (int i = 0; i < rightAssets.length; i++) {
			VerticalLayout entityGroup = new VerticalLayout();
			Entity answer = factory.createSprite();
			answer.setGravity(17);
			answer.setMarginBottom(10);
			entityGroup.addChild(answer);
			Entity entity = factory.createSpriteFromTexture(rightAssets[i].atlas);
			entityGroup.addChild(entity);
			rightEntities.add(entityGroup);
			rightAnswers.add(answer);
			answerMap.put(answer.getId(), entity.getId());
		}

		// 把左，右，答案加入对应的列表
		matchLineTemplate.setMatchPoints(leftAnswers, rightAnswers);
		// Reordering moves whole groups, so the id map built above still pairs each link point
		// with its own image whatever the shuffle.
		matchLineTemplate.setLeftItems(ListUtils.reorder(leftEntities, leftOrder));
		matchLineTemplate.setRightItems(ListUtils.reorder(rightEntities, rightOrder));

		// 调节面板
		matchLineTemplate.dstPanel.setMarginTop(60);
		// 把左和右实体的对应关系加入
		matchLineTemplate.view.setViewMap(answerMap);
		// 调节居中
		matchLineTemplate.matchPanel.setGravity(17);

		return matchLineTemplate;
	}

	/**
	 * 配置类
	 */
	public static class PairOrders {

		List<Integer> leftOrder;

		List<Integer> rightOrder;

	}
}
