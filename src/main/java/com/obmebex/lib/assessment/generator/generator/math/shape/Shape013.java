/*
 * Builds a line-matching question in which each of three shapes in the top row must be linked to
 * the same shape, rotated, in the bottom row. serialize samples the shapes from four loaded panel
 * images, picks a display order for each row and a rotation for each shape, and stores everything
 * as JSON in MatchAngleState. deserialize restores those fields and calls auto(). createTemplate
 * builds both rows from the same source list, rotates only the bottom images, and links each
 * anchor to its image through a view map.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import app.vocabulary.AssetLoader;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.resource.Asset;
import com.obmebex.lib.assessment.widget.MatchLineLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class Shape013 extends MatchLineGenerator {

	final private String emptyText = "";

	final private int matchCount = 3;

	final private Asset[] panelAssets = AssetLoader.loadRange(getAssetDir(), "%d", 1, 4, true);

	private List<Asset> sourceAssets;

	private List<Integer> srcOrder;
	private List<Integer> destOrder;
	private List<Integer> angles;

	public Shape013 () {
	}

	@Override
    public String serialize(String seed) {
		MatchAngleState state = new MatchAngleState();
		// The Asset objects themselves, not their indices, are written into the state, so
		// deserialize gets its assets back from the JSON rather than from panelAssets.
		List<Asset> selected = new ArrayList<>(ListUtils.sample(Arrays.asList(panelAssets), matchCount));

        List<Integer> orderSample = ListUtils.range(0, 2, true);
        List src = new ArrayList();
        src.addAll(orderSample);
        Collections.copy(src, orderSample);
        ListUtils.shuffle(src);
        List dest = new ArrayList();
        dest.addAll(src);
        Collections.copy(dest, src);
        ListUtils.shuffle(dest);

        // Each shape gets one angle, a multiple of 90 drawn from randomInt(1, 3, true). For
        // example, a draw of 2 gives 180 degrees, and angles[i] later rotates bottom image i.
        List<Integer> angleSample = new ArrayList<>();
        for (int i = 0; i < matchCount; i++) {
        	angleSample.add(ListShuffler.randomInt(1, 3, true) * 90);
		}

		state.src = selected;
        state.srcOrder = src;
        state.destOrder = dest;
        state.angles = angleSample;

        return new Json().toJson(state, MatchAngleState.class);
    }

	@Override
    public void deserialize(String data) {
        MatchAngleState state = new Json().fromJson(MatchAngleState.class, data);
		this.sourceAssets = state.src;
        this.srcOrder = state.srcOrder;
        this.destOrder = state.destOrder;
        this.angles = state.angles;

        this.auto();
    }

	@Override
    public MatchLineTemplate createTemplate () {
        MatchLineTemplate template = new MatchLineTemplate(this.entityFactory, matchCount, 1);
        template.setDescription(getDescription());
        List<Entity> leftAnchors = new ArrayList<>();
        List<Entity> rightAnchors = new ArrayList<>();
        Map<String, String> viewMap = new HashMap<>();

        // set top
        List<EntityGroup> leftEntityGroups = new ArrayList<>();
        // The top row shows each image unrotated above its anchor, with 50 units of margin on
        // either side.
        for (int i = 0; i < matchCount; i++) {
            EntityGroup group = new VerticalLayout();
            Entity target = this.entityFactory.createImage(this.sourceAssets.get(i).atlas);
            target.setMarginLeft(50);
            target.setMarginRight(50);
            group.addChild(target);
            Entity anchor = this.entityFactory.createAnchor();
            anchor.setGravity(17);
            anchor.setMarginTop(10);
            group.addChild(anchor);
            leftEntityGroups.add(group);
            leftAnchors.add(anchor);
            viewMap.put(anchor.getId(), target.getId());
        }

        // set bottom
        List<EntityGroup> rightEntityGroups = new ArrayList<>();
        for (int i = 0; i < matchCount; i++) {
            EntityGroup group = new VerticalLayout();
            Entity anchor = this.entityFactory.createAnchor();
            anchor.setGravity(17);
            anchor.setMarginBottom(10);
            group.addChild(anchor);

            // This is the same asset as in top group i, so top i and bottom i form the matching
            // pair, and only this copy is rotated.
            Entity target = this.entityFactory.createImage(this.sourceAssets.get(i).atlas);
			target.setMarginLeft(50);
			target.setMarginRight(50);
			target.setRotation(this.angles.get(i));

            group.addChild(target);
            rightEntityGroups.add(group);
            rightAnchors.add(anchor);
            viewMap.put(anchor.getId(), target.getId());
        }

        // Anchors stay in slot order while the items are reordered, so pair i stays linked by
        // index whatever order appears on screen.
        template.setAnchors(leftAnchors, rightAnchors);
        template.setSourceItems(ListUtils.reorder(leftEntityGroups, this.srcOrder));
        template.setDestinationItems(ListUtils.reorder(rightEntityGroups, this.destOrder));
        ((MatchLineLayout) template.view).setViewMap(viewMap);

        template.matchPanel.setGravity(17);
        return template;
    }

	public static class MatchAngleState {
        List<Asset> src;
		List<Integer> srcOrder;
		List<Integer> destOrder;
		List<Integer> angles;
	}
}
