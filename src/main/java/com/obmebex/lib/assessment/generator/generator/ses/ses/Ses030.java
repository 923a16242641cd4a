/*
 * Builds a pick-many question over a panel picture by laying ten placeholder items over fixed
 * rectangles of that panel. The five placed from shapeBounds are handed to the template as the
 * answers, and the five from otherBounds are listed only as items. deserialize creates the panel
 * asset and fills all bounds arrays, so it must run before createTemplate reads them. The JSON
 * config carries no fields. createTemplate nests an absolute layout inside a horizontal layout in
 * the content panel, adds the panel image to it first, then adds every placeholder.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import core.lib.assessment.content.common.helper.layout.EntityPlacer;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickManyGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickManyTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Ses030 extends PickManyGenerator {
	private final int pickCount = 3;

	private Asset panelAsset; // 面板
	/**
	 * Panel region in the same coordinate space as the item rectangles. Every placement pairs an
	 * item rectangle with this one.
	 */
	private Rectangle boardBounds; // 底板范围
	/**
	 * Five regions whose placeholders form the answer set.
	 */
	private Rectangle[] shapeBounds;
	/**
	 * Five regions whose placeholders are offered as items but are not answers.
	 */
	private Rectangle[] otherBounds;

	/**
	 * Allocates fresh arrays on each call, so a repeated deserialize replaces the bounds instead
	 * of adding to them.
	 */
	private void initBounds() {
		boardBounds = new Rectangle(169, 120, 855, 513);
		shapeBounds = new Rectangle[] {
			new Rectangle(197, 149, 223, 83),
			new Rectangle(846, 132, 137, 158),
			new Rectangle(372, 276, 90, 90),
			new Rectangle(524, 357, 100, 117),
			new Rectangle(618, 530, 361, 92)
		};
		otherBounds = new Rectangle[] {
			new Rectangle(543, 151, 112, 100),
			new Rectangle(697, 272, 124, 138),
			new Rectangle(862, 375, 131, 73),
			new Rectangle(201, 382, 141, 148),
			new Rectangle(376, 475, 130, 126)
		};
	}

	@Override
	public String serialize(String name) {
		Checks.check(name);

		Ses030Config data = new Ses030Config();
		return new Json().toJson(data, Ses030Config.class);
	}

	@Override
	public void deserialize(String data) {
		Ses030Config config = new Json().fromJson(Ses030Config.class, data);
		// Unlike the choice generators, the asset is created here rather than at construction, so
		// panelAsset stays null until deserialize has run.
		panelAsset = new Asset(getComponent(), "panel");

		initBounds();

		registerActions(new Action[0]);
	}

	@Override
	public PickManyTemplate createTemplate() {
		PickManyTemplate task = new PickManyTemplate(entityFactory);
		task.setTitle(getTitle());

		HorizontalLayout contentLayout = new HorizontalLayout();
		contentLayout.setGravity(17);
		task.contentPanel.addChild(contentLayout);

		AbsoluteLayout linesLayout = new AbsoluteLayout();
		linesLayout.setGravity(17);
		contentLayout.addChild(linesLayout);

		linesLayout.addChild(entityFactory.createImage(panelAsset.texture));

		List<Entity> lines = new ArrayList<Entity>();
		List<Entity> validLines = new ArrayList<Entity>();
		List<Entity> invalidLines = new ArrayList<Entity>();

		List<PlaceholderEntity> validShapeEntities = new ArrayList<PlaceholderEntity>();
		List<PlaceholderEntity> invalidShapeEntities = new ArrayList<PlaceholderEntity>();

		for (int i = 0; i < shapeBounds.length; ++i) {
			PlaceholderEntity newItem = entityFactory.createPlaceholder();
			// EntityPlacer positions each placeholder from its own rectangle together with
			// boardBounds.
			EntityPlacer.place(shapeBounds[i], boardBounds, newItem);
			invalidShapeEntities.add(newItem);
		}

		for (int i = 0; i < otherBounds.length; ++i) {
			PlaceholderEntity newItem = entityFactory.createPlaceholder();
			EntityPlacer.place(otherBounds[i], boardBounds, newItem);
			validShapeEntities.add(newItem);
		}

		// The shapeBounds placeholders go into validLines, which setItems receives as the answers.
		// The otherBounds placeholders go into invalidLines.
		validLines.addAll(invalidShapeEntities);
		invalidLines.addAll(validShapeEntities);

		// The answers come first in the item list. Indices 0 to 4 are the shapeBounds regions and
		// indices 5 to 9 are the otherBounds regions.
		lines.addAll(validLines);
		lines.addAll(invalidLines);

		// Adding the placeholders after the panel image means the panel is the first child of
		// linesLayout.
		for (Entity e : lines) {
			linesLayout.addChild(e);
		}

		// all items, then the ones that count as answers
		task.setItems(lines, validLines);
		task.setItemLayout(linesLayout);
		task.view.setMode(1);
		return task;
	}

	public static class Ses030Config {}
}
