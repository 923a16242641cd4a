/*
 * Builds a pick-the-odd-one-out question from a fixed four-by-four table of pinyin strings.
 * serialize takes three entries from one table row and a fourth from another row, then saves the
 * four strings as JSON. deserialize restores them into optionTexts and calls prepare.
 * createTemplate turns each string into a labelled cell and marks the fourth as the correct pick.
 * It then places the cells on a panel in shuffled order, using positions the instance initializer
 * computes once.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.pinyin;

import app.framework.base.log.Log;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickDiffGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickDiffTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Pinyin019 extends PickDiffGenerator {

    /**
     * Holds the four strings in saved order; the last one is the entry that createTemplate marks
     * as correct.
     */
    private List<String> optionTexts;


    private final int optionCount = 4;
    /**
     * Row and column numbers below are 1-based from this value, and 1 is subtracted from each
     * before indexing pinyinTable.
     */
    private final int startIndex = 1;
    private final int columnCount = 4;
    private final int rowCount = 4;

    private final Asset backgroundAsset = new Asset(getAssetFolder(), "white");

    /**
     * Rows are indexed by answerRowIndex and eachColumnIndex, columns by eachRowIndex and
     * answerInEachRowIndex, so the table must keep rowCount rows of columnCount entries.
     */
    private String[][] pinyinTable = new String[][] {
            {"m\u0101o", "g\u01d2u", "ni\u00fa", "zh\u016b"},
            {"ch\u016bn", "xi\u00e0", "qi\u016b", "d\u014dng"},
            {"h\u0113i", "b\u00e1i", "h\u00f3ng", "l\u01dc"},
            {"y\u01cen", "\u011br", "b\u00ed", "k\u01d2u"}
    };



    private Asset panelAsset = new Asset(getAssetFolder(), "panel");


    public Pinyin019() {

    }

    // option cell: background with a centered pinyin label
    private FrameLayout createOption(String choice) {
        FrameLayout option = new FrameLayout();
        option.setGravity(17);



        // Every cell's background comes from the same backgroundAsset atlas.
        Entity optionBackground = factory.createAtlasSprite(backgroundAsset.atlas);
        optionBackground.setGravity(17);


        option.addChild(optionBackground);


        // The label gets the cell text, size 80, a packed RGBA colour and the shared font file.
        Entity optionLabel = factory.createLabel(choice, 80, new Color(0xCF533BFF), "shared/font/source_han_sans_regular.ttf");
        optionLabel.setGravity(17);

        option.addChild(optionLabel);

        return option;
    }

    @Override
    public String serialize(String seed) {
        Log.info(seed);

        // 1-based row for the three matching entries; for example, 2 reads table row index 1.
        int answerRowIndex = ListShuffler.randomInt(startIndex, rowCount, true);


        // three pinyin from one row, then one from another row as the odd one out
        List<Integer> eachRowIndex = ListUtils.sample(ListUtils.range(startIndex, columnCount, true), columnCount - 1);

        // Reads one entry per sampled column number. For example, row 2 with columns [4, 1, 3]
        // reads pinyinTable[1][3], [1][0] and [1][2].
        List<String> choices = new ArrayList<>();
        for (int i = 0; i < columnCount - 1; i++) {
            choices.add(pinyinTable[answerRowIndex - 1][eachRowIndex.get(i) - 1]);
        }


        // The exclusion list holds answerRowIndex, which keeps the fourth entry's row apart from
        // the first three's row.
        List<Integer> eachColumnIndex = ListUtils.sampleExcluding(ListUtils.range(startIndex, rowCount, true), 1, Collections.singletonList(answerRowIndex));

        int answerInEachRowIndex = ListShuffler.randomInt(startIndex, columnCount, true);

        // Appended last, so index 3 of the saved list is the odd entry, and createTemplate depends
        // on that position. For example, row 3 and column 2 read pinyinTable[2][1].
        choices.add(pinyinTable[eachColumnIndex.get(0) - 1][answerInEachRowIndex - 1]);


        List<Integer> dropItemIndexes = ListUtils.range(0, optionCount);

        Pinyin019Save save = new Pinyin019Save();
        // Only the strings are saved, so building a restored question does not read pinyinTable.
        save.assetString = choices;
        return new Json().toJson(save, Pinyin019Save.class);
    }

    public static class Pinyin019Save {
        List<String> assetString;
    }

    @Override
    public void deserialize(String qonData) {
        Pinyin019Save save = new Json().fromJson(Pinyin019Save.class, qonData);
        optionTexts = save.assetString;

        prepare(new Action[0]);
    }

    /**
     * Filled by the instance initializer at the end of the class before any constructor body runs,
     * so it is ready when createTemplate is called.
     */
    private Vector2[] cellPositions;


    @Override
    public PickDiffTemplate createTemplate() {
        PickDiffTemplate qon = new PickDiffTemplate(factory);
        qon.setInstruction(getInstruction());

        // create panel from template
        AbsoluteLayout panelTemplate = new AbsoluteLayout();
        panelTemplate.setGravity(17);
        qon.contentPanel.addChild(panelTemplate);

        // panel image
        Entity panelImage = factory.createAtlasSprite(panelAsset.atlas);
        panelTemplate.addChild(panelImage);

        List<FrameLayout> correctChoices = new ArrayList<>();

        // A one-row grid created through reflection; its single row holds rowCount cells in saved
        // order.
        FrameLayout[][] choices = (FrameLayout[][]) Array.newInstance(FrameLayout.class, 1, rowCount);
        for (int column = 0; column < rowCount; column++) {
            FrameLayout option = createOption(optionTexts.get(column));
            choices[0][column] = option;

            // Index rowCount - 1 = 3 is the entry serialize appended last, so it is the only
            // correct choice.
            if (column == rowCount - 1) {
                correctChoices.add(choices[0][column]);
            }
        }

        // Shuffling a copy changes only where the cells are placed; the grid passed to setOptions
        // keeps saved order.
        List<FrameLayout> dropGoals = new ArrayList<>(Arrays.asList(choices[0]));
        ListShuffler.shuffle(dropGoals);
        FrameLayout[] dropTargets = dropGoals.toArray(new FrameLayout[0]);


        // The loop runs columnCount times over an array of rowCount cells, so the two counts must
        // stay equal (both are 4 here).
        for(int column = 0; column < columnCount; column++) {
            FrameLayout dropTarget = dropTargets[column];
            dropTarget.setProperty("layout_x", cellPositions[column].x);
            dropTarget.setProperty("layout_y", cellPositions[column].y);
            panelTemplate.addChild(dropTarget);
        }

        qon.setOptions(choices, correctChoices);

        qon.setPanel(panelTemplate);
        qon.view.setColumnCount(4);

        return qon;
    }

    {
        // columnCount is a compile-time constant, so its value is already available when this
        // block runs.
        cellPositions = new Vector2[columnCount];

        Vector2 layoutCorrection = new Vector2(155, 137);

        // 场景box每一个间隔的原点坐标
        float spaceOffsetX = 172;
        float spaceOffsetY = 152;

        float spaceWidth = 218;

        float[] spaceOffsetsX = new float[columnCount];

        for (int i = 0; i < columnCount; i++) {
            spaceOffsetsX[i] = spaceOffsetX + spaceWidth * i;
        }

        for(int column = 0; column < columnCount; column++) {
            // Each x is 172 + 218 * column - 155 and every y is 152 - 137 = 15, giving x values of
            // 17, 235, 453 and 671.
            cellPositions[column] = new Vector2(spaceOffsetsX[column] - layoutCorrection.x , spaceOffsetY - layoutCorrection.y);
        }
    }
}
