/*
 * Builds a three-option picture question: the player picks the animal that matches three yes/no
 * traits, which are stored as a three-digit binary answer. serialize draws the answer digits and
 * makes two distractor digit strings by flipping chosen positions. For each string it picks one
 * asset from groupByType's map, then removes that animal so the three options show different
 * animals. The names and the answer go out as JSON. deserialize stores the names and fills the
 * description with one trait word per digit; createTemplate needs those stored names, so it must
 * run after deserialize.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.StringBuilder;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Logic018 extends PickOneGenerator {

    // --- Constants ---
    private final String generatorId = "logic018";
    private final int optionCount = 3;
    private final int rowCount = 3;
    private final String description = "桥坏了，是哪个动物修好的？它戴了帽子，没戴眼镜，喜欢吃草。";
    /**
     * groupByType files each name under the part after its underscore. Only goat names end in 1,
     * so a key ending in 1 always resolves to a goat, and a key ending in 0 resolves to a penguin
     * or a bear.
     */
    private final String[][] assetTable = new String[][] {
        { "goat_001", "goat_011", "goat_101", "goat_111" },
        { "penguin_000", "penguin_010", "penguin_100", "penguin_110" },
        { "bear_000", "bear_100", "bear_010", "bear_110" }
    };

    // --- Per-Instance Data ---
    private Map<String, List<String>> assetsByType;
    private List<String> pendingAssetNames;
    private Asset[] assets;

    @Override
    public PickOneTemplate createTemplate () {
        PickOneTemplate template = new PickOneTemplate(factory);

        template.setDescription(createDescription());
        List<Asset> assetEntities = new ArrayList<>();
        for (String assetName : pendingAssetNames) {
            assetEntities.add(new Asset(getAssetFolder(), assetName));
        }
        List<FrameLayout> optionFrames = new ArrayList<>();
        for (Asset asset : assetEntities) {
            SpriteEntity assetEntity = factory.createSprite(asset.texture);
            assetEntity.setLayoutGravity(17);
            FrameLayout optionFrame = new FrameLayout();
            optionFrame.setLayoutGravity(17);
            optionFrame.addChild(assetEntity);
            optionFrame.setMarginLeft(100.f);
            optionFrame.setMarginRight(100.f);
            optionFrames.add(optionFrame);
        }
        // The table shows the frames in a shuffled order, but setOptions gets the unshuffled list.
        // Its first frame is the answer's asset, because serialize stores the answer's name first.
        List<Integer> optionIndices = ListUtils.range(0, 3);
        ListShuffler.shuffle(optionIndices);

        TableLayout optionsTable = factory.createTable(ListUtils.reorder(optionFrames, optionIndices), 3);
        optionsTable.setLayoutGravity(17);
        template.contentPanel.addChild(optionsTable);
        template.setOptions(optionFrames);
        template.setOptionLayout(optionsTable);
        return template;
    }

    @Override
    public String serialize (String difficulty) {
        Checks.check(difficulty);

        // 初始化按分类的动物表
        assetsByType = groupByType();

        // 随机生成一个三位的二进制数作为答案
        List<Integer> answerDigits = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            answerDigits.add(ListShuffler.randomInt(0, 1, true));
        }
        ExpressionContext answerExpression = new ExpressionContext(answerDigits);

        // 根据答案，生成另外两个干扰选项的表达式
        ExpressionContext contextA, contextB;
        // The flips make sure each distractor's key still has an asset once the answer's animal is
        // removed. If the last digit is 1, the answer is a goat, so both distractors flip position
        // 2 and land on penguin-or-bear keys. If it is 0, A flips position 0 or 1 and keeps a
        // penguin-or-bear key, while B flips position 2 and reaches a goat key. Example: [1,1,0]
        // gives answer key 110, A could be 010 and B 011.
        if (answerExpression.third == 1) {
            Integer[][] fixPositionsA = { { 2 } };
            Integer[][] fixPositionsB = { { 1, 2 }, { 0, 2 } };
            contextA = flipBits(answerDigits, Arrays.asList(ListShuffler.randomElement(fixPositionsA)));
            contextB = flipBits(answerDigits, Arrays.asList(ListShuffler.randomElement(fixPositionsB)));
        } else {
            Integer[][] fixPositionsA = { { 0 }, { 1 } };
            Integer[][] fixPositionsB = { { 0, 2 }, { 1, 2 } };
            contextA = flipBits(answerDigits, Arrays.asList(ListShuffler.randomElement(fixPositionsA)));
            contextB = flipBits(answerDigits, Arrays.asList(ListShuffler.randomElement(fixPositionsB)));
        }

        // 查找对应表达式的资产
        List<String> optionAssetNames = new ArrayList<>();
        for (ExpressionContext expressionContext : new ExpressionContext[] { answerExpression, contextA, contextB }) {
            // Example: key 110 yields penguin_110 or bear_110. If penguin_110 is picked, all
            // penguins are removed, so A's key 010 can only give bear_010. Bears are then removed,
            // and B's key 011 gives goat_011.
            String chosenAssetName = ListShuffler.randomElement(assetsByType.get(answerToKey(expressionContext)));
            optionAssetNames.add(chosenAssetName);
            // 移除同一种动物的所有资产
            String prefix = chosenAssetName.split("_")[0];
            for (List<String> assets : assetsByType.values()) {
                if (assets.size() == 0)
                    continue;
                // The loop runs backwards so that each removal does not shift the indices still to
                // be checked.
                for (int i = assets.size() - 1; i >= 0; i--) {
                    if (assets.get(i).startsWith(prefix)) {
                        assets.remove(i);
                    }
                }
            }
        }

        // 返回json格式的资产列表和答案
        SavedState state = new SavedState();
        state.assetNames = optionAssetNames;
        state.answer = answerExpression;
        return new Json().toJson(state, SavedState.class);
    }

    @Override
    public void deserialize (String codedContent) {
        SavedState state = new Json().fromJson(SavedState.class, codedContent);

        ExpressionContext expression = state.answer;
        pendingAssetNames = state.assetNames;

        // Each digit picks the "not" word on 0 and the positive word otherwise, in the order hat,
        // glasses, eats grass. A 1 in the last place therefore asks for a grass eater, which is
        // always a goat.
        setDescriptionArgs(
                expression.first == 0 ? Vocabulary.word_没戴帽子 : Vocabulary.word_戴了帽子,
                expression.second == 0 ? Vocabulary.word_没戴眼镜 : Vocabulary.word_戴了眼镜,
                expression.third == 0 ? Vocabulary.word_不喜欢吃草 : Vocabulary.word_喜欢吃草
                );

    }

    /**
     * Copies the digits so the answer list stays unchanged for the second call, then sets each
     * listed position p to 1 minus its value; for example, [1,1,0] flipped at [0,2] becomes
     * [0,1,1].
     */
    private ExpressionContext flipBits (List<Integer> digits, List<Integer> positions) {
        List<Integer> copy = new ArrayList<>();
        copy.addAll(digits);
        for (Integer pos : positions) {
            copy.set(pos, 1 - copy.get(pos));
        }
        return new ExpressionContext(copy);
    }

    private Map<String, List<String>> groupByType () {
        Map<String, List<String>> map = new HashMap<>();
        for (int i = 0; i < assetTable.length; i++) {
            for (int j = 0; j < assetTable[i].length; j++) {
                String asset = assetTable[i][j];
                String type = asset.split("_")[1];
                if (map.containsKey(type)) {
                    map.get(type).add(asset);
                } else {
                    List<String> list = new ArrayList<>();
                    list.add(asset);
                    map.put(type, list);
                }
            }
        }
        return map;
    }

    /**
     * Joins the three fields as digits with no separator, so first 1, second 0, third 1 gives
     * "101", the same form as the assetTable name suffixes.
     */
    private String answerToKey (ExpressionContext expressionContext) {
        StringBuilder b = new StringBuilder();
        b.append(expressionContext.first).append(expressionContext.second).append(expressionContext.third);
        return b.toString();
    }

    public static class SavedState {

        // 答案的三个数位
        ExpressionContext answer;
        // 选项的资产名
        List<String> assetNames;
    }

}
