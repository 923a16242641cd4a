/*
 * Generates a count-the-items question in which a table of item pictures is shown and number
 * labels are the choices. The number of items drawn differs by one from the stored count, and the
 * direction depends on whether computeType is "+" or "-". serialize draws count, the operator and
 * an item picture and stores them with choices built from count as BlockConfig JSON. deserialize
 * copies these into fields, sets blockCount and registers the operator's image, and createTemplate
 * draws blockCount items and the choice labels from those fields.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import app.vocabulary.AssetLoader;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Counting005 extends ChoiceBlockGenerator {

    private final Asset[] assets = AssetLoader.Shared.countingItems;
    private final String[] computeTypes = new String[]{"+", "-"};
    private Asset asset;
    private int blockCount;
    private List<Integer> choices;
    private String viewType;

    /**
     * 初始化参数
     */
    @Override
    public String serialize(String parameter) {
        JsonValue jsonValue = Checks.parse(parameter);
        int min = jsonValue.getInt("min", 2);
        int max = jsonValue.getInt("max", 19);
        // When the parameter has no computeType, the operator is chosen at random for each
        // question.
        String computeType = jsonValue.getString("computeType", ListShuffler.randomElement(computeTypes));
        BlockConfig blockConfig = new BlockConfig();
        blockConfig.count = ListShuffler.randomInt(min, max, true);
        blockConfig.computeType = computeType;
        // Copies the field as it stands, and only deserialize assigns that field.
        blockConfig.viewType = viewType;
        blockConfig.asset = ListShuffler.randomElement(assets);
        // The choices are built from count itself, not from the number of items that will be
        // drawn.
        blockConfig.choices = ChoiceBuilder.createChoices(blockConfig.count);
        return new Json().toJson(blockConfig, BlockConfig.class);
    }

    @Override
    public void deserialize(String config) {
        BlockConfig blockConfig = new Json().fromJson(BlockConfig.class, config);
        int count = blockConfig.count;
        viewType = blockConfig.viewType;
        String computeType = blockConfig.computeType;
        asset = blockConfig.asset;
        this.choices = blockConfig.choices;

        String add = "add_image";
        String sub = "sub_image";
        // With count 7, "+" draws 6 items and "-" draws 8. Any other computeType leaves blockCount
        // at its previous value and registers no image.
        if (computeType.equals("+")) {
            blockCount = count - 1;
            setAsset(add, asset);
        } else if (computeType.equals("-")) {
            blockCount = count + 1;
            setAsset(sub, asset);
        }
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        ChoiceBlockTemplate choiceBlockTemplate = new ChoiceBlockTemplate(qonFactory, 4, 1);
        choiceBlockTemplate.setGameInfo(createGameInfo());
        List<Entity> entityList = new ArrayList<>();
        for (int i = 0; i < blockCount; i++) {
            entityList.add(qonFactory.createEntity(asset.texture));
        }
        // The blockCount item entities are handed to the factory's table builder with 10 as its
        // second argument.
        TableLayout tableLayout = qonFactory.createTable(entityList, 10);
        choiceBlockTemplate.contentPanel.addChild(tableLayout);

        List<Entity> entityChoiceList = new ArrayList<>();
        for (Integer choice : choices) {
            // Each choice is a white label of size 60 showing the number.
            Entity entity = qonFactory.createLabel(String.valueOf(choice), 60, Color.WHITE);
            entityChoiceList.add(entity);
        }
        choiceBlockTemplate.setChoices(entityChoiceList);
        return choiceBlockTemplate;
    }

    private static class Descriptions {
        String viewType;
        String additionDescription;
        String subtractionDescription;
    }

    public static class BlockConfig {
        int count;
        String viewType;
        String computeType;
        Asset asset;
        List<Integer> choices;
    }

}
