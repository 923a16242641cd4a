/*
 * Builds a pick-the-odd-one-out picture question from ten image sets that the constructor loads.
 * serialize picks a set index and a pair of image numbers, and stores them as JSON in
 * GeneratorState. deserialize reads that state back, fills the option list and calls auto().
 * createTemplate turns the options into framed images and shows them in shuffled order in a
 * two-column table. The options exist only after deserialize has run, so createTemplate depends on
 * that call coming first.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import app.vocabulary.AssetLoader;
import algebra.GridPosition;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Shape011 extends PickOneGenerator {

	final private int optionCount = 4;

	final private String prompt = "找出和其他不一样的图片。";

	/**
	 * Each row is filled in the constructor with optionCount images from subfolder i + 1, so set 0
	 * reads the pattern "1/%d" and set 9 reads "10/%d".
	 */
	private Asset[][] assetSets = new Asset[10][];

	private List<Asset> options;

	public Shape011 () {
		for (int i = 0; i < assetSets.length; i++) {
			assetSets[i] = AssetLoader.loadRange(getAssetDir(), (i + 1) + "/%d", 1, optionCount, true);
		}
	}

	@Override
	public String serialize (String seed) {
		// 获取随机主题
		GeneratorState state = new GeneratorState();
		state.assetId = ListShuffler.randomInt(assetSets.length);

		// 随机图片
		List<Integer> assetIds = ListUtils.range(1, 4);
		// GridPosition keeps the two sampled image numbers: a is the image shown once and b is the
		// image repeated. Both are one-based, like the range passed to loadRange.
		state.selectedAssetId = new GridPosition(ListUtils.sample(assetIds, 2));

		return new Json().toJson(state, GeneratorState.class);
	}

	@Override
	public void deserialize (String data) {
		// 读取主题和图片
		GeneratorState state = new Json().fromJson(GeneratorState.class, data);
		int assetId = state.assetId;
		GridPosition selectedAssetId = state.selectedAssetId;

		auto();

		// For example, a = 3 and b = 1 give options [set[2], set[0], set[0], set[0]], so the
		// single image is always at index 0 of this list.
		this.options = new ArrayList<>();
		this.options.add(this.assetSets[assetId][selectedAssetId.a - 1]);
		for (int i = 0; i < 3; i++) {
			this.options.add(this.assetSets[assetId][selectedAssetId.b - 1]);
		}
	}

	@Override
	public PickOneTemplate createTemplate () {
		PickOneTemplate template = new PickOneTemplate(this.entityFactory);
		template.setDescription(getDescription());

		// 创建选项框
		List<FrameLayout> frameList = new ArrayList<>();
		for (Asset option : options) {
			FrameLayout frame = new FrameLayout();
			frame.setGravity(17);
			Entity image = this.entityFactory.createImage(option.texture);
			image.setGravity(17);
			frame.addChild(image);
			frame.setMarginLeft(50);
			frame.setMarginRight(50);
			frameList.add(frame);
		}

		// 打乱顺序
		List<Integer> order = ListUtils.range(0, frameList.size());
		ListShuffler.shuffle(order);
		List<FrameLayout> shuffledFrames = ListUtils.reorder(frameList, order);

		// 取出列表中的实体图摆在布局中
		TableLayout tableLayout = this.entityFactory.createTable(shuffledFrames, 2, 50);
		tableLayout.setGravity(17);
		template.contentPanel.addChild(tableLayout);

		// Area ids are assigned from frameList in option order, not from the shuffled display
		// list, so the ids keep the single image first wherever each frame appears on screen.
		template.assignAreaIds(frameList);
		template.setPickingPanel(tableLayout);

		return template;
	}

	public static class GeneratorState {

		int assetId;

		GridPosition selectedAssetId;
	}
}
