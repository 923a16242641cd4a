/*
 * Builds a pick-many item from eight pictures, some from the rotation_N set and the rest from the
 * translation_N set. serialize seeds ListShuffler from the seed id and takes a rotation count from
 * randomInt(3, 4, true). It samples that many rotation indexes, fills the remaining slots with
 * translation indexes, and picks which kind is the answer, all as JSON. deserialize stores those
 * lists and the mode, and createTemplate reads them, so it must run after deserialize.
 * createTemplate marks every sprite of the chosen kind as correct, shuffles all sprites and drops
 * each one onto a fixed slot of the panel.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.observation;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickManyGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickManyTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Observation018 extends PickManyGenerator {

	private final String rotationKey = "rotation";
	private final String translationKey = "translation";

	private final int rotationCount = 8;
	private final int optionCount = 8;

	private List<Integer> rotationIndexes;
	private List<Integer> translationIndexes;
	private String mode;

	private final Asset panelAsset = new Asset(getBasePath(), "panel");
	/**
	 * Filled in the constructor with rotation_1 to rotation_8; serialize samples indexes into this
	 * array.
	 */
	private final Asset rotationAssets[] = new Asset[rotationCount];
	private final int translationCount = 7;
	/**
	 * Holds translation_1 to translation_7; with only seven images, at most seven translation
	 * indexes can be drawn.
	 */
	private final Asset translationAssets[] = new Asset[translationCount];

	/**
	 * Slot offsets relative to the panel's top-left, one per option; createTemplate uses them as
	 * layout_x and layout_y.
	 */
	private Vector2[] positions = new Vector2[optionCount];

	public Observation018() {
		Vector2 origin = new Vector2(169, 120);
		Vector2[] loc = new Vector2[] { new Vector2(201, 138), new Vector2(500, 145), new Vector2(781, 135),
				new Vector2(314, 300), new Vector2(625, 309), new Vector2(194, 466), new Vector2(515, 478),
				new Vector2(797, 468) };

		String baseName = getBasePath();
		for (int i = 0; i < rotationCount; i++) {
			rotationAssets[i] = new Asset(baseName, "rotation_" + (i + 1));
		}
		for (int i = 0; i < translationCount; i++) {
			translationAssets[i] = new Asset(baseName, "translation_" + (i + 1));
		}
		for (int i = 0; i < optionCount; i++) {
			// Subtracting the panel origin turns screen points into panel offsets; for example
			// (201, 138) minus (169, 120) gives slot 0 at (32, 18).
			positions[i] = loc[i].cpy().sub(origin.cpy());
		}
	}

	@Override
	public String serialize(String seedId) {
		ListShuffler.setSeed(seedId);

		int rotationNum = ListShuffler.randomInt(3, 4, true);
		// Rotations and translations together always fill the eight slots: a rotation count of 3
		// leaves 5 translations, and 4 leaves 4, both within the seven translation images.
		int translationNum = optionCount - rotationNum;

		// Indexes are drawn from ListUtils.range(0, rotationCount) and later index rotationAssets
		// directly in createTemplate.
		List<Integer> rotation = ListUtils.sample(ListUtils.range(0, rotationCount), rotationNum);
		List<Integer> translation = ListUtils.sample(ListUtils.range(0, translationCount), translationNum);

		// Decides which kind of picture counts as correct; it becomes mode after deserialize and
		// is compared against the two keys in createTemplate.
		String targetType = ListShuffler.randomElement(Arrays.asList(rotationKey, translationKey));

		Observation018State state = new Observation018State();
		state.rotation = rotation;
		state.translation = translation;
		state.type = targetType;

		Json json = new Json();
		return json.toJson(state, Observation018State.class);
	}

	@Override
	public void deserialize(String json) {
		Json j = new Json();
		Observation018State state = j.fromJson(Observation018State.class, json);

		rotationIndexes = state.rotation;
		translationIndexes = state.translation;
		mode = state.type;

		// The variant is keyed by the answer kind, "rotation" or "translation".
		setupVariant(mode);
	}

	@Override
	public PickManyTemplate createTemplate() {
		PickManyTemplate template = new PickManyTemplate(context);
		template.setPickingPanel(createPickingPanel());

		HorizontalLayout rootLayout = new HorizontalLayout();
		rootLayout.setGravity(17);
		template.contentPanel.addChild(rootLayout);

		AbsoluteLayout contentLayout = new AbsoluteLayout();
		contentLayout.setGravity(17);
		rootLayout.addChild(contentLayout);

		Entity panelEntity = context.createSpriteEntity(panelAsset.texture);
		contentLayout.addChild(panelEntity);

		List<Entity> entities = new ArrayList<>();
		List<Entity> corrent = new ArrayList<>();

		// Rotations are added first and translations after, so until the shuffle the list order
		// still shows the kind.
		for (int i : rotationIndexes) {

			Entity rotation = context.createSpriteEntity(rotationAssets[i].texture);
			rotation.setGravity(17);

			if (mode.equals(rotationKey)) {
				corrent.add(rotation);
			}

			entities.add(rotation);
		}

		for (int i : translationIndexes) {
			Entity translation = context.createSpriteEntity(translationAssets[i].texture);
			translation.setGravity(17);

			if (mode.equals(translationKey)) {
				corrent.add(translation);
			}

			entities.add(translation);
		}

		// Shuffling before placement is what scatters the two kinds across the fixed slots;
		// without it, rotations would always fill the first slots.
		ListShuffler.shuffle(entities);

		for (Entity entity : entities) {
			SpriteEntity option = (SpriteEntity) entity;
			// indexOf finds the entity's slot in the shuffled list; with the eight entries
			// serialize produces, idx stays within the eight positions.
			int idx = entities.indexOf(option);
			option.setProperty("layout_x", positions[idx].x);
			option.setProperty("layout_y", positions[idx].y);
			contentLayout.addChild(option);
		}

		// corrent holds the same entity objects as entities, so the answers stay identified after
		// the shuffle.
		template.setEntities(entities, corrent);
		// Replaces the panel set from createPickingPanel earlier with the layout holding the panel
		// and the placed options.
		template.setPickingPanel(contentLayout);
		template.view.setPadding(0);

		return template;
	}

	/**
	 * Json writes and reads these fields by name, so renaming one breaks previously serialized
	 * items.
	 */
	public static class Observation018State {
		List<Integer> rotation;
		List<Integer> translation;
		String type;
	}
}
