/*
 * Generates a line-matching exercise that pairs written additions with rows of images showing each
 * total. serialize picks groupSize totals, turns each into a random Sum and stores two index
 * orderings as JSON; it sets no fields. deserialize reads that JSON into srcOrder, destOrder and
 * sizes, so it has to run before createTemplate, which reads all three. createTemplate builds the
 * expression boxes and the image boxes in sizes order, so entry i of both lists comes from the
 * same Sum, and only after that rearranges each list by its stored order.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import algebra.sum.Sum;
import algebra.sum.SumFactory;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.resource.Asset;
import com.obmebex.lib.assessment.widget.MatchLineLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 匹配算式，数
 */
public class AddSub024 extends MatchLineGenerator {

	/**
	 * Carries the data from serialize to deserialize; libGDX Json writes the field names as keys,
	 * so renaming a field breaks strings already produced.
	 */
	public static class OrderData {
		List<Integer> srcOrder;
		List<Integer> destOrder;
		List<Sum> sizes;
	}

	/**
	 * Number of pairs; it sizes the MatchLineTemplate and sets how many totals serialize samples.
	 */
	private final int groupSize = 3;
	private final int maxPerRow = 5;

	/**
	 * Slot i is loaded under the name i+1, and buildRow picks a slot from a count, so a count n up
	 * to maxPerRow uses slot n-1.
	 */
	final private Asset[] assets = new Asset[maxPerRow];
	private final int fontSize = 60;
	private final int fontColor = 0x7D2600FF;
	private final int rowHeight = 150;

	private List<Integer> srcOrder;
	private List<Integer> destOrder;
	private List<Sum> sizes;

	public AddSub024() {
		// 生成道具
		for (int i = 0; i < assets.length; i++) {
			assets[i] = new Asset(getAssetFolder(), String.valueOf(i+1));
		}
	}

	/**
	 * Splits count into images: every chunk above maxPerRow becomes the last asset, and the
	 * remainder picks assets[count-1]. For count 12, 12>5 adds the last asset and leaves 7, 7>5
	 * adds another and leaves 2, then assets[1] is added, three images in all. For count 10 the
	 * loop stops at 5, so two last-slot images. count must be at least 1, since 0 or less indexes
	 * below the array.
	 */
	private HorizontalLayout buildRow(int count) {
		HorizontalLayout row = new HorizontalLayout();
		row.setGravity(17);
		while (count > maxPerRow) {
			Entity fish = factory.createImage(assets[assets.length-1].atlas);
			fish.setGravity(17);
			row.addChild(fish);
			count -= maxPerRow;
		}
		Entity fish = factory.createImage(assets[count-1].atlas);
		fish.setGravity(17);
		row.addChild(fish);
		return row;
	}

	@Override
	public String serialize(String difficulty) {

		// 随机组合
		List<Integer> source = ListUtils.range(0, 3);
		List<Integer> srcCopy = new ArrayList<>();
		srcCopy.addAll(source);
		// 保持位置不变
		Collections.copy(srcCopy, source);
		// dest starts from srcCopy's order and is shuffled again, so the expression side and the
		// picture side get separate orderings.
		ListUtils.shuffle(srcCopy);

		List<Integer> dest = new ArrayList<>();
		dest.addAll(srcCopy);
		// 保持位置不变
		Collections.copy(dest, srcCopy);
		ListUtils.shuffle(dest);

		// Each sampled value becomes the total of one random Sum, which buildRow later draws as
		// images.
		List<Integer> sequence = ListUtils.sample(ListUtils.range(3, 20, true), groupSize);
		SumFactory sumFactory = new SumFactory();
		List<Sum> sum = new ArrayList<>();
		for (Integer i : sequence) {
			sum.add(sumFactory.randomSum(i));
		}

		OrderData orderData = new OrderData();
		orderData.sizes = sum;
		orderData.srcOrder = srcCopy;
		orderData.destOrder = dest;

		return new Json().toJson(orderData, OrderData.class);
	}

	@Override
	public void deserialize(String data) {
		OrderData orderData = new Json().fromJson(OrderData.class, data);

		srcOrder = orderData.srcOrder;
		destOrder = orderData.destOrder;
		sizes = orderData.sizes;

		setDescriptionArgs();
	}

	@Override
	public MatchLineTemplate createTemplate() {
	 	MatchLineTemplate template = new MatchLineTemplate(factory, groupSize, 2);

		template.setDescription(createDescription());

		List<Entity> srcLines = new ArrayList<>();
		List<Entity> destLines = new ArrayList<>();
		List<Entity> numbers = new ArrayList<>();
		List<EntityGroup> groups = new ArrayList<>();

		// 生成每行的内容，但不处理位置
		for (Sum sum : sizes) {
			// Only the two operands are written, so the total appears only as images in the
			// matching picture box.
			String text = String.valueOf(sum.first)+" + "+String.valueOf(sum.second);
			Entity num = factory.createText(text, fontSize, new Color(fontColor), "shared/font/arial_bold.ttf");
			num.setGravity(17);
			numbers.add(num);
			HorizontalLayout row = buildRow(sum.sum);
			groups.add(row);
		}

		// 添加算式
		Map<String, String> map = new HashMap<>();

		List<EntityGroup> src = new ArrayList<>();

		// Each expression box is a fixed-size background under a row holding the text inside a 90
		// by 60 placeholder frame, then an anchor; the anchor goes into destLines and is mapped to
		// the frame holding its text.
		for (int i = 0; i <numbers.size(); i++) {
			FrameLayout fl = new FrameLayout();
			fl.setGravity(17);
			Entity bg = factory.createBackground();
			bg.setGravity(17);
			bg.setWidth(200);
			bg.setHeight(rowHeight);
			fl.addChild(bg);

			HorizontalLayout fg = new HorizontalLayout();
			fg.setGravity(21);
			FrameLayout frameLayout = new FrameLayout();
			frameLayout.setGravity(17);
			fg.addChild(frameLayout);
			Entity ph = new PlaceholderEntity();
			ph.setGravity(17);
			ph.setWidth(90);
			ph.setHeight(60);
			frameLayout.addChild(ph);
			frameLayout.addChild(numbers.get(i));

			Entity answer = factory.createAnchor();
			answer.setGravity(17);
			answer.setMarginLeft(10);
			fg.addChild(answer);
			fl.addChild(fg);
			src.add(fl);
			destLines.add(answer);
			map.put(answer.getId(), frameLayout.getId());
		}

		List<EntityGroup> dest = new ArrayList<>();
		// 添加图片
		for (int i = 0; i < groups.size(); i++) {
			FrameLayout fl = new FrameLayout();
			fl.setGravity(17);
			Entity bg = factory.createBackground();
			bg.setGravity(17);
			bg.setWidth(550);
			bg.setHeight(rowHeight);
			fl.addChild(bg);

			HorizontalLayout fg = new HorizontalLayout();
			fg.setGravity(19);
			Entity answer = factory.createAnchor();
			answer.setGravity(17);
			answer.setMarginRight(10);
			fg.addChild(answer);
			fg.addChild(groups.get(i));
			fl.addChild(fg);
			dest.add(fl);
			srcLines.add(answer);
			map.put(answer.getId(), fg.getId());
		}

		// Both anchor lists are still in build order here, so match point i on each side comes
		// from the same Sum; only the boxes are rearranged next, by srcOrder and destOrder.
		template.setMatchPoints(destLines, srcLines);

		// 设置拖拽素材
		template.setSources(ListUtils.reorder(src, srcOrder));
		// 设置正确位置素材
		template.setTargets(ListUtils.reorder(dest, destOrder));

		((MatchLineLayout) template.view).setViewMap(map);

		template.matchPanel.setGravity(17);

		return template;
	}
}
