/*
 * Builds a counting choice question from a rectangle of brick sprites, with rows and columns drawn
 * at random and the choices built around their product. serialize stores the rows, columns and
 * choices as JSON under short keys. deserialize restores them and sets no actions. createTemplate
 * lays out rows * columns bricks and the text choices, so it must run after deserialize.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Counting021 extends ChoiceBlockGenerator {

    private final String prompt = "找一找哪个数字代表了缺少的卡片。";
    private final Asset brickAsset = loadAsset("brick");


    private int rows;
    private int columns;
    private List<Integer> choices;

    @Override
    public String serialize(String difficultyInfo) {
        Checks.parse(difficultyInfo);
        // rows is drawn from 1 to 4 with the inclusive flag, and columns comes from randomInt(1,
        // 10) without it. For example, 3 rows and 4 columns give 12 bricks and choices built
        // around 12.
        int rows = ListShuffler.randomInt(1, 4, true);
        int cols = ListShuffler.randomInt(1, 10);

        Counting021State stateData = new Counting021State();
        // The JSON keys are r and c, not the field names rows and columns, and renaming these
        // state fields breaks saved strings.
        stateData.r = rows;
        stateData.c = cols;
        stateData.choices = ChoiceBuilder.createChoices(rows * cols);
        return new Json().toJson(stateData, Counting021State.class);
    }

    @Override
    public void deserialize(String stateData) {
        Json json = new Json();
        Counting021State stateObject = json.fromJson(Counting021State.class, stateData);
        rows = stateObject.r;
        columns = stateObject.c;
        choices = stateObject.choices;
        setActions(new Action[0]);
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        ChoiceBlockTemplate template = new ChoiceBlockTemplate(qonFactory, 4, 1);
        template.setGameInfo(getGameInfo());

        List<Entity> assetList = new ArrayList<>();
        for (int i = 0; i < rows * columns; ++i) {
            Entity brick = qonFactory.createSpriteFromTexture(brickAsset.atlas);
            brick.setGravity(17);
            assetList.add(brick);
        }
        // The brick count is exactly rows * columns, and columns is passed to createTableLayout as
        // its second argument.
        Entity table = qonFactory.createTableLayout(assetList, columns);
        table.setGravity(17);
        template.contentPanel.addChild(table);

        List<Entity> choiceEntities = new ArrayList<Entity>();
        // Each choice is shown as white text of size 60 rather than as a card image.
        for (Integer choice : choices) {
            Entity s = qonFactory.createTextWithColor(String.valueOf(choice),
                    60, Color.WHITE);
            choiceEntities.add(s);
        }
        template.setChoices(choiceEntities);

        return template;
    }

    public static class Counting021State {
        int r;
        int c;
        List<Integer> choices;
    }
}
