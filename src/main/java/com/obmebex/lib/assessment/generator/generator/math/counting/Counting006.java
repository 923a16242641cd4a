/*
 * Builds a number grid with one hidden cell and asks which number is missing, with number choices.
 * serialize draws the missing value from 21 to 100 and stores it with choices built from it as
 * GridConfig JSON. deserialize turns that value into a pixel offset with toGridPosition, and
 * createTemplate lays the block picture over the grid picture at that offset, then adds the choice
 * labels.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Counting006 extends ChoiceCircleGenerator {

    private final Asset blockAsset = new Asset(getResourcePath(), "block");
    private final Asset gridAsset = new Asset(getResourcePath(), "grid");
    /**
     * Pixel size of one grid cell, used by toGridPosition to turn a cell into an offset from the
     * grid's centre.
     */
    private final float cellWidth = 58.9f;
    private final float cellHeight = 40;
    private final String question = "找一找下面的表格里少了哪个数字？";
    private Vector2 missingPosition;
    private List<Integer> choices;

    /**
     * 计算表格坐标
     */
    public Vector2 toGridPosition(int position) {
        // Example for 47: x = 7 and y = 4, which shift to 2 and -1, giving an offset of (88, -20).
        // For 30, the zero units digit moves it to x = 10 in the row above, giving (265, -100).
        int x = position % 10;
        int y = position / 10;
        //个位为0时属于上一行的第10列
        if (x == 0) {
            y -= 1;
            x = 10;
        }
        x -= 5;
        y -= 5;
        // Centring uses half a cell, and the int cast truncates toward zero, so 1.5 * 58.9 = 88.35
        // becomes 88.
        return new Vector2((int)((x - 0.5) * cellWidth), (int)((y + 0.5) * cellHeight));
    }

    /**
     * 初始化参数
     */
    @Override
    public String serialize(String parameter) {
        GridConfig gridConfig = new GridConfig();
        //从第三行开始抽取
        gridConfig.missing = ListShuffler.randomInt(21, 100, true);
        gridConfig.choices = ChoiceBuilder.createChoices(gridConfig.missing);
        return new Json().toJson(gridConfig, GridConfig.class);
    }

    @Override
    public void deserialize(String config) {
        GridConfig gridConfig = new Json().fromJson(GridConfig.class, config);
        int missingPosition = gridConfig.missing;
        choices = gridConfig.choices;

        setActions();

        // The offset is computed once here, so createTemplate relies on deserialize having run
        // first.
        this.missingPosition = toGridPosition(missingPosition);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate choiceCircleTemplate = new ChoiceCircleTemplate(qonFactory, 4, 1);
        choiceCircleTemplate.setGameInfo(createGameInfo());
        EntityGroup entityGroup = new FrameLayout();

        Entity gridEntity = qonFactory.createEntity(gridAsset.atlas);
        gridEntity.setGravity(17);
        entityGroup.addChild(gridEntity);

        Entity blockEntitiy = qonFactory.createEntity(blockAsset.atlas);
        blockEntitiy.setGravity(17);
        // Both pictures are placed by the same gravity, so these margins move the block from the
        // grid's centre onto the missing cell.
        blockEntitiy.setMarginLeft(missingPosition.x);
        blockEntitiy.setMarginTop(missingPosition.y);
        entityGroup.addChild(blockEntitiy);
        choiceCircleTemplate.contentPanel.addChild(entityGroup);

        List<Entity> entityList = new ArrayList<>();

        for (int i = 0; i < choices.size(); i++) {
            // Each choice becomes a standard choice label showing its number.
            Entity entity = qonFactory.createChoiceLabel(String.valueOf(choices.get(i)));
            entityList.add(entity);
        }
        choiceCircleTemplate.setChoices(entityList);
        return choiceCircleTemplate;
    }

    public static class GridConfig {
        int missing;
        List<Integer> choices;
    }

}
