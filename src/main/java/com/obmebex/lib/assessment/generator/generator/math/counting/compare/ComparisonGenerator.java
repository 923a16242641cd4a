/*
 * Builds one counting-comparison question. generate() first sets the number of groups from the
 * comparison word: three for most and fewest, two otherwise. It then draws a count per group so
 * that slot 0 holds the largest or the smallest count. Finally it repeats each group's pictures
 * that many times and shuffles them. The public counts, targets and items arrays are filled as
 * side effects, so they mean something only after generate() returns. getPrompt() depends only on
 * the constructor arguments.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting.compare;

import com.obmebex.lib.assessment.resource.Asset;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import core.base.lib.assessment.content.resource.counting.FirstItemGroup;
import core.base.lib.assessment.content.resource.counting.SecondItemGroup;
import core.base.lib.assessment.content.resource.counting.ThirdItemGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ComparisonGenerator {

    private static final int MAX_VALUE = 10;

    public static final String OBJECT = "object";
    public static final String CATEGORY = "category";

    public static final String MOST = "most";
    public static final String MORE = "more";
    public static final String FEWEST = "fewest";
    public static final String FEWER = "fewer";

    private static final Asset[][] ITEM_GROUPS = new Asset[][]{
            FirstItemGroup.pictures,
            SecondItemGroup.pictures,
            ThirdItemGroup.pictures
    };

    private static final Asset[] ITEMS = new Asset[]{
            FirstItemGroup.icon,
            SecondItemGroup.icon,
            ThirdItemGroup.icon
    };

    private Asset[][] itemGroups;

    private String type;

    private String comparison;

    /**
     * Set by generate() through resolveCount(); setItems sizes items by it, so it must be set
     * first.
     */
    private int count;

    public int[] counts;
    public Asset sample;
    public Asset[] targets;
    public Asset[] items;

    public ComparisonGenerator(String type, String comparison) {
        this.type = type;
        this.comparison = comparison;
    }

    private int[] generateCounts() {

        // More and most yield counts where slot 0 is the strict maximum, and fewer and fewest
        // yield counts where slot 0 is the strict minimum; any other word falls back to the
        // minimum scheme.
        switch (comparison) {
            case MORE:
            case MOST:
                return generateTotalCounts();
            case FEWER:
            case FEWEST:
                return generateDistinctCounts();
        }

        return generateDistinctCounts();
    }

    private int[] generateDistinctCounts() {
        // With two groups, slot 0 is drawn from 1 to 4 and each other slot from slot 0 plus one up
        // to 5. With three groups, slot 0 is drawn from 1 to 2 and the others from above it up to
        // 3, which keeps slot 0 below every other slot.
        int minCount = (MAX_VALUE + 1 - count) / count;
        int currentCount = ListShuffler.randomInt(1, minCount, true);

        int[] result = new int[count];
        result[0] = currentCount;
        for (int i = 1; i < count; i++) {
            minCount = MAX_VALUE / count;
            result[i] = ListShuffler.randomInt(currentCount + 1, minCount, true);
        }
        return result;
    }

    private int[] generateTotalCounts() {
        // Slot 0 gets more than an even share of a random total, and later slots get at most
        // totalCount/count, so slot 0 stays the unique maximum. For count 3 and totalCount 9, slot
        // 0 lies in 4 to 7, say 5; slot 1 lies in 1 to 3, say 2; the remaining 2 goes to slot 2.
        int totalCount = ListShuffler.randomInt(count + 1, MAX_VALUE, true);
        int min = totalCount / count + 1;
        int max = totalCount - count + 1;
        int total = ListShuffler.randomInt(min, max, true);

        int[] result = new int[count];
        result[0] = total;

        // A draw that brings the running total up to totalCount is undone and redrawn, which
        // leaves at least 1 for the last slot.
        for (int i = 1; i < count - 1; i++) {
            max = totalCount / count;
            result[i] = ListShuffler.randomInt(1, max, true);
            total += result[i];
            if (total >= totalCount) {
                // retry this slot
                total -= result[i];
                i--;
            }
        }

        int remainingCount = totalCount - total;
        max = (totalCount / count);
        // A leftover above the per-slot cap is replaced by a fresh draw up to the cap, so the
        // counts then no longer add up to totalCount.
        if (remainingCount <= max) {
            result[count - 1] = remainingCount;
        } else {
            result[count - 1] = ListShuffler.randomInt(1, max, true);
        }

        return result;
    }

    private int resolveCount() {

        switch (comparison) {
            case FEWEST:
            case MOST:
                return 3;
            case MORE:
            case FEWER:
                return 2;
        }

        return 2;
    }

    public void setItems(Asset[] assets) {
        items = new Asset[count];
        List<Asset> listAssets = ListUtils.sample(Arrays.asList(assets), count);

        for (int i = 0; i < count; i++) {
            items[i] = listAssets.get(i);
        }
    }

    public String getPrompt() {

        // Object prompts hold a %s placeholder for the caller to fill; category prompts have none,
        // and an unknown type or comparison gives null.
        if (type.equals(OBJECT)) {
            switch (comparison) {
                case MORE:
                    return "数一数下面哪种%s比较多。";
                case MOST:
                    return "数一数下面哪种%s最多。";
                case FEWER:
                    return "数一数下面哪种%s比较少。";
                case FEWEST:
                    return "数一数下面哪种%s最少。";
            }
        } else if (type.equals(CATEGORY)) {
            switch (comparison) {
                case MORE:
                    return "数一数哪种类型的东西比较多。";
                case MOST:
                    return "数一数哪种类型的东西最多。";
                case FEWER:
                    return "数一数哪种类型的东西比较少。";
                case FEWEST:
                    return "数一数哪种类型的东西最少。";
            }
        }

        return null;
    }

    public Asset[] generate() {

        count = resolveCount();

        counts = generateCounts();

        if (type.equals(OBJECT)) {
            // 按组生成，每一轮添加一个
            int groupIndex = ListShuffler.randomInt(ITEM_GROUPS.length);
            targets = new Asset[]{ITEMS[groupIndex]};
            setItems(ITEM_GROUPS[groupIndex]);

            List<Asset> result = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                for (int j = 0; j < counts[i]; j++) {
                    result.add(items[i]);
                }
            }

            Asset[] assets = new Asset[result.size()];
            ListUtils.shuffle(result);

            for (int i = 0; i < result.size(); i++) {
                assets[i] = result.get(i);
            }
            return assets;
        } else {
            // 按多类型随机组合生成之后shuffle
            List<Integer> groupIndex = ListUtils.sample(ListUtils.range(0, 3), count);
            targets = new Asset[count];
            itemGroups = new Asset[count][];
            items = new Asset[count];

            for (int i = 0; i < counts.length; i++) {
                int index = groupIndex.get(i);
                targets[i] = ITEMS[index];
                itemGroups[i] = ITEM_GROUPS[index];
                items[i] = ITEMS[index];
            }
            List<Asset> result = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < counts[i]; j++) {
                    // Each element is a random picture from its slot's set, so the pictures of one
                    // category can differ while its icon in targets and items stays fixed.
                    result.add(ListShuffler.randomElement(itemGroups[i]));
                }
            }

            Asset[] assets = new Asset[result.size()];
            ListUtils.shuffle(result);

            for (int i = 0; i < result.size(); i++) {
                assets[i] = result.get(i);
            }
            return assets;
        }

    }

}
