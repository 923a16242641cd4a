/*
 * Builds a two-row "which way of counting is right" question in which each row is a sequence of
 * number cards, and row 0 is always the unbroken count 1..n. serialize reads min, max and
 * sequenceType from the parameter JSON, picks n and a block picture, builds the string matrix with
 * one of two builders and writes both into a ChoiceConfig JSON string. deserialize reads that JSON
 * back into asset and groups, and createTemplate places groups into the template, so
 * createTemplate depends on deserialize having run first. The "extra" builder leaves blanks in row
 * 1, and the "lost" builder drops numbers from it.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import app.vocabulary.AssetLoader;
import app.framework.base.log.Log;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.graphics.Color;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Counting004 extends ChoiceCircleGenerator {

    private static final String LOG_TAG = "Counting004";
    /**
     * Drawn behind every number label in buildGroups, on top of the block picture.
     */
    private final Asset panelAsset = new Asset(getResourcePath(), "panel");
    /**
     * Sets how many rows each matrix builder produces and how many choices the template is created
     * with, so the rows and the template's choices stay the same count.
     */
    private final int choiceCount = 2;
    private final String extraType = "extra";
    private final String lostType = "lost";
    /**
     * serialize picks one of these at random, and buildGroups repeats its texture under every
     * number card.
     */
    private final Asset[] assets = AssetLoader.Shared.numberBlocks;
    private final String question = "下面哪种数数方式是正确的？";
    /**
     * Set only in deserialize and read in createTemplate, and left unassigned when the config
     * carries no choices.
     */
    private List<EntityGroup> groups;
    private Asset asset;

    @Override
    public String serialize(String parameter) {
        JsonValue jsonValue = Checks.parse(parameter);
        int min = jsonValue.getInt("min", 6);
        int max = jsonValue.getInt("max", 10);
        // A sequenceType other than the two known values leaves choices null, and deserialize then
        // skips buildGroups.
        String sequenceType = jsonValue.getString("sequenceType", extraType);
        ChoiceConfig choiceConfig = new ChoiceConfig();
        switch (sequenceType) {
            case extraType:
                // The drawn value is the length of the correct sequence, so with the defaults row
                // 0 is 1..6 up to 1..10.
                int extraCount = ListShuffler.randomInt(min, max, true);
                choiceConfig.choices = buildBlankChoices(extraCount);
                break;
            case lostType:
                int lostCount = ListShuffler.randomInt(min, max, true);
                choiceConfig.choices = buildChoiceMatrix(lostCount);
                break;
            default:
                choiceConfig.choices = null;
                break;
        }
        choiceConfig.asset = ListShuffler.randomElement(assets);
        return new Json().toJson(choiceConfig, ChoiceConfig.class);
    }

    @Override
    public void deserialize(String config) {
        ChoiceConfig choiceConfig = new Json().fromJson(ChoiceConfig.class, config);

        this.asset = choiceConfig.asset;
        String[][] contents = choiceConfig.choices;

        // Runs before the null check, so actions are set even when no choice groups get built.
        setActions();
        if (contents != null) {
            groups = buildGroups(Arrays.asList(contents));
        }
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate choiceCircleTemplate = new ChoiceCircleTemplate(qonFactory, 2, choiceCount);
        choiceCircleTemplate.setGameInfo(createGameInfo());
        choiceCircleTemplate.setChoices(groups);
        // Choice 0 keeps its default margin and each later row gets an 80 top margin to space the
        // rows apart.
        for (int i = 0; i < choiceCircleTemplate.choiceEntities.length; i++) {
            if (i != 0) {
                choiceCircleTemplate.choiceEntities[i].setMarginTop(80);
            }
        }

        return choiceCircleTemplate;
    }

    /**
     * 生成选项矩阵
     *
     * @param correctChoice 正确选项
     * @return 选项矩阵
     */
    private String[][] buildChoiceMatrix(int correctChoice) {
        // The pool is at least one longer than the answer so that numbers can be dropped. For
        // correctChoice 6 the bounds are 7 and 10, and for 12 both bounds are 13.
        int maxChoiceCount = ListShuffler.randomInt(correctChoice + 1, Math.max(10, correctChoice + 1), true);
        // Each removal pulls a later number into the first correctChoice slots, so a removal is
        // what makes row 1 skip numbers.
        int removeCount = maxChoiceCount - correctChoice;
        int[][] matrix = new int[choiceCount][maxChoiceCount];
        //给二维数组每行填充从1开始的连续数字
        for (int i = 0; i < choiceCount; i++) {
            for (int j = 0; j < maxChoiceCount; j++) {
                matrix[i][j] = j + 1;
            }
        }
        //第一个选项为正确答案，去重用的字符串set
        Set<String> involvedNum = new HashSet<>();
        // Row 0's prefix, for example "123456", is the key that row 1's prefix must differ from.
        involvedNum.add(joinFirstDigits(matrix[0], correctChoice));
        //对余下的选项进行处理，让去重后的数量等于选项数量
        for (int i = 0; involvedNum.size() < choiceCount; ) {
            //出现重复时，从第一行重新复制后再处理
            if (i + 1 != involvedNum.size()) {
                // After a duplicate, i is 1 while the set size is still 1. Row 1 is reset from row
                // 0 and i drops back to 0, so the removals below apply to row i + 1 = 1 again.
                matrix[i] = matrix[0].clone();
                i--;
            }
            //删除选项
            for (int j = 0; j < removeCount; j++) {
                // The bound shrinks with each removal because every left shift leaves one more
                // stale copy at the tail.
                int removeIndex = ListShuffler.randomInt(maxChoiceCount - j);
                //确认的删除的位置在数组的长度内
                if (removeIndex < matrix[i + 1].length && removeIndex > 0) {
                    // Removes the value at removeIndex by shifting the rest left one slot. The
                    // last slot keeps its old value.
                    System.arraycopy(matrix[i + 1], removeIndex + 1, matrix[i + 1], removeIndex, matrix[i + 1].length - 1 - removeIndex);
                } else {
                    Log.warn(LOG_TAG, "remove index is out of array bound");
                }
            }
            i++;
            // Example with correctChoice 6 and maxChoiceCount 8: removing index 2 gives
            // 1,2,4,5,6,7,8,8, and then removing index 4 gives 1,2,4,5,7,8,8,8. The prefix
            // "124578" is new, so the loop stops.
            involvedNum.add(joinFirstDigits(matrix[i], correctChoice));
        }
        //用-1代表空缺
        String[][] result = new String[choiceCount][correctChoice];
        for (int i = 0; i < choiceCount; i++) {
            for (int j = 0; j < correctChoice; j++) {
                if (matrix[i][j] == -1) {
                    result[i][j] = " ";
                } else {
                    result[i][j] = String.valueOf(matrix[i][j]);
                }
            }
        }
        return result;
    }

    /**
     * 生成选项矩阵
     *
     * @param correctChoice 正确选项
     * @return 选项矩阵
     */
    private String[][] buildBlankChoices(int correctChoice) {
        int[][] matrix = new int[choiceCount][correctChoice];
        //给二维数组每行填充从1开始的连续数字
        for (int i = 0; i < choiceCount; i++) {
            for (int j = 0; j < correctChoice; j++) {
                matrix[i][j] = j + 1;
            }
        }
        //第一个选项为正确答案，去重用的字符串set
        Set<String> involvedNum = new HashSet<>();
        // The set starts empty and the first add makes its size 1, which is choiceCount - 1, so
        // the body runs once and fills only row 1.
        for (int i = 0; involvedNum.size() < choiceCount - 1; ) {
            // There is always at least one gap. For example, correctChoice 9 draws from
            // randomInt(3) + 1.
            int removeCount = ListShuffler.randomInt(correctChoice / 3) + 1;
            //出现重复时，从第一行重新复制后再处理
            if (i != involvedNum.size()) {
                matrix[i] = matrix[0].clone();
                i--;
            }
            //插入空缺，用-1标记
            for (int j = 0; j < removeCount; j++) {
                int removeIndex = ListShuffler.randomInt(correctChoice);
                // Inserts a gap by shifting the row right from removeIndex, so the last value
                // falls off and -1 is written at the index. For n = 6 and index 2, this gives
                // 1,2,-1,3,4,5.
                System.arraycopy(matrix[i + 1], removeIndex, matrix[i + 1], removeIndex + 1, matrix[i + 1].length - 1 - removeIndex);
                matrix[i + 1][removeIndex] = -1;
            }
            i++;
            involvedNum.add(joinDigits(matrix[i]));
        }
        //用-1代表空缺
        String[][] result = new String[choiceCount][correctChoice];
        for (int i = 0; i < choiceCount; i++) {
            for (int j = 0; j < correctChoice; j++) {
                // Each -1 gap becomes a single-space label, so the card shows no number.
                if (matrix[i][j] == -1) {
                    result[i][j] = " ";
                } else {
                    result[i][j] = String.valueOf(matrix[i][j]);
                }
            }
        }
        return result;
    }

    /**
     * 拼接int数组的前N个数
     *
     * @return String
     */
    private String joinFirstDigits(int[] digits, int correctChoice) {
        // In buildChoiceMatrix every row is longer than correctChoice, so this branch is not
        // reached from there.
        if (correctChoice > digits.length) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // The values are concatenated with no separator to form the dedup key.
        for (int i = 0; i < correctChoice; i++) {
            sb.append(digits[i]);
        }
        return sb.toString();
    }

    private String joinDigits(int[] digits) {
        StringBuilder sb = new StringBuilder();
        for (int digit : digits) {
            sb.append(digit);
        }
        return sb.toString();
    }

    private List<EntityGroup> buildGroups(List<String[]> contents) {
        List<EntityGroup> groups = new ArrayList<>();

        for (int i = 0; i < contents.size(); i++) {
            // Each row of contents becomes one horizontal strip of cards, and each strip becomes
            // one choice.
            EntityGroup entityGroup = new HorizontalLayout();
            for (int j = 0; j < contents.get(i).length; j++) {
                // Each card is a frame that stacks the block picture, the panel and the number in
                // the order they are added.
                EntityGroup entityGroupItem = new FrameLayout();
                Entity blockEntity = qonFactory.createEntity(asset.texture);
                blockEntity.setGravity(17);
                entityGroupItem.addChild(blockEntity);

                Entity panelEntity = qonFactory.createEntity(panelAsset.texture);
                panelEntity.setGravity(17);
                panelEntity.setMarginTop(36);
                entityGroupItem.addChild(panelEntity);

                // A fresh random UUID gives every label its own id. The text is drawn at size 50
                // in white with the bundled Arial font.
                Entity textEntity = qonFactory.createText(UUID.randomUUID().toString(), contents.get(i)[j], 50, Color.WHITE,
                        "shared/font/arial.ttf");
                textEntity.setGravity(17);
                textEntity.setMarginTop(36);
                entityGroupItem.addChild(textEntity);

                entityGroup.addChild(entityGroupItem);
            }
            groups.add(entityGroup);
        }
        return groups;
    }

    /**
     * JSON payload passed from serialize to deserialize. Row 0 of choices is the correct sequence,
     * and asset is the block picture.
     */
    public static class ChoiceConfig {
        String[][] choices;
        Asset asset;
    }

}
