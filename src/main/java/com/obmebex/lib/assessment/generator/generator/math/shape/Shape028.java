/*
 * Builds a four-option circle question that shows one image and offers numbers, drawn as text, as
 * choices. Each asset name starts with a number before the underscore. serialize parses that
 * number and passes it to ChoiceBuilder.createChoices, then stores the name and the returned
 * numbers as JSON for createTemplate to draw.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/*
形状辨认3

给学生四个选项，让学生完成这个题目。
 */
public class Shape028 extends ChoiceCircleGenerator {
    private static final int optionCount = 4;

    /**
     * The part before "_" is read as a number by serialize, for example 5 for "5_2". Every name
     * must start with digits for the parse to succeed.
     */
    private final String[] assetNames = new String[] {"3_1"
            , "3_2", "3_3", "4_1", "5_1", "5_2", "6_1"};

    private List<Integer> choices;

    private String assetName;

    @Override
    public String serialize(String generatorConfig) {
        Checks.check(generatorConfig);
        String assetName = ListShuffler.randomElement(assetNames);
        // Splitting "3_2" on "_" gives "3" at index 0, which parses to 3.
        int count = Integer.parseInt(assetName.split("_")[0]);
        AssetChoicesData data = new AssetChoicesData();
        data.assetName = assetName;
        data.choices = ChoiceBuilder.createChoices(count);

        return new Json().toJson(data, AssetChoicesData.class);
    }

    @Override
    public void deserialize(String qonData) {
        Json json = new Json();
        AssetChoicesData data = json.fromJson(AssetChoicesData.class, qonData);
        choices = data.choices;
        assetName = data.assetName;

        setAudio(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, optionCount, 1);
        template.setInstruction(getInstruction());

        Asset asset = new Asset(getAssetPrefix(), assetName);
        Entity entity = factory.createEntity(asset.texture);
        entity.setGravity(17);
        template.contentPanel.addChild(entity);

        List<Entity> entityList = new ArrayList<Entity>();
        for (Integer i : choices) {
            // Each choice is shown as its decimal text, in the order stored in the JSON.
            entityList.add(factory.createText(String.valueOf(i)));
        }

        template.setChoices(entityList);

        return template;
    }

    public static class AssetChoicesData {
        String assetName;
        List<Integer> choices;
    }
}
