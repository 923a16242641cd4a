/*
 * Builds a pick-one question asking which animal blew more, or fewer, bubbles. serialize picks a
 * direction, two bubble counts that are 1 or 2 apart, and animal and colour indices. It stores
 * them as two ExpressionContext triples (animal index, colour index, count), with the entry that
 * fits the direction first. deserialize restores the triples and calls setup with the direction.
 * createTemplate builds one row per triple, made of the animal sprite followed by its bubbles in a
 * sized slot. It stacks the rows in a random display order but hands the template the rows in
 * their stored order.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 哪个多。
 * 输入变量：
 * #compareType:比较方式方向『more』，『fewer』
 */
public class Counting010 extends PickOneGenerator {

    /**
     * Json holder; bubbles always holds bubbleCount (two) triples after serialize.
     */
    public static class Counting010Settings {
        String compareType;
        List<ExpressionContext> bubbles;
    }

    // 动物
    private final Asset[] animalAssets = { new Asset(getAssetDirectory(), "octopus"), new Asset(getAssetDirectory(), ""), new Asset(getAssetDirectory(), "mouse") };

    /**
     * Indexed by ExpressionContext.second; animalAssets is indexed by first.
     */
    private final Asset[] colorAssets = { new Asset(getAssetDirectory(), "red"), new Asset(getAssetDirectory(), "green"), new Asset(getAssetDirectory(), "orange"),
            new Asset(getAssetDirectory(), "blue") };

    // 两个泡泡
    private final int bubbleCount = 2;

    /**
     * These two strings are the only values the random default can pick; a caller-supplied other
     * value is stored, and deserialize then calls no setup.
     */
    private String compareMore = "more";

    private String compareFewer = "fewer";

    private String[] compareTypes = { compareFewer, compareMore };

    // 提问
    private final String questionMore = "下面哪个小动物吹的泡泡比较多？";
    private final String questionFewer = "下面哪个小动物吹的泡泡比较少？";

    /**
     * Filled by deserialize and read by createTemplate.
     */
    private List<ExpressionContext> bubbles;

    /**
     * 创建泡泡坑位。
     */
    private PlaceholderEntity createSlot(int slotId) {
        PlaceholderEntity entity = new PlaceholderEntity();
        entity.setGravity(17);

        // Width grows by 70 per bubble from a base of 180, e.g. 5 bubbles gives 530;
        // createTemplate passes the larger count so both slots have the same width.
        entity.setWidth(slotId * 70 + 180);
        entity.setHeight(160);

        return entity;
    }

    /**
     * 组装题目，并将其持久化为字符串。
     */
    @Override
    public String serialize(String qon) {
        // 输入变量
        JsonValue var = Checks.parse(qon);
        // When "compareType" is absent the direction is chosen at random.
        String compareType = var.getString("compareType", ListShuffler.randomElement(compareTypes));

        Counting010Settings settings = new Counting010Settings();

        // 建立表达式列表
        settings.bubbles = new ArrayList<ExpressionContext>();
        // 泡泡(表达式)_1数量
        int expression2NumberRange = ListShuffler.randomInt(3, 7, true);

        // 后面的泡泡根据前面的来
        Integer expression1NumberOffset = ListShuffler.randomElement(new Integer[] { 1, 2, -1, -2 });
        // The offset is never zero, so the two counts always differ, by 1 or 2.
        int expression1NumberRange = expression2NumberRange + expression1NumberOffset;
        List<Integer> expression2NumberSet = new ArrayList<Integer>(Arrays.asList(expression2NumberRange, expression1NumberRange));
        // Sorting ascending and reversing for "more" puts the larger count first for "more" and
        // the smaller first for "fewer"; e.g. base 5 with offset -2 gives [3, 5], which becomes
        // [5, 3] for "more".
        Collections.sort(expression2NumberSet);
        if (compareType.equals(compareMore)) {
            Collections.reverse(expression2NumberSet);
        }
        // Indices are drawn over each array's full index range and paired by position i with the
        // i-th count.
        List<Integer> animalIndexSet = ListUtils.sample(ListUtils.range(0, animalAssets.length), bubbleCount);
        List<Integer> colorIndexSet = ListUtils.sample(ListUtils.range(0, colorAssets.length), bubbleCount);
        for (int i = 0; i < bubbleCount; i++) {
            // Field roles as read in createTemplate: first is the animal index, second the colour
            // index, third the bubble count.
            ExpressionContext expression = new ExpressionContext(animalIndexSet.get(i), colorIndexSet.get(i), expression2NumberSet.get(i));
            settings.bubbles.add(expression);
        }

        settings.compareType = compareType;

        Json json = new Json();
        return json.toJson(settings, Counting010Settings.class);
    }

    @Override
    public void deserialize(String qon) {
        Json json = new Json();
        Counting010Settings settings = json.fromJson(Counting010Settings.class, qon);

        String compareType = settings.compareType;
        this.bubbles = settings.bubbles;

        // Both known directions pass the same string on to setup; any other value skips setup.
        if (compareType.equals(compareMore)) {
            setup(compareType);
        } else if (compareType.equals(compareFewer)) {
            setup(compareType);
        }
    }

    /**
     * 初始化布局。
     *
     */
    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate qui = new PickOneTemplate(context);

        qui.setQuestion(getQuestionPrompt());

        // 生成坑位和泡泡
        List<FrameLayout> choiceEntitySet = new ArrayList<FrameLayout>();
        // Reads indices 0 and 1 directly, so bubbles must hold two entries.
        int maxBubbleCount = Math.max(bubbles.get(0).third, bubbles.get(1).third);
        for (ExpressionContext expression : bubbles) {
            FrameLayout group = new FrameLayout();
            group.setGravity(17);

            // 1) 独立的坑
            PlaceholderEntity slotEntity = createSlot(maxBubbleCount);
            group.addChild(slotEntity);

            // 2) 水平排列
            HorizontalLayout bubbleEntityGroup = new HorizontalLayout();

            // 3) 表达式
            {
                Entity animalEntity = context.createSprite(animalAssets[expression.first].atlas);
                bubbleEntityGroup.addChild(animalEntity);

                // third bubbles in the chosen colour follow the animal, each with a margin of 5.
                for (int i = 0; i < expression.third; i++) {
                    Entity bubble = context.createSprite(colorAssets[expression.second].atlas);
                    bubble.setMargin(5);
                    bubbleEntityGroup.addChild(bubble);
                }
            }

            bubbleEntityGroup.setGravity(19);
            group.addChild(bubbleEntityGroup);
            choiceEntitySet.add(group);
        }

        // 均等放置在中间
        VerticalLayout panel = new VerticalLayout();
        panel.setGravity(17);
        qui.contentPanel.addChild(panel);

        // A random permutation of {0, 1}; only the vertical display order changes.
        List<Integer> offsetSets = ListUtils.range(0, 2);
        ListShuffler.shuffle(offsetSets);
        List<FrameLayout> shuffledEntitySets = ListUtils.reorder(choiceEntitySet, offsetSets);
        for (FrameLayout group : shuffledEntitySets) {
            panel.addChild(group);
        }

        qui.setChoiceContainer(panel);
        // choiceEntitySet keeps its stored order, so index 0 is still the entry that fits the
        // direction, whatever the display order.
        qui.setChoices(choiceEntitySet);
        return qui;
    }
}
