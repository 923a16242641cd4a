/*
 * Shows one picture and asks how many things are in it, with number labels as choices. serialize
 * draws count, picks a picture from the group of assets listed for that count and stores it with
 * choices built from count as AssetConfig JSON. deserialize restores the picture and the choices
 * and registers the asset, and createTemplate shows the picture as the content and each choice as
 * a label.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import app.vocabulary.AssetLoader;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Counting008 extends ChoiceCircleGenerator {

    private Asset asset;
    private final String questionFormat = "数一数图中有多少%s%s？";
    private List<Integer> choices;

    /**
     * 初始化参数
     */
    @Override
    public String serialize(String parameter) {
        JsonValue jsonValue = Checks.parse(parameter);
        int min = jsonValue.getInt("min", 1);
        int max = jsonValue.getInt("max", 9);

        AssetConfig assetConfig = new AssetConfig();
        int count = ListShuffler.randomInt(min, max, true);
        // The picture list is indexed by count - 1, so count 1 uses the first group. min must
        // therefore be at least 1, and max must not go past the number of groups.
        assetConfig.asset = ListShuffler.randomElement(AssetLoader.MathAssets.CountingAssets.byCount[count - 1]);
        // The choices are built from the same count that chose the picture, so the picture and the
        // correct answer stay matched.
        assetConfig.choices = ChoiceBuilder.createChoices(count);
        return new Json().toJson(assetConfig, AssetConfig.class);
    }

    @Override
    public void deserialize(String config) {
        AssetConfig assetConfig = new Json().fromJson(AssetConfig.class, config);
        asset = assetConfig.asset;
        choices = assetConfig.choices;

        // Registers the chosen picture with the base generator.
        setAsset(asset);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate choiceCircleTemplate = new ChoiceCircleTemplate(qonFactory, 4, 1);
        choiceCircleTemplate.setGameInfo(createGameInfo());

        //题图
        choiceCircleTemplate.contentPanel.addChild(qonFactory.createEntity(asset.texture));

        //选项内容
        List<Entity> entityList = new ArrayList<>();
        for (Integer choice : choices) {
            // Each choice becomes a standard choice label showing its number.
            Entity choiceEntity = qonFactory.createChoiceLabel(String.valueOf(choice));
            entityList.add(choiceEntity);
        }
        choiceCircleTemplate.setChoices(entityList);
        return choiceCircleTemplate;
    }

    public static class AssetConfig {
        Asset asset;
        List<Integer> choices;
    }

}
