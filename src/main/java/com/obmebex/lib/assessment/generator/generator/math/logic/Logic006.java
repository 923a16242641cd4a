/*
 * Builds a drag-and-place puzzle from a random set of marked grid cells. serialize marks some of
 * the nine cells, with the count drawn by ListShuffler.randomInt(3, 6, true), and stores them as a
 * Boolean flag array in JSON. deserialize restores that array into selectedSlots, which
 * createTemplate and both layout helpers read, so deserialize must run before createTemplate.
 * Small sprites are laid out on a paper backing at the marked cells only, while big sprites fill a
 * shelf grid at every cell. The shelf sprites at the marked cells are handed to the template as
 * its traveler list.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import core.lib.assessment.content.common.helper.layout.EntityPlacer;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragPlaceGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragPlaceTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Logic006 extends DragPlaceGenerator {

    //state
    private Boolean[] selectedSlots;
    //config
    private final int cellCount = 9;
    /**
     * Both sprite lists in createTemplate are this long, but the paper layout only reads indexes
     * below selectedSlots.length, so small sprites 9 and 10 are never placed; all eleven big
     * clones go into the slot layout.
     */
    private final int itemCount = 11;

    /**
     * Grid origin handed to EntityPlacer.placeInGrid for the small sprites on the paper;
     * shelfPosition plays the same role for the shelf slots.
     */
    private final Vector2 slotPosition = new Vector2(82, 83);
    private final Vector2 shelfPosition = new Vector2(158, 161);

    private final Asset bigAsset = new Asset(getLevelAsset(), "big");
    private final Asset paperAsset = new Asset(getLevelAsset(), "paper");
    private final Asset shelfAsset = new Asset(getLevelAsset(), "shelf");
    private final Asset smallAsset = new Asset(getLevelAsset(), "small");
    private final Asset woodAsset = new Asset(getLevelAsset(), "wood");

    @Override
    public String serialize(String xml) {
        Checks.check(xml);
        // The count is how many cells get marked; sample draws that many entries from the cell
        // index list built by range.
        int count = ListShuffler.randomInt(3, 6, true);
        List<Integer> slots = ListUtils.range(0, cellCount);
        List<Integer> selected = ListUtils.sample(slots, count);
        // Every flag starts at false because a new Boolean[] holds nulls, and the layout code
        // compares flags with == true, which would throw when unboxing a null.
        Boolean[] selectedSlots = new Boolean[cellCount];
        for (int i = 0; i < cellCount; i++) {
            selectedSlots[i] = false;
        }
        // A sampled index of cellCount or more would throw ArrayIndexOutOfBoundsException here.
        for (int i : selected) {
            selectedSlots[i] = true;
        }
        SelectionState state = new SelectionState();
        state.state = selectedSlots;
        // Only the flag array goes into the JSON.
        return new Json().toJson(state, SelectionState.class);
    }

    @Override
    public void deserialize(String xml) {
        SelectionState state = new Json().fromJson(SelectionState.class, xml);
        // The restored flags drive both layouts; the description takes no arguments.
        selectedSlots = state.state;
        setDescriptionArgs();
    }

    @Override
    public DragPlaceTemplate createTemplate() {
        DragPlaceTemplate template = new DragPlaceTemplate(context);
        template.setDescription(getDescription());

        List<SpriteEntity> dragItems = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            // Small sprites for the paper; sprite i is placed only if cell i is marked.
            SpriteEntity item = (SpriteEntity) context.createEntity(smallAsset.atlas);
            item.setGravity(17);
            dragItems.add(item);
        }

        List<SpriteEntity> clones = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            // Big sprites stacked in slotLayout above the wood sprite and handed to the template
            // as its first drag list.
            SpriteEntity item = (SpriteEntity) context.createEntity(bigAsset.atlas);
            item.setGravity(17);
            clones.add(item);
        }

        List<SpriteEntity> slots = new ArrayList<>();
        for (int i = 0; i < cellCount; i++) {
            // One big sprite per cell for the shelf grid, with visibility set to 1 before
            // placement.
            SpriteEntity slot = (SpriteEntity) context.createEntity(bigAsset.atlas);
            slot.setGravity(17);
            slot.setVisibility(1);
            slots.add(slot);
        }

        List<SpriteEntity> traveler = new ArrayList<>();
        // Collects the shelf slots at marked cells in index order; flags true at 0, 4 and 7 give
        // slots 0, 4 and 7.
        for (int i = 0; i < slots.size(); i++) {
            if (this.selectedSlots[i] == true) {
                traveler.add(slots.get(i));
            }
        }
        // The template receives the clones, all shelf slots, and the marked subset of those slots.
        template.setDragItems(clones, slots, traveler);

        HorizontalLayout root = new HorizontalLayout();
        template.dragPanel.addChild(root);

        VerticalLayout leftPanel = new VerticalLayout();
        root.addChild(leftPanel);

        // Left column: the paper with small sprites on top, then a shelf panel 100 below it
        // holding the clones and the wood sprite.
        FrameLayout candiesLayout = createPaperLayout(dragItems);
        candiesLayout.setGravity(17);
        leftPanel.addChild(candiesLayout);

        VerticalLayout shelfPanel = new VerticalLayout();
        shelfPanel.setGravity(17);
        shelfPanel.setMarginTop(100);
        leftPanel.addChild(shelfPanel);

        FrameLayout slotLayout = new FrameLayout();
        slotLayout.setGravity(17);
        shelfPanel.addChild(slotLayout);

        for (int i = 0; i < clones.size(); i++) {
            Entity slotEntity = clones.get(i);
            slotLayout.addChild(slotEntity);
        }

        Entity shelfEntity = context.createEntity(woodAsset.atlas);
        shelfEntity.setGravity(17);
        shelfPanel.addChild(shelfEntity);

        // Right side of the root: the shelf backing with all nine slots, 100 to the right of the
        // left column.
        FrameLayout shelfLayout = createShelfLayout(slots);
        shelfLayout.setGravity(17);
        shelfLayout.setMarginLeft(100);
        root.addChild(shelfLayout);

        template.dragPanel.setGravity(17);
        return template;
    }

    private FrameLayout createPaperLayout(List<SpriteEntity> items) {
        FrameLayout layout = new FrameLayout();
        Entity container = context.createEntity(paperAsset.atlas);
        container.setGravity(17);
        layout.addChild(container);
        // The loop index doubles as grid position, so each small sprite sits at the same cell
        // number as its flag.
        for (int i = 0; i < selectedSlots.length; i++) {
            if (selectedSlots[i] == true) {
                SpriteEntity slot = items.get(i);
                slot.setGravity(17);
                EntityPlacer.placeInGrid(slotPosition.x, slotPosition.y, i, slot);
                layout.addChild(slot);
            }
        }
        return layout;
    }

    private FrameLayout createShelfLayout(List<SpriteEntity> items) {
        FrameLayout layout = new FrameLayout();
        Entity container = context.createEntity(shelfAsset.atlas);
        container.setGravity(17);
        layout.addChild(container);
        // Places every slot, marked or not, so the shelf always shows cellCount positions; items
        // must hold at least selectedSlots.length entries.
        for (int i = 0; i < selectedSlots.length; i++) {

            SpriteEntity slot = items.get(i);
            EntityPlacer.placeInGrid(shelfPosition.x, shelfPosition.y, i, slot);
            layout.addChild(slot);
        }
        return layout;
    }

    /**
     * JSON holder read back by field name, so the field must keep the name state.
     */
    public static class SelectionState {
        Boolean[] state;
    }
}
