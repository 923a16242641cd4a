/*
 * Builds an age comparison: four animals each show a birth year and month on a board, and the
 * question asks for the oldest or the youngest. serialize enumerates every month from startYear
 * through endYear, samples four and sorts them from earliest to latest. For a young question it
 * reverses them, so the first date is always the extreme asked for. deserialize restores the dates
 * and the typed description, and createTemplate pairs date i with animal i through buildDatePanel.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import algebra.GridPosition;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 比较小动物的年龄
 */
public class Logic017 extends ChoiceCircleGenerator {

    /**
     * Kept in serialize's order, so index 0 holds the earliest date for an old question and the
     * latest for a young one.
     */
    private List<GridPosition> dates;

    private final String assetPrefix = "logic017";
    private final String oldKey = "old";
    private final String youngKey = "young";
    private final int optionCount = 4;
    private final String description = "下面谁的年龄最大";

    private Asset boardAsset = new Asset(assetPrefix, "board");

    final int startYear = 2009;
    final int endYear = 2012;

    private Asset[] animalAssets;

    public Logic017() {
        super();

        // Asset names for the animals; the loop reads the first optionCount of them, so
        // optionCount must not exceed this array's length.
        String[] animals = {"bear", "cat", "penguin", "pig"};

        animalAssets = new Asset[optionCount];
        for (int i = 0; i < optionCount; i++) {
            animalAssets[i] = new Asset(assetPrefix, animals[i]);
        }
    }

    @Override
    public String serialize(String aAssetPackPath) {
        Checks.checkNotNull(aAssetPackPath);

        String questionType = ListShuffler.randomElement(new String[]{youngKey, oldKey});

        List<GridPosition> dates = new ArrayList<GridPosition>();

        // Four years of twelve months give 48 candidate dates, each with the year in a and the
        // month in b.
        for (int y = startYear; y <= endYear; y++) {
            for (int m = 1; m <= 12; m++) {
                dates.add(new GridPosition(y, m));
            }
        }

        // optionCount of these months are drawn as the birth dates.
        List<GridPosition> selectedDates = ListUtils.sample(dates, optionCount);

        // sort in ascending order
        Collections.sort(selectedDates, new Comparator<GridPosition>() {
            @Override
            public int compare(GridPosition first, GridPosition second) {
                // Compares dates as months counted from 2009. For example, March 2010 is 12 + 3 =
                // 15 and December 2009 is 12, so December 2009 sorts first.
                int index1 = toMonthIndex(first);
                int index2 = toMonthIndex(second);

                if (index1 > index2) return 1;
                if (index1 < index2) return -1;

                return 0;
            }
        });

        // reverse if it is young
        if (questionType.equals(youngKey)) {
            // An earlier birth means an older animal, so ascending order already puts the oldest
            // first; reversing puts the youngest first.
            Collections.reverse(selectedDates);
        }

        DateQuestionData data = new DateQuestionData();
        data.dates = selectedDates;
        data.questionType = questionType;

        return new Json().toJson(data, DateQuestionData.class);
    }

    @Override
    public void deserialize(String aQuestionData) {
        Json json = new Json();
        DateQuestionData data = json.fromJson(DateQuestionData.class, aQuestionData);

        this.dates = data.dates;

        super.prepareTypedDescription(data.questionType);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, optionCount, optionCount - 1);

        // Description layout setting
        template.descriptionLayout.getTextEntity().setText(getDescription());
        template.descriptionLayout.getTextEntity().setFontSize(40);

        // Content panel settings
        HorizontalLayout animalLayout = new HorizontalLayout();
        animalLayout.setGravity(17);
        template.contentPanel.addChild(animalLayout);

        // Answer Options
        List<Entity> optionEntities = new ArrayList<Entity>();

        for (int i = 0; i < optionCount; i++) {
            // Animals are paired with dates by position, so the bear always shows dates.get(0).
            optionEntities.add(buildDatePanel(animalAssets[i], dates.get(i)));
        }
        template.setChoices(optionEntities);

        return template;
    }

    private FrameLayout buildDatePanel(Asset animalAsset, GridPosition date) {
        FrameLayout layout = new FrameLayout();

        // 81: bottom and horizontally centered
        Entity animalEntity = factory.createSprite(animalAsset.atlas);
        animalEntity.setGravity(81);
        layout.addChild(animalEntity);

        FrameLayout boardLayout = new FrameLayout();
        boardLayout.setGravity(81);
        layout.addChild(boardLayout);

        Entity boardEntity = factory.createSprite(boardAsset.atlas);
        boardEntity.setGravity(17);
        boardLayout.addChild(boardEntity);

        // The label reads year then month from a and b, e.g. 2011年7月.
        String dateLabel = date.a + "年" + date.b + "月";
        Entity dateEntity = factory.createFontText(dateLabel, 40, Color.WHITE,"shared/font/source_han_sans_regular.ttf");
        dateEntity.setGravity(17);
        dateEntity.setOffsetY(10);
        boardLayout.addChild(dateEntity);

        return layout;
    }

    /**
     * Months since the start of 2009. The base year shifts every value equally, so only the
     * difference between dates affects the sort order.
     */
    private int toMonthIndex(GridPosition position) {
        return (position.a - 2009) * 12 + position.b;
    }

    /**
     * JSON shape: dates in serialized order, and questionType, either old or young.
     */
    public static class DateQuestionData {
        List<GridPosition> dates;
        String questionType;
    }
}
