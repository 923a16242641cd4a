/*
 * Builds a multiple-choice age-difference puzzle about two family members. The constructor fills
 * agePairs with each person asset and its age range. serialize samples two people, draws an age
 * for each, orders them so the older comes first, and stores the ages, the choices and a random
 * number of years as JSON. deserialize rebuilds the pair and fills one of two sentence templates.
 * createTemplate shows both pictures, older first, above the stored choices. deserialize must run
 * before createTemplate because assetPair and choices are only set there.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import core.shared.assessment.generator.support.model.data.pair.Pair;
import algebra.GridPosition;
import app.vocabulary.Vocabulary;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 年龄问题
 */
public class Logic004 extends ChoiceBlockGenerator {

    /**
     * assetPair.first is always the older person and agePair.a is that person's age. realize
     * relies on this pairing.
     */
    public static class ChoiceQuestionState {
        int descriptionNo;
        Pair<Asset, Asset> assetPair;
        GridPosition agePair;
        List<Integer> choices;
        int years;
    }

    /**
     * Older person first, as restored by deserialize; createTemplate reads it for the pictures.
     */
    private Pair<Asset, Asset> assetPair;
    private List<Integer> choices;

    // ---------- 变量 ----------
    // 资源
    private int personCount = 2;                // 大人小孩总数目
    /**
     * Each template has eight placeholders, matching the eight values each branch of deserialize
     * passes after its key: names, the first person's age, the age gap and the years.
     */
    private String [] descriptions = {
            "今年%s%s岁，%s比%s小%s岁，%s年以后，%s比%s小几岁？",
            "今年%s%s岁，%s比%s大%s岁，%s年之前，%s比%s大几岁？",
    };

    // 各个性别年龄
    private Map<Asset, GridPosition> agePairs = new HashMap<>();

    /**
     * Creates one asset per family role with its vocabulary word and image name, and registers its
     * age range. These ten assets exist only as keys of agePairs, so serialize can draw only these
     * people.
     */
    public Logic004() {
        final Asset spousePatternAuntAsset = new Asset(getAssetPath(), Vocabulary.word_阿姨, "aunt");
        final Asset spousePatternBrotherAsset = new Asset(getAssetPath(), Vocabulary.word_弟弟, "brother_1");
        final Asset spousePatternBrothers2Asset = new Asset(getAssetPath(), Vocabulary.word_哥哥, "brother_2");
        final Asset spousePatternDadAsset = new Asset(getAssetPath(), Vocabulary.word_爸爸, "dad");
        final Asset spousePatternGrandMaAsset = new Asset(getAssetPath(), Vocabulary.word_奶奶, "grandma");
        final Asset spousePatternGrandpaAsset = new Asset(getAssetPath(), Vocabulary.word_爷爷, "grandpa");
        final Asset spousePatternMomAsset = new Asset(getAssetPath(), Vocabulary.word_妈妈, "mom");
        final Asset spousePatternSisterAsset = new Asset(getAssetPath(), Vocabulary.word_妹妹, "sister_1");
        final Asset spousePatternSisters2Asset = new Asset(getAssetPath(), Vocabulary.word_姐姐, "sister_2");
        final Asset spousePatternUncleAsset = new Asset(getAssetPath(), Vocabulary.word_叔叔, "uncle");

        // The a and b of each GridPosition are used by serialize as the lower and upper bound for
        // that person's random age.
        agePairs.put(spousePatternAuntAsset, new GridPosition(30, 35));
        agePairs.put(spousePatternUncleAsset, new GridPosition(30, 35));
        agePairs.put(spousePatternDadAsset, new GridPosition(30, 40));
        agePairs.put(spousePatternMomAsset, new GridPosition(30, 40));
        agePairs.put(spousePatternBrotherAsset, new GridPosition(5, 10));
        agePairs.put(spousePatternSisterAsset, new GridPosition(5, 10));
        agePairs.put(spousePatternBrothers2Asset, new GridPosition(10, 15));
        agePairs.put(spousePatternSisters2Asset, new GridPosition(10, 15));
        agePairs.put(spousePatternGrandMaAsset, new GridPosition(60, 70));
        agePairs.put(spousePatternGrandpaAsset, new GridPosition(60, 70));
    }

    // ---------- 实现 ----------
    @Override
    public String serialize(String configText) {
        Checks.check(configText);

        // 0. 选取人物
        // 1. 生成左右顺序
        // 2. 生成数字
        // 3. 排除一样的
        int leftNumber = 0;
        int rightNumber = 0;

        Asset leftAsset = null;
        Asset rightAsset = null;

        // Redraws people and ages until the two ages differ, since equal ages leave no older
        // person and a zero gap. Shared ranges, such as 30 to 35 for both aunt and uncle, make
        // ties possible.
        while (leftNumber == rightNumber) {
            List<Asset> twoPerson = ListUtils.sample(
                    Arrays.asList(agePairs.keySet().toArray(new Asset[0])), personCount);
            leftAsset = twoPerson.get(0);
            rightAsset = twoPerson.get(1);

            // 数字
            leftNumber = ListShuffler.randomInt(
                            agePairs.get(leftAsset).a,
                            agePairs.get(leftAsset).b);
            rightNumber = ListShuffler.randomInt(
                                agePairs.get(rightAsset).a,
                                agePairs.get(rightAsset).b);

            // 如果左边大于了右边，交换
            if (leftNumber > rightNumber) {
                // 人物交换
                Asset t1 = leftAsset;
                // Only the assets are swapped, not the numbers, so afterwards leftAsset always
                // belongs to the smaller age and rightAsset to the larger. For example, aunt 33 on
                // the left and brother 7 on the right become leftAsset brother and rightAsset
                // aunt, while leftNumber stays 33.
                leftAsset = rightAsset;
                rightAsset = t1;
            }
        }

        // 2. 保存状态
        ChoiceQuestionState state = new ChoiceQuestionState();
        // rightAsset, the older person, goes first. Because the numbers were not swapped, max and
        // min line the ages up with that order, giving agePair (33, 7) in the example.
        state.assetPair = new Pair<>(rightAsset, leftAsset);
        state.agePair = new GridPosition(Math.max(leftNumber, rightNumber), Math.min(leftNumber, rightNumber));

        // The gap is the same any number of years earlier or later, so one answer serves both
        // templates: 33 - 7 = 26 in the example.
        int answer = Math.abs(leftNumber - rightNumber);
        state.choices = ChoiceBuilder.createChoices(answer);
        // Chosen with the template count as bound; the years value drawn next only appears in the
        // text and does not change the answer.
        state.descriptionNo = ListShuffler.randomInt(descriptions.length);
        // 多少年以后
        state.years = ListShuffler.randomInt(1, 5, true);

        return new Json().toJson(state, ChoiceQuestionState.class);
    }

    @Override
    public void deserialize(String stateText) {
        // 0. 获取状态
        ChoiceQuestionState state = new Json().fromJson(ChoiceQuestionState.class, stateText);

        this.assetPair = state.assetPair;
        GridPosition agePair = state.agePair;
        int description = state.descriptionNo;
        this.choices = state.choices;
        int year = state.years;

        // 描述最终题目
        if (description == 0) {
            // Template 0 states that the younger person (second) is smaller by the gap and asks
            // about the years ahead. Any other descriptionNo takes the second template, which
            // states that the older person (first) is bigger by the gap and asks about the years
            // before.
            setDescription("a", assetPair.first, Vocabulary.forIndex(agePair.a), assetPair.second, assetPair.first,
                    Vocabulary.forIndex(Math.abs(agePair.a - agePair.b)),
                    Vocabulary.forIndex(year), assetPair.second, assetPair.first);
        } else {
            setDescription("b", assetPair.first, Vocabulary.forIndex(agePair.a), assetPair.first, assetPair.second,
                    Vocabulary.forIndex(Math.abs(agePair.a - agePair.b)),
                    Vocabulary.forIndex(year), assetPair.first, assetPair.second);
        }
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        ChoiceBlockTemplate template = new ChoiceBlockTemplate(factory, 4, 1);
        template.setDescription(getDescription());

        HorizontalLayout panel = new HorizontalLayout();
        template.contentPanel.addEntity(panel);

        // The older person's picture comes first, with a 200-unit gap before the younger one.
        Entity pic = factory.createImage(assetPair.first.texture);
        pic.setGravity(17);
        pic.setMarginRight(200);
        panel.addChild(pic);

        pic = factory.createImage(assetPair.second.texture);
        pic.setGravity(17);
        panel.addChild(pic);

        // 选项
        List<Entity> choiceEntities = new ArrayList<Entity>();
        // choices is set only by deserialize, so this loop depends on that call having run.
        for (Integer curChoice : choices) {
            choiceEntities.add(factory.createText(String.valueOf(curChoice), 60, Color.WHITE));
        }
        template.setChoices(choiceEntities);

        return template;
    }
}
