/*
 * Builds a two-choice question comparing pictures from two shape groups: more or fewer sides or
 * corners, or round against polygon. serialize picks a question type, chooses two groups in an
 * order set by that type, takes one random picture from each, and stores the type and the two
 * pictures as JSON. deserialize restores the pictures and sets the question text from the type key
 * alone. createTemplate needs deserialize first and shows the two pictures in shuffled order.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import app.vocabulary.AssetLoader;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * 给定两个形状，按问题类型选出符合条件的形状
 */
public class Shape004 extends PickOneGenerator {

    /**
     * JSON form written by serialize and read by deserialize.
     */
    public static class ShapeChoiceData {
        String questionType;

        List<Asset> choices;
    }

    private final int count = 2;

    private final Asset[] roundAssets = AssetLoader.ShapeSets.Basic.circleAssets;

    private final Asset[] moreSidesAssets = AssetLoader.ShapeSets.Basic.triangleAssets;


    /**
     * Squares and rectangles are merged into one group.
     */
    private final Asset[] lessSidesAssets = ArrayUtils.flatten(
            new Asset[][]{AssetLoader.ShapeSets.Basic.squareAssets, AssetLoader.ShapeSets.Basic.rectangleAssets}
    );

    private final Asset[] moreCornersAssets = AssetLoader.ShapeSets.Basic.pentagonAssets;

    private final Asset[] lessCornersAssets = AssetLoader.ShapeSets.Basic.lessCornersAssets;

    private final Asset[] polygonAssets = AssetLoader.ShapeSets.Basic.polygonAssets;

    /**
     * For "more" questions serialize puts the higher-index group first, and for "less" questions
     * the lower-index group first, so this order decides which picture comes first.
     */
    private final Asset[][] assetGroups = new Asset[][]{
            roundAssets, moreSidesAssets, lessSidesAssets, moreCornersAssets,
            lessCornersAssets, polygonAssets
    };

    /**
     * This is assetGroups without the round group, so round and polygon questions always pair the
     * circle group with a different group.
     */
    private final Asset[][] choiceGroups = new Asset[][]{
            moreSidesAssets, lessSidesAssets, moreCornersAssets,
            lessCornersAssets,  polygonAssets
    };

    private final String moreSidesKey = "more_sides";

    private final String lessSidesKey = "less_sides";

    private final String moreCornersKey = "more_corners";

    private final String emptyKey = "";

    private final String polygonKey = "polygon";

    private final String roundKey = "round";

    // 问题类型(大类)
    private final String[] questionTypes = new String[]{
            moreSidesKey, lessSidesKey, moreCornersKey, "less_corners",
            polygonKey, roundKey
    };

    private List<Asset> choices;

    public Shape004() {

    }

    @Override
    public String serialize(String state) {
        String questionType = Checks.parse(state).getString("questionType",
                ListShuffler.randomElement(questionTypes)
        );

        ShapeChoiceData choiceData = new ShapeChoiceData();
        choiceData.questionType = questionType;

        Asset[] firstShape = null;
        Asset[] secondShape = null;

        // Round questions put a circle picture first; polygon questions put it second.
        if (questionType.equals(roundKey)) {
            // 圆形对比
            firstShape = roundAssets;
            secondShape = ListShuffler.randomElement(choiceGroups);
        } else if (questionType.equals(polygonKey)) {
            // 多边形对比
            firstShape = ListShuffler.randomElement(choiceGroups);
            secondShape = roundAssets;
        } else {
            // 正常对比
            int min = ListShuffler.randomInt(assetGroups.length - 1);
            int max = ListShuffler.randomInt(min + 1, assetGroups.length);
            if (questionType.equals("less_corners") || questionType.equals(lessSidesKey)) {
                // 选择更少的情况
                firstShape = assetGroups[min];
                secondShape = assetGroups[max];
            } else {
                // 选择更多
                firstShape = assetGroups[max];
                secondShape = assetGroups[min];
            }
        }

        // The first picture sits at index 0 and the second at index 1; createTemplate keeps that
        // order for the area ids.
        choiceData.choices = new ArrayList<>();
        choiceData.choices.add(ListShuffler.randomElement(firstShape));
        choiceData.choices.add(ListShuffler.randomElement(secondShape));
        ChoiceChecker.check(choiceData.choices);
        return new Json().toJson(choiceData, ShapeChoiceData.class);
    }

    @Override
    public void deserialize(String state) {
        ShapeChoiceData choiceData = new Json().fromJson(ShapeChoiceData.class, state);
        String questionType = choiceData.questionType;
        choices = choiceData.choices;

        // The question text is looked up by the type key with no arguments.
        setQuestionKey(questionType, new Action[0]);
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate template = new PickOneTemplate(factory);
        template.setQuestionText(getQuestionText());

        // 按顺序
        List<FrameLayout> choiceAreas = new ArrayList<FrameLayout>();
        for (Asset asset : choices) {
            FrameLayout area = new FrameLayout();
            area.setGravity(17);

            Entity entity = factory.createEntity(asset.texture);
            entity.setGravity(17);
            area.addChild(entity);
            area.setMarginLeft(100);
            area.setMarginRight(100);

            choiceAreas.add(area);
        }

        // A shuffled index list reorders a copy for display, while choiceAreas keeps the
        // serialized order for assignAreaIds.
        List<Integer> indexes = ListUtils.range(0, choices.size());
        ListShuffler.shuffle(indexes);
        List<FrameLayout> choiceAreasRandom = ListUtils.reorder(choiceAreas, indexes);

        TableLayout choiceAreaTable = factory.createTable(choiceAreasRandom, 2, 50);
        choiceAreaTable.setGravity(17);
        template.contentPanel.addChild(choiceAreaTable);

        template.assignAreaIds(choiceAreas);
        template.setPickingPanel(choiceAreaTable);
        return template;
    }
}
