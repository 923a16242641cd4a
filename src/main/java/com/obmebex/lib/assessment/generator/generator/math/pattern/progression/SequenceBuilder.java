/*
 * Turns short rule strings into integer sequences. buildSequences draws one start value per rule
 * and passes each rule to parseSequence, which picks the generator from the rule's first
 * character: '+' goes to linearSeries, '-' goes to descendingSeries and then descendingValues, and
 * '!' goes to fillConstant. The class holds no fields, so calls do not depend on each other.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern.progression;

import com.obmebex.gdx.util.ListUtils;

import java.util.List;

/**
 * 将一系列的数列规则转换为实际的数列数据。
 */
public class SequenceBuilder {

    /**
     * The min argument becomes the start value of descendingValues, not a lower bound on the
     * terms.
     */
    private int[] descendingSeries(int modifierValue, int min, int length) {
        return descendingValues(modifierValue, min, length, true);
    }

    /**
     * 构建数列，规则以 '+' 开头时递增，以 '-' 开头时递减，以 '!' 开头时为常数
     *
     * @param progressions 数列规则
     * @param seed         每个数列的长度，各数列的起始值从 1~9 中取得
     * @return 返回每条规则对应的数列
     */
    public int[][] buildSequences(String[] progressions, int seed) {
        // seed is both the count of values taken from the 1..9 list and the length of every
        // sequence, so seeds.get(i) needs at least progressions.length entries.
        List<Integer> seeds = ListUtils.take(ListUtils.range(1, 9, true), seed);

        int[][] sequence = new int[progressions.length][];
        for (int i = 0; i < progressions.length; i++) {
            // A rule that parseSequence cannot recognise leaves a null row in the result.
            sequence[i] = parseSequence(progressions[i], seeds.get(i), seed);
        }
        return sequence;
    }

    /**
     * 根据规则解析数列
     *
     * @param progression 数列规则
     * @param seed        起始值
     * @param length      数列长度
     * @return 返回数列数据，规则无法识别时返回 null
     */
    public int[] parseSequence(String progression, int seed, int length) {
        if (progression.startsWith("+")) {
            // The step is the text after the sign, so "+3" gives 3; a bare "+" or a non-numeric
            // tail makes Integer.parseInt throw NumberFormatException.
            return linearSeries(Integer.parseInt(progression.substring(1)), seed, length);
        } else if (progression.startsWith("-")) {
            return descendingSeries(Integer.parseInt(progression.substring(1)), seed, length);
        } else if (progression.startsWith("!")) {
            // Only the first character matters for '!', so anything after it is ignored.
            return fillConstant(seed, length);
        }
        return null;
    }

    private int[] fillConstant(int seed, int length) {
        int[] sequence = new int[length];
        for (int i = 0; i < length; i++) {
            sequence[i] = seed;
        }
        return sequence;
    }

    public int[] linearSeries(int modifierValue, int seedValue, int seriesLength) {
        int[] sequence = new int[seriesLength];
        for (int i = 0; i < seriesLength; i++) {
            // For example, seed 2, modifier 3 and length 4 give 2, 5, 8, 11.
            sequence[i] = seedValue + modifierValue * i;
        }
        return sequence;
    }

    /**
     * 生成一个递减数列，若最后一项会小于 0，则先把开始值提高
     *
     * @param modifierValue 数列中相邻元素的差
     * @param start         开始值，数列以他作为元素的开始
     * @param valueCount    数列长度
     * @param cycle         未使用
     * @return 递减数列数据
     */
    private int[] descendingValues(int modifierValue, int start, int valueCount, boolean cycle) {
        int[] values = new int[valueCount];
        // difference is the total drop from the first term to the last.
        int difference = (valueCount - 1) * modifierValue;
        if (start - difference < 0) {
            // Raising start by the whole drop makes the last term equal the original start:
            // modifier 3, start 2 and count 4 give difference 9, so start becomes 11 and the
            // values are 11, 8, 5, 2.
            start += difference;
        }
        for (int i = 0; i < valueCount; i++) {
            values[i] = start - modifierValue * i;
        }
        return values;
    }
}
