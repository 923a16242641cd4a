/*
 * Builds a four-option question that shows a panel image above four item pictures. The constructor
 * preloads each set's items with AssetLoader.loadRange, using the pattern "<set>/%d" for numbers 1
 * to optionCount. serialize picks a set number, deserialize stores it in itemIndex, and
 * createTemplate draws "<set>/panel" plus that set's preloaded items in load order. With
 * assetSetCount at 1, the only set number produced is 1.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import app.vocabulary.AssetLoader;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * 4选一物品形状匹配
 */
public class Shape023 extends ChoiceCircleGenerator {

    private final int optionCount = 4;

    private final int assetSetCount = 1;

    /**
     * Indexed as [set number - 1][option index]. Each row holds optionCount assets loaded in the
     * constructor.
     */
    private Asset[][] itemAssets;

    private int itemIndex;

    public Shape023() {
        itemAssets = new Asset[assetSetCount][];

        String assetPrefix = getAssetPrefix();
        for (int i = 0; i < assetSetCount; i++) {
            itemAssets[i] = AssetLoader.loadRange(assetPrefix, (i+1) + "/%d", 1, optionCount, true);
        }
    }

    @Override
    public String serialize(String generatorConfig) {
        Checks.check(generatorConfig);

        // One is added so the stored number matches the 1-based folder name used for the panel
        // path.
        int assetNo = ListShuffler.randomInt(assetSetCount) + 1;
        ItemData data = new ItemData();
        data.assetNo = assetNo;

        return new Json().toJson(data, ItemData.class);
    }

    @Override
    public void deserialize(String qonData) {
        Json json = new Json();
        ItemData data = json.fromJson(ItemData.class, qonData);
        itemIndex = data.assetNo;

        setAudio(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, optionCount, 1);
        template.setInstruction(getInstruction());

        FrameLayout contentLayout = new FrameLayout();
        contentLayout.setGravity(17);
        template.contentPanel.addChild(contentLayout);

        String assetPrefix = getAssetPrefix();
        // The panel path uses the 1-based set number directly, for example "1/panel".
        Asset asset = new Asset(assetPrefix, itemIndex + "/panel");
        Entity entity = factory.createEntity(asset.texture);
        entity.setGravity(17);

        contentLayout.addChild(entity);

        List<Entity> choices = new ArrayList<Entity>();

        for (int j = 0; j < optionCount; j++) {
            // itemIndex - 1 turns the 1-based set number back into a row of itemAssets. A number
            // outside 1 to assetSetCount would index past the array.
            Entity choiceEntity = factory.createEntity(itemAssets[itemIndex - 1][j].texture);
            choiceEntity.setGravity(17);
            choices.add(choiceEntity);
        }

        ChoiceChecker.check(choices);

        template.setChoices(choices);

        return template;
    }

    public static class ItemData {
        int assetNo;
    }
}
