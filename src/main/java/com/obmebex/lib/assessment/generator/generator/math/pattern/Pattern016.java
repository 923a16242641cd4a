/*
 * Builds a number-pattern question. serialize draws a random scene, six Sum values and a hidden
 * cell, and returns them as JSON; deserialize reads that JSON back into fields and then calls
 * prepare. createTemplate lays out three boards of four numbers each, plus the answer choices,
 * from the state that deserialize set. The twelve numbers are the first and second parts of the
 * six sampled Sums in order, so each board holds two Sums. The column positions are shared by all
 * three boards.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import algebra.sum.Sum;
import algebra.sum.SumFactory;
import app.vocabulary.AssetLoader.Numbers.SumBoard;
import app.vocabulary.AssetLoader.Numbers.SumBoard.Scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 根据图片的规律，找出问号应该对应的数字。
 */
public class Pattern016 extends ChoiceCircleGenerator {

    /**
     * Used both as the number of answer options generated in serialize and as the per-row count
     * passed to the template.
     */
    private final int choicesPerRow = 4;
    private final int columnCount = 4;
    private final int groupCount = 3;

    private final Scene[] scenes = SumBoard.Scenes.all;
    private final Asset missingAsset = SumBoard.missing;

    private Scene scene;
    private List<Vector2> positions;

    /**
     * Index into numbers (0 to 11) of the cell drawn as the missing picture; its value is the
     * correct choice.
     */
    private int missingPosition;
    private List<Integer> choices;
    private List<Integer> numbers;
    private final String prompt = "根据下面图片的规律，找出问号应该对应的数字。";

    @Override
    public String serialize(String params) {
        JsonValue jsonValue = Checks.parse(params);
        // Defaults to true and is passed to buildPositionOrder, which uses it to decide whether
        // the first two columns sit on neighbouring scene positions.
        boolean opposite = jsonValue.getBoolean("opposite", true);

        int sceneNo = ListShuffler.randomInt(scenes.length);
        // Any of the 12 cells (groupCount times columnCount) can be the hidden one.
        int missingPosition = ListShuffler.randomInt(groupCount * columnCount);
        int groupSum = ListShuffler.randomInt(7, 19, true);

        // Six Sums are requested, two per board; flattening them below gives twelve numbers, one
        // per cell.
        List<Sum> sumList = buildSequence(groupSum, groupCount * 2);

        List<Integer> numberList = new ArrayList<>();
        for (Sum sum : sumList) {
            numberList.add(sum.first);
            numberList.add(sum.second);
        }

        // The permutation of 0..3 reorders the scene's four positions. Column c of every board is
        // later drawn at positions.get(c), so the first Sum of each board lands on the first two
        // reordered positions.
        List<Integer> possiblePosition = buildPositionOrder(opposite);
        List<Vector2> positions = ListUtils.reorder(Arrays.asList(scenes[sceneNo].positions), possiblePosition);

        Pattern016Params pattern016Params = new Pattern016Params();
        pattern016Params.missingPosition = missingPosition;
        pattern016Params.numbers = numberList;
        pattern016Params.sceneNo = sceneNo;
        // Choices are built around the hidden value; for example, hidden cell 5 is the second
        // number of the third Sum.
        pattern016Params.choices = ChoiceBuilder.createChoices(numberList.get(missingPosition), choicesPerRow);
        pattern016Params.positions = positions;

        // The reordered positions are stored with the params so deserialize replays this exact
        // layout; only the index is stored for the scene.
        Json json = new Json();
        return json.toJson(pattern016Params, Pattern016Params.class);
    }

    @Override
    public void deserialize(String json) {
        Json jsonSerializer = new Json();
        Pattern016Params pattern016Params = jsonSerializer.fromJson(Pattern016Params.class, json);

        int sceneNo = pattern016Params.sceneNo;
        this.missingPosition = pattern016Params.missingPosition;
        this.choices = pattern016Params.choices;
        this.numbers = pattern016Params.numbers;
        this.positions = pattern016Params.positions;

        // The scene is looked up by index, so stored JSON relies on the order of
        // SumBoard.Scenes.all.
        this.scene = scenes[sceneNo];

        // All fields are assigned before prepare so that anything it triggers sees complete state.
        prepare(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, choicesPerRow, 1);
        template.setQuestion(getQuestion());

        EntityGroup contentGroup = new HorizontalLayout();
        for (int i = 0; i < groupCount; i++) {
            FrameLayout row = buildRow(i);

            // Each board except the last gets a 50 right margin, so there is no trailing gap after
            // the third board.
            if (i != groupCount - 1) {
                row.setMarginRight(50);
            }

            contentGroup.addChild(row);
        }

        template.contentPanel.addChild(contentGroup);

        List<Entity> choices = new ArrayList<>();
        for (int choice : this.choices) {
            choices.add(factory.createChoice(choice));
        }
        template.setChoices(choices);

        return template;
    }

    private FrameLayout buildRow(int row) {
        FrameLayout frameLayout = new FrameLayout();

        // The background is the first child, added before the four number entities.
        Entity bgEntity = factory.createSprite(scene.background.texture);
        frameLayout.addChild(bgEntity);

        for (int column = 0; column < columnCount; column++) {
            // Flattened cell index; for example, board 2, column 1 gives 2*4+1 = 9.
            int index = row * columnCount + column;

            Entity numEntity;
            if (index == missingPosition) {
                numEntity = factory.createSprite(missingAsset.texture);
            } else {
                numEntity = factory.createText(String.valueOf(numbers.get(index)), 60, Color.BLACK, "shared/font/arial.ttf");
            }

            Vector2 position = positions.get(column);
            // Margins are the scene position relative to the scene origin, so column c sits at the
            // same spot on every board.
            numEntity.setMarginLeft(position.x - scene.origin.x);
            numEntity.setMarginTop(position.y - scene.origin.y);
            frameLayout.addChild(numEntity);
        }

        // 17: 居中
        for (Entity child : frameLayout.getChildren()) {
            child.setGravity(17);
        }

        return frameLayout;
    }

    private List<Sum> buildSequence(int groupSum, int sourceCount) {
        SumFactory sumFactory = new SumFactory();
        // Draws sourceCount entries from the Sums the factory produces for groupSum.
        return ListUtils.sample(sumFactory.sums(groupSum, true), sourceCount);
    }

    /**
     * Returns an order of 0..3 built from the pairs {0,1} and {2,3}, with each pair and the order
     * of the pairs flipped at random, e.g. [3,2,0,1].
     */
    private List<Integer> buildPositionOrder(boolean opposite) {
        List<Integer> possiblePosition = new ArrayList<>();
        int[] firstPair;
        if (ListShuffler.randomBoolean()) {
            firstPair = new int[]{0, 1};
        } else {
            firstPair = new int[]{1, 0};
        }
        int[] secondPair;
        if (ListShuffler.randomBoolean()) {
            secondPair = new int[]{2, 3};
        } else {
            secondPair = new int[]{3, 2};
        }
        if (ListShuffler.randomBoolean()) {
            possiblePosition.addAll(ListUtils.toList(firstPair));
            possiblePosition.addAll(ListUtils.toList(secondPair));
        } else {
            possiblePosition.addAll(ListUtils.toList(secondPair));
            possiblePosition.addAll(ListUtils.toList(firstPair));
        }

        // With opposite set, the first two entries come from one pair and so differ by 1.
        if (opposite) {
            return possiblePosition;
        }

        // 打乱顺序，直到前两个位置的序号不相邻
        while (Math.abs(possiblePosition.get(0) - possiblePosition.get(1)) == 1) {
            ListUtils.shuffle(possiblePosition);
        }

        return possiblePosition;
    }

    /**
     * Field names are the JSON keys written by serialize and read by deserialize, so renaming one
     * breaks stored questions.
     */
    public static class Pattern016Params {
        List<Integer> choices;
        int missingPosition;
        List<Integer> numbers;
        List<Vector2> positions;
        int sceneNo;
    }
}
