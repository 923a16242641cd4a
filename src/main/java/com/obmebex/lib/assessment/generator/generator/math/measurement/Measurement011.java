/*
 * Builds a pick-one question over a preset picture, with item sprites drawn at stored positions on
 * a background. serialize stores a preset number and a picked item number as JSON. deserialize
 * resolves the preset and calls prepare. createTemplate puts the background and all item sprites
 * in one frame and passes the same sprites as choices, with the picked item first.
 */
package com.obmebex.lib.assessment.generator.generator.math.measurement;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import app.vocabulary.AssetLoader;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class Measurement011 extends PickOneGenerator {

    public static class Selection {
        int resourceNo;

        int pickingNo;
    }

    private int pickingNo;

    private AssetLoader.Picking.Presets.Preset selectedResource;

    /**
     * Only one preset is listed, so resourceNo is drawn from a single entry.
     */
    private AssetLoader.Picking.Presets.Preset[] resources = {
            AssetLoader.Picking.Presets.standard
    };

    @Override
    public String serialize(String key) {
        Selection selection = new Selection();
        selection.resourceNo = ListShuffler.randomInt(resources.length);
        // The picked number is drawn from the count of the preset's positions.
        selection.pickingNo = ListShuffler.randomInt(resources[selection.resourceNo].positions.length);
        return new Json().toJson(selection, Selection.class);
    }

    @Override
    public void deserialize(String key) {
        Json json = new Json();
        Selection selection = json.fromJson(Selection.class, key);
        selectedResource = resources[selection.resourceNo];
        pickingNo = selection.pickingNo;
        prepare();
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate template = new PickOneTemplate(entityFactory);
        {
            template.setDescription(getDescription());
            EntityGroup display = new FrameLayout();
            List<Entity> options;
            {
                Entity background = entityFactory.createSprite(selectedResource.background.atlas);
                background.setGravity(17);
                display.addChild(background);
                options = buildOptions();
                for (Entity option : options) {
                    display.addChild(option);
                }
            }
            template.contentPanel.addChild(display);
            template.setChoices(options);
        }
        return template;
    }

    private List<Entity> buildOptions() {
        List<Entity> options = new ArrayList<Entity>();
        Entity option = buildOption(pickingNo);
        options.add(option);
        List<Integer> otherOptions = ListUtils.range(0, selectedResource.items.length);
        // pickingNo is an int, so this calls List.remove by position. While the list holds 0, 1, 2
        // and so on in order, position and value coincide, and the picked number is the one
        // removed.
        otherOptions.remove(pickingNo);
        for (Integer index : otherOptions) {
            option = buildOption(index);
            options.add(option);
        }
        return options;
    }

    /**
     * Stored coordinates become margins from the frame centre: coord (300, 200) with centre (400,
     * 300) gives a left margin of -100 and a top margin of -100.
     */
    private SpriteEntity buildOption(int index) {
        Asset asset = selectedResource.items[index];
        Vector2 coord = selectedResource.positions[index];
        SpriteEntity option = entityFactory.createSprite(asset.atlas);
        option.setGravity(17);
        // positions are stored relative to the preset's center
        option.setMarginLeft(coord.x - selectedResource.center.x);
        option.setMarginTop(coord.y - selectedResource.center.y);
        return option;
    }
}
