/*
 * Builds a carry-addition pattern question. serialize picks a rule, a hidden cell, a scene and
 * three CarrySum values, and returns them as JSON for deserialize to load before prepare. Each of
 * the three boards shows one CarrySum as first, second, carry and a sum-derived value, in four
 * columns. The screen positions of those columns come from the scene and are shuffled when the
 * scene allows it. createTemplate draws the boards side by side, replaces the hidden cell with a
 * picture and adds choices built around the hidden value.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import algebra.sum.CarrySum;
import algebra.sum.CarrySumFactory;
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
 * 给列表赋值数字，列表中的数字符合进位加法，并且包含计算的结果和是否进位，问题是进位和的某一个值，
 * 或者由进位和计算结果推断山另一个值（是进位、还是结果）
 */

@Deprecated
public class Pattern017 extends ChoiceCircleGenerator {

    private final int choicesPerRow = 4;
    private final int columnCount = 4;
    private final int groupCount = 3;

    private final Scene[] scenes = SumBoard.Scenes.all;
    private final Asset missingAsset = SumBoard.missing;

    /**
     * The three rule names serve as switch labels and are also the values that the random pick or
     * the "logic" param can supply.
     */
    private final String ruleSum = "sum";
    private final String ruleSumPlusOne = "sum+1";
    private final String ruleSumMinusOne = "sum-1";
    private final String[] rules = new String[]{ruleSum, ruleSumPlusOne, ruleSumMinusOne};

    private Scene scene;
    private List<Vector2> positions;

    private int missingPosition;
    private List<Integer> choices;
    private List<Integer> numbers;
    private final String prompt = "根据下面图片的规律，找出问号应该对应的数字。";

    @Override
    public String serialize(String params) {
        JsonValue jsonValue = Checks.parse(params);
        // 问题是运算结果还是规律算式
        String logic = jsonValue.getString("logic", ListShuffler.randomElement(rules));
        // isResult true hides column 3, the derived sum; false hides one of columns 0 to 2 at
        // random.
        int numIndex = jsonValue.getBoolean("isResult", ListShuffler.randomBoolean()) ? 3 : ListShuffler.randomInt(3);

        int sceneNo = ListShuffler.randomInt(scenes.length);
        // Adds a random board 0..2; for example, column 3 on board 2 gives 3 + 2*4 = 11.
        int missingPosition = numIndex + ListShuffler.randomInt(3) * columnCount;

        // The target is drawn between 6 and 20, and one CarrySum is sampled per board.
        List<CarrySum> sumList = buildSequence(ListShuffler.randomInt(6, 20), groupCount);
        List<Integer> numberList = new ArrayList<>();
        for (CarrySum sum : sumList) {
            // The result of withCarry(true) replaces the loop variable, so the carry and sum below
            // come from that returned value.
            sum = sum.withCarry(true);
            numberList.add(sum.first);
            numberList.add(sum.second);
            numberList.add(sum.carry);
            // Four values per CarrySum keep rows aligned with columnCount, so board r starts at
            // index 4r.
            switch (logic) {
                case ruleSum:
                    numberList.add(sum.sum);
                    break;
                // For example, with sum.sum = 13, rule "sum+1" stores 14 and "sum-1" stores 12.
                case ruleSumPlusOne:
                    numberList.add(sum.sum + 1);
                    break;
                case ruleSumMinusOne:
                    numberList.add(sum.sum - 1);
                    break;
                default:
                    numberList.add(sum.sum - 1);
                    break;
            }
        }

        Scene scene = scenes[sceneNo];
        // Copied into a new ArrayList because a list from Arrays.asList writes through to the
        // scene's array, and the shuffle must not reorder the scene itself.
        List<Vector2> positions = new ArrayList<>(Arrays.asList(scene.positions));
        // Scenes without shufflePositions keep their own position order.
        if (scene.shufflePositions) {
            ListShuffler.shuffle(positions);
        }

        Pattern017Params pattern017Params = new Pattern017Params();
        pattern017Params.missingPosition = missingPosition;
        pattern017Params.numbers = numberList;
        pattern017Params.sceneNo = sceneNo;
        // The choices depend only on the hidden value, whichever column it came from.
        pattern017Params.choices = ChoiceBuilder.createChoices(numberList.get(missingPosition), choicesPerRow);
        pattern017Params.positions = positions;

        Json json = new Json();
        return json.toJson(pattern017Params, Pattern017Params.class);
    }

    @Override
    public void deserialize(String json) {
        Json jsonSerializer = new Json();
        Pattern017Params pattern017Params = jsonSerializer.fromJson(Pattern017Params.class, json);

        int sceneNo = pattern017Params.sceneNo;
        this.missingPosition = pattern017Params.missingPosition;
        this.choices = pattern017Params.choices;
        this.numbers = pattern017Params.numbers;
        this.positions = pattern017Params.positions;

        // sceneNo indexes SumBoard.Scenes.all, so stored JSON depends on that array's order.
        this.scene = scenes[sceneNo];

        prepare(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, choicesPerRow, 1);
        template.setQuestion(getQuestion());

        EntityGroup contentGroup = new HorizontalLayout();
        // Boards are added side by side with no extra margin between them.
        for (int i = 0; i < groupCount; i++) {
            FrameLayout row = buildRow(i);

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

        Entity bgEntity = factory.createSprite(scene.background.texture);
        frameLayout.addChild(bgEntity);

        for (int column = 0; column < columnCount; column++) {
            // For example, board 1, column 2 gives index 6, the carry of the second CarrySum.
            int index = row * columnCount + column;

            Entity numEntity;
            if (index == missingPosition) {
                numEntity = factory.createSprite(missingAsset.texture);
            } else {
                numEntity = factory.createText(String.valueOf(numbers.get(index)), 60, Color.WHITE, "shared/font/arial.ttf");
            }

            // Column c uses the same position on every board, so a shuffled order applies to all
            // three.
            Vector2 position = positions.get(column);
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

    private List<CarrySum> buildSequence(int groupSum, int sourceCount) {
        CarrySumFactory carrySumFactory = new CarrySumFactory();
        return ListUtils.sample(carrySumFactory.sums(groupSum, false), sourceCount);
    }

    /**
     * Field names are the JSON keys shared by serialize and deserialize.
     */
    public static class Pattern017Params {
        List<Integer> choices;
        int missingPosition;
        List<Integer> numbers;
        List<Vector2> positions;
        int sceneNo;
    }
}
