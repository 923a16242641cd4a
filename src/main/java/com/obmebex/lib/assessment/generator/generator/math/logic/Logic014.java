/*
 * Builds a drag-and-place question about four runners' 50 m times. serialize samples four names
 * and four times, finds where the smallest time ends up after shuffling, and writes names, times
 * and that index as JSON. deserialize copies these into fields. createTemplate then lays out one
 * column per runner (name on top, time in the middle, an empty drop slot below) plus a single star
 * resting on a plate. Only the slot at the stored index is passed as marked, so the star belongs
 * under the fastest runner.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragPlaceGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragPlaceTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 4个小学生比赛跑步成绩，哪一个最好的
 */
public class Logic014 extends DragPlaceGenerator {

    /**
     * names, records and index are set by deserialize and must be in place before createTemplate;
     * names and records are read at matching positions.
     */
    private List<String> names;
    private List<Integer> records;
    private int index;

    private final int optionCount = 4;
    private final String assetPrefix = "logic014";
    private final String description = "下面记录的是四名同学50米跑的时间，他们谁跑的最快？给跑的最快的贴上小星星。";
    private final String[] nameOptions = {"小明", "小亮", "小东", "小光",  "小红", "小南"};

    private final float itemSpacing = 136;
    private final float itemHeight = 78;

    private Asset panelAsset = new Asset(assetPrefix, "panel");
    private Asset starAsset = new Asset(assetPrefix, "star");
    private Asset plateAsset = new Asset(assetPrefix, "plate");

    public Logic014() {
        super();
    }

    @Override
    public String serialize(String aAssetPackPath) {
        Checks.checkNotNull(aAssetPackPath);

        List<String> names = ListUtils.sample(Arrays.asList(nameOptions), optionCount);
        // Times in seconds, drawn from ListUtils.range(9, 14); the list is sorted and then
        // shuffled below.
        List<Integer> records = ListUtils.sample(ListUtils.range(9, 14), optionCount);

        // Sorting ascending puts the smallest time, the fastest run, first. For example, [12, 9,
        // 13, 10] becomes [9, 10, 12, 13] and fastest is 9.
        Collections.sort(records);
        int fastest = records.get(0);

        ListUtils.shuffle(records);
        // The index is taken after the shuffle so it points into the order that is stored and
        // shown. If the sample holds the fastest time twice, indexOf returns its first position.
        int index = records.indexOf(fastest);

        RaceQuestionData data = new RaceQuestionData();
        data.index = index;
        data.names = names;
        data.records = records;

        return new Json().toJson(data, RaceQuestionData.class);
    }

    @Override
    public void deserialize(String aQuestionData) {
        Json json = new Json();
        RaceQuestionData data = json.fromJson(RaceQuestionData.class, aQuestionData);

        this.names = data.names;
        this.records = data.records;
        this.index = data.index;

        super.prepareDescription();
    }

    @Override
    public DragPlaceTemplate createTemplate() {
        DragPlaceTemplate template = new DragPlaceTemplate(factory);

        // Description layout setting
        template.descriptionLayout.getTextEntity().setText(getDescription());
        template.descriptionLayout.getTextEntity().setFontSize(30);

        // The single draggable star; the same instance is also added to bottomLayout further down.
        List<Entity> starEntities = new ArrayList<Entity>();
        Entity starEntity = factory.createSprite(starAsset.atlas);
        starEntity.setGravity(17);
        starEntities.add(starEntity);

        // One drop slot per record, in record order, so slot i sits under runner i.
        List<Entity> placeholderEntities = new ArrayList<Entity>();
        for (int i = 0; i < records.size(); i++) {
            Entity placeholderEntity = factory.createPlaceholder();
            placeholderEntity.setGravity(17);
            placeholderEntities.add(placeholderEntity);
        }

        List<Entity> markedEntities = new ArrayList<Entity>();
        // Only the slot at the stored index goes into the marked list handed to setDragItems.
        markedEntities.add(placeholderEntities.get(index));
        template.setDragItems(starEntities, placeholderEntities, markedEntities);

        // Drag panel settings
        VerticalLayout dragLayout = new VerticalLayout();
        dragLayout.setMarginTop(40);
        template.dragPanel.addChild(dragLayout);

        FrameLayout topLayout = new FrameLayout();
        topLayout.setGravity(17);
        dragLayout.addChild(topLayout);

        Entity panelEntity = factory.createSprite(panelAsset.atlas);
        panelEntity.setGravity(17);
        topLayout.addChild(panelEntity);

        // Column positions are offset + i * itemSpacing, so with four runners the x offsets are
        // -136, 0, 136 and 272.
        float offset = -itemSpacing;

        // Draw names
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            Entity nameEntity = factory.createFontText(name, 40, Color.BLACK, "shared/font/source_han_sans_regular.ttf");
            nameEntity.setGravity(17);
            nameEntity.setOffsetX(offset + i * itemSpacing);
            // Names are lifted by itemHeight, times stay centred and slots are pushed down by
            // itemHeight, which stacks the three rows of each column.
            nameEntity.setMarginBottom(itemHeight);
            topLayout.addChild(nameEntity);
        }

        // Draw records
        for (int i = 0; i < records.size(); i++) {
            int record = records.get(i);
            Entity recordEntity = factory.createFontText(record + "秒", 40, Color.YELLOW, "shared/font/source_han_sans_regular.ttf");
            recordEntity.setGravity(17);
            recordEntity.setOffsetX(offset + i * itemSpacing);
            topLayout.addChild(recordEntity);
        }

        // Draw placeholders
        for (int i = 0; i < placeholderEntities.size(); i++) {
            // The cast relies on createPlaceholder having returned a PlaceholderEntity; any other
            // type would throw ClassCastException here.
            PlaceholderEntity entity = (PlaceholderEntity) placeholderEntities.get(i);
            entity.setOffsetX(offset + i * itemSpacing);
            entity.setMarginTop(itemHeight);
            entity.setWidth(82);
            entity.setHeight(79);
            topLayout.addChild(entity);
        }

        FrameLayout bottomLayout = new FrameLayout();
        bottomLayout.setGravity(17);
        dragLayout.addChild(bottomLayout);

        Entity plateEntity = factory.createSprite(plateAsset.atlas);
        plateEntity.setGravity(17);
        bottomLayout.addChild(plateEntity);

        // The star starts on the plate in the bottom row, below the runner columns.
        bottomLayout.addChild(starEntity);

        template.dragPanel.setGravity(17);

        return template;
    }

    /**
     * JSON shape of one question: names and records are parallel lists, and index is the position
     * of the smallest record.
     */
    public static class RaceQuestionData {
        List<String> names;
        List<Integer> records;
        int index;
    }
}
