/*
 * Builds a drag-and-match question in which three animals, one from each weight group, are placed
 * on the steps of a stair. serialize picks one picture per group in heavy, medium, light order,
 * adds a shuffled ListUtils.range(0, 3), and stores both as JSON. deserialize restores them and
 * calls prepare. createTemplate builds three picture slots and three empty targets and passes them
 * to DragMatchTemplate. It then lays out the template's targets on a stair above a row of its
 * sources.
 */
package com.obmebex.lib.assessment.generator.generator.math.measurement;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import app.vocabulary.AssetLoader;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Measurement010 extends DragMatchGenerator {

    /**
     * JSON payload: assets in heaviest-first order and the arrange order used by createTemplate.
     */
    public static class QuestionData {
        List<Integer> arrange;

        List<Asset> assets;
    }

    private List<Integer> arrange;

    private List<Asset> assets;

    private final String prompt = "下面的小动物们从重到轻应该怎么排列？";

    public final Asset[] lightAssets = AssetLoader.loadRange(getAssetRoot(),
            "light/%d",
            1, 2,
            true);

    public final Asset[] mediumAssets = AssetLoader.loadRange(getAssetRoot(),
            "medium/%d",
            1, 2,
            true);

    public final Asset[] heavyAssets = AssetLoader.loadRange(getAssetRoot(),
            "heavy/%d",
            1, 2,
            true);

    /**
     * Array position is the weight group: 0 heavy, 1 medium, 2 light.
     */
    private Asset[][] weightGroups = {
            heavyAssets,
            mediumAssets,
            lightAssets
    };

    private Asset stairAsset = new Asset(getAssetRoot(), "stair");

    /**
     * Every source and target slot reserves the same 200 by 180 area.
     */
    private final int slotWidth = 200;

    private final int slotHeight = 180;

    @Override
    public String serialize(String key) {
        QuestionData data = new QuestionData();

        {
            List<Asset> assets = new ArrayList<Asset>();
            // Index i of the list comes from group i, so the list stays ordered heaviest to
            // lightest whichever picture is drawn.
            for (int index = 0; index < weightGroups.length; index++) {
                assets.add(ListShuffler.randomElement(weightGroups[index]));
            }
            data.assets = assets;
        }
        {
            // create choices
            ExpressionContext one = new ExpressionContext(0, 1, 2);
            ExpressionContext two = one.clone();
            two.shuffle(false);
            List<ExpressionContext> choices = new ArrayList<ExpressionContext>();
            choices.add(one);
            choices.add(two);
            ChoiceChecker.check(choices);
            // The shuffled order is stored as arrange and later used to reorder the source slots.
            List<Integer> coords = ListUtils.range(0, 3);
            ListShuffler.shuffle(coords);
            data.arrange = coords;
        }
        return new Json().toJson(data, QuestionData.class);
    }

    @Override
    public void deserialize(String key) {
        Json json = new Json();
        QuestionData data = json.fromJson(QuestionData.class, key);
        assets = data.assets;
        arrange = data.arrange;
        prepare();
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(entityFactory, -1);
        {
            template.setDescription(getDescription());
            List<Entity> srcSlot = new ArrayList<Entity>();
            // Source slot i wraps assets.get(index) over a blank of slot size, so the source list
            // keeps the heaviest-first order.
            for (int index = 0; index < 3; index++) {
                FrameLayout slot = new FrameLayout();
                slot.setGravity(17);
                Entity sea = entityFactory.createBlank();
                sea.setGravity(81);
                sea.setWidth(slotWidth);
                sea.setHeight(slotHeight);
                slot.addChild(sea);
                Entity item = entityFactory.createSprite(assets.get(index).atlas);
                item.setGravity(81);
                slot.addChild(item);
                srcSlot.add(slot);
            }
            List<Entity> dstSlot = new ArrayList<Entity>();
            for (int index = 0; index < 3; index++) {
                Entity sea = entityFactory.createBlank();
                sea.setWidth(slotWidth);
                sea.setHeight(slotHeight);
                sea.setGravity(81);
                dstSlot.add(sea);
            }
            // The third argument is the source slots reordered by arrange. The stair and source
            // row are built from the template's destEntitySet and srcEntitySet, not from the local
            // lists.
            template.setMatchItems(srcSlot, dstSlot, ListUtils.reorder(srcSlot, arrange));
            EntityGroup panel = new VerticalLayout();
            template.dragPanel.addChild(panel);
            {
                Entity stair = buildStair(template.destEntitySet);
                panel.addChild(stair);
                HorizontalLayout sources = new HorizontalLayout();
                {
                    sources.setGravity(17);
                    for (int index = 0; index < template.srcEntitySet.length; index++) {
                        sources.addChild(template.srcEntitySet[index]);
                    }
                }
                panel.addChild(sources);
            }
            template.dragPanel.setGravity(17);
        }
        return template;
    }


    /**
     * Expects at least three slots. Slot 0 sits left with a bottom margin of 170, slot 1 sits
     * centred at 110, and slot 2 sits right at 60.
     */
    private FrameLayout buildStair(Entity[] slots) {
        FrameLayout stair = new FrameLayout();
        {
            Entity flooring = entityFactory.createBlank();
            flooring.setGravity(81);
            // The 300-unit blank fixes the frame's height.
            flooring.setHeight(300);
            stair.addChild(flooring);
            Entity stairs = entityFactory.createSprite(stairAsset.atlas);
            stairs.setGravity(81);
            stair.addChild(stairs);
            // slots step down from left to right
            Entity slot = slots[0];
            slot.setMarginRight(130);
            slot.setMarginBottom(170);
            stair.addChild(slot);
            slot = slots[1];
            slot.setMarginBottom(110);
            stair.addChild(slot);
            slot = slots[2];
            slot.setMarginLeft(130);
            slot.setMarginBottom(60);
            stair.addChild(slot);
            // The loop covers every child, including the flooring and stair sprite, so each slot
            // also gets gravity 81 after its margins are set.
            for (Entity slot_ : stair.getChildren()) {
                slot_.setGravity(81);
            }
        }
        return stair;
    }
}
