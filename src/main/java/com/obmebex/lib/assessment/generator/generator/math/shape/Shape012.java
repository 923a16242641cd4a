/*
 * Builds a line-matching shape question that pairs pictures from two asset groups. The constructor
 * loads four pictures per group, using the file pattern "%d-1" for the left side and "%d-2" for
 * the right. serialize samples three picture indices plus a display order for each side, and
 * stores them as JSON in MatchState. deserialize rebuilds the left and right asset arrays from
 * those indices and calls auto(). createTemplate then builds one group per picture, links each
 * anchor to its image through a view map, and hands the groups to the template in the stored
 * orders.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class Shape012 extends MatchLineGenerator {
    private final String emptyText = "";
    private final int matchCount = 3;
    /**
     * Row 0 holds the left-side images and row 1 the right-side images. The same column index in
     * both rows forms a matching pair.
     */
    private Asset[][] assetGroups = new Asset[2][];
    private Asset[] leftAssets = new Asset[this.matchCount];
    private Asset[] rightAssets = new Asset[this.matchCount];
    private List<Integer> srcOrder;
    private List<Integer> destOrder;

    public Shape012() {
        this.assetGroups = this.createAssets(4);
    }

    private Asset[][] createAssets(int count) {
        return new Asset[][]{AssetLoader.loadRange(this.getAssetDir(), "%d-1", 1, count, true), AssetLoader.loadRange(this.getAssetDir(), "%d-2", 1, count, true)};
    }

    @Override
    public String serialize(String seed) {
        MatchState state = new MatchState();
        // The indices are zero-based into the four assets loaded per group. The sample size must
        // not exceed matchCount, because leftAssets and rightAssets have exactly that many slots.
        List<Integer> selected = ListUtils.sample(ListUtils.range(0, 4), this.matchCount);
        List<Integer> orderSample = ListUtils.range(0, 2, true);
        List src = new ArrayList();
        src.addAll(orderSample);
        Collections.copy(src, orderSample);
        ListUtils.shuffle(src);
        List dest = new ArrayList();
        dest.addAll(src);
        Collections.copy(dest, src);
        // dest starts as a copy of the already shuffled src and is then shuffled again, so each
        // side gets its own display order.
        ListUtils.shuffle(dest);
        state.selected = selected;
        state.srcOrder = src;
        state.destOrder = dest;
        return new Json().toJson(state, MatchState.class);
    }

    @Override
    public void deserialize(String data) {
        MatchState state = new Json().fromJson(MatchState.class, data);
        List<Integer> selected = state.selected;

        for (int i = 0; i < selected.size(); ++i) {
            // Both sides read the same selected index, so leftAssets[i] and rightAssets[i] always
            // form a pair. For example, selected [2, 0, 3] puts index 2 of both groups in slot 0.
            this.leftAssets[i] = this.assetGroups[0][selected.get(i)];
            this.rightAssets[i] = this.assetGroups[1][selected.get(i)];
        }

        this.srcOrder = state.srcOrder;
        this.destOrder = state.destOrder;
        this.auto();
    }

    @Override
    public MatchLineTemplate createTemplate() {
        MatchLineTemplate template = new MatchLineTemplate(this.entityFactory, this.leftAssets.length, 1);
        template.setDescription(this.getDescription());
        List<Entity> leftAnchors = new ArrayList();
        List<Entity> rightAnchors = new ArrayList();
        Map<String, String> viewMap = new HashMap();
        List<EntityGroup> leftEntityGroups = new ArrayList<>();

        int i;
        for (i = 0; i < this.leftAssets.length; ++i) {
            // Left groups stack the image and then its anchor, while right groups below put the
            // anchor first. viewMap records, for each anchor id, the id of the image beside it,
            // and MatchLineLayout receives it.
            EntityGroup group = new VerticalLayout();
            Entity target = this.entityFactory.createImage(this.leftAssets[i].atlas);
            group.addChild(target);
            Entity anchor = this.entityFactory.createAnchor();
            anchor.setGravity(17);
            anchor.setMarginTop(10.0F);
            group.addChild(anchor);
            leftEntityGroups.add(group);
            leftAnchors.add(anchor);
            viewMap.put(anchor.getId(), target.getId());
        }

        List<EntityGroup> rightEntityGroups = new ArrayList<>();

        for (i = 0; i < this.rightAssets.length; ++i) {
            EntityGroup group = new VerticalLayout();
            Entity anchor = this.entityFactory.createAnchor();
            anchor.setGravity(17);
            anchor.setMarginBottom(10.0F);
            group.addChild(anchor);
            Entity target = this.entityFactory.createImage(this.rightAssets[i].atlas);
            group.addChild(target);
            rightEntityGroups.add(group);
            rightAnchors.add(anchor);
            viewMap.put(anchor.getId(), target.getId());
        }

        // Anchors are passed in slot order and only the item groups are reordered by srcOrder and
        // destOrder, so left anchor i and right anchor i still belong to the same pair. Each order
        // list needs one index per group for reorder.
        template.setAnchors(leftAnchors, rightAnchors);
        template.setSourceItems(ListUtils.reorder(leftEntityGroups, this.srcOrder));
        template.setDestinationItems(ListUtils.reorder(rightEntityGroups, this.destOrder));
        template.dstPanel.setMarginTop(60.0F);
        ((MatchLineLayout) template.view).setViewMap(viewMap);

        template.matchPanel.setGravity(17);
        return template;
    }

    public static class MatchState {
        List<Integer> selected;
        List<Integer> srcOrder;
        List<Integer> destOrder;
    }
}
