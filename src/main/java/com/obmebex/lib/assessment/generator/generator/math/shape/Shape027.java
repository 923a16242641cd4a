/*
 * Builds a three-choice circle question where each choice is a panel showing a row of four small
 * pictures. The second and third rows each contain one picture from the "no" set. serialize builds
 * the rows from yes_1 to yes_10 and two no_ names and stores them as JSON. deserialize restores
 * the rows, and createTemplate wraps each row with createChoiceLayout. The row order is fixed, so
 * the all-"yes" row is always the first choice.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈出有隐藏圖形的樹
 *
 */
public class Shape027 extends ChoiceCircleGenerator {

    /**
     * Each row holds the asset names for one choice. serialize also fills this field before
     * building its JSON, and deserialize then replaces it with the decoded rows.
     */
    private String[][] choices;

    private final int rowCount = 10;

    private final int itemCount = 9;

    /**
     * This is used as the number of rows in choices and is passed to the template.
     */
    private final int columnCount = 3;

    private final Asset panelAsset;

    public Shape027() {
        panelAsset = new Asset(getAssetPrefix(), "panel");
    }

    /**
     * The panel and the row of pictures are both children of one FrameLayout, so the row is drawn
     * over the panel. Each picture gets 10 units of margin on each side, and the row gets 5 units
     * of padding above and below.
     */
    private FrameLayout createChoiceLayout(String[] assetNames) {
        FrameLayout choiceLayout = new FrameLayout();
        choiceLayout.setGravity(17);

        Entity panelEntity = factory.createEntity(panelAsset.texture);
        panelEntity.setGravity(17);

        choiceLayout.addChild(panelEntity);

        HorizontalLayout itemLayout = new HorizontalLayout();
        itemLayout.setGravity(17);

        choiceLayout.addChild(itemLayout);

        String assetPrefix = getAssetPrefix();

        for (String name : assetNames) {
            Asset asset = new Asset(assetPrefix, name);
            Entity entity = factory.createEntity(asset.texture);
            entity.setMarginLeft(10);
            entity.setMarginRight(10);
            entity.setGravity(17);
            itemLayout.addChild(entity);
            itemLayout.setPaddingTop(5);
            itemLayout.setPaddingBottom(5);
        }

        return choiceLayout;
    }

    @Override
    public String serialize(String generatorConfig) {
        Checks.check(generatorConfig);

        // Sampling all rowCount numbers from 1 to 10 gives all ten "yes" pictures in random order.
        // This means no picture appears in two rows.
        List<Integer> yesIds = ListUtils.sample(ListUtils.range(1, rowCount, true), rowCount);
        ListShuffler.shuffle(yesIds);

        // Two different "no" numbers are drawn from 1 to 9, one for the second row and one for the
        // third.
        List<Integer> noIds = ListUtils.sample(ListUtils.range(1, rowCount - 1, true), 2);
        ListShuffler.shuffle(yesIds);

        List<String> yesNames = new ArrayList<String>();
        for (Integer i : yesIds) {
            yesNames.add("yes_" + i);
        }

        List<String> noNames = new ArrayList<String>();
        for (Integer i : noIds) {
            noNames.add("no_" + i);
        }

        // 每组四个图形，第二组和第三组各混入一个不符合的图形
        List<String> firstRow = new ArrayList<String>();
        // The first row takes shuffled yes positions 0 to 3, giving four pictures and no "no"
        // picture.
        for (int i = 0; i < 4; i++) {
            firstRow.add(yesNames.get(i));
        }

        ListShuffler.shuffle(firstRow);

        List<String> secondRow = new ArrayList<String>();
        // The second row takes yes positions 4 to 6 plus the first "no" name, giving four pictures
        // in total.
        for (int i = 4; i < 7; i++) {
            secondRow.add(yesNames.get(i));
        }

        secondRow.add(noNames.get(0));

        ListShuffler.shuffle(secondRow);

        List<String> thirdRow = new ArrayList<String>();
        // The third row takes yes positions 7 up to rowCount - 1 plus the second "no" name. With
        // rowCount 10 that is three "yes" pictures and one "no" picture.
        for (int i = 7; i < rowCount; i++) {
            thirdRow.add(yesNames.get(i));
        }

        thirdRow.add(noNames.get(1));

        ListShuffler.shuffle(thirdRow);

        choices = new String[columnCount][];
        choices[0] = firstRow.toArray(new String[0]);
        choices[1] = secondRow.toArray(new String[0]);
        choices[2] = thirdRow.toArray(new String[0]);

        ChoicesData data = new ChoicesData();
        data.choices = choices;

        return new Json().toJson(data, ChoicesData.class);
    }

    @Override
    public void deserialize(String qonData) {
        Json json = new Json();
        ChoicesData data = json.fromJson(ChoicesData.class, qonData);
        choices = data.choices;

        setAudio(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, columnCount, 2);
        template.setInstruction(getInstruction());

        List<Entity> entityList = new ArrayList<Entity>();

        for (int i = 0; i < choices.length; i++) {
            Entity entity = createChoiceLayout(choices[i]);
            entityList.add(entity);
        }

        template.setChoices(entityList);

        return template;
    }

    public static class ChoicesData {
        String[][] choices;
    }
}
