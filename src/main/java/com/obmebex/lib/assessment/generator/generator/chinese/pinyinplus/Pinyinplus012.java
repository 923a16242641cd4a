/*
 * Builds a draw-a-line matching question between three left pictures and three right pictures
 * taken from one numbered asset folder. serialize stores two display orders and an asset number as
 * JSON, and deserialize reads them back. createTemplate wraps each picture in a row with a hot
 * point, maps each hot point to its row, and hands the rows to the template in the stored orders.
 * Left and right rows are first created in file order, with left_i and right_i at the same index,
 * before reordering.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.pinyinplus;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pinyinplus012 extends MatchLineGenerator {
    private List<Integer> srcOrder;
    private List<Integer> destOrder;
    private int assetIndex;

    private final int rowCount = 3;
    private final int columnCount = 3;
    private final int spacing = 40;

    @Override
    public String serialize(String parameter) {
        // list1 is a shuffled permutation of the indexes; list2 starts as a copy of list1 and is
        // shuffled again, so the two columns get independent orders.
        List<Integer> itemsOrder = ListUtils.range(0, 3);

        List<Integer> list1 = new ArrayList<>();
        list1.addAll(itemsOrder);
        Collections.copy(list1, itemsOrder);
        ListUtils.shuffle(list1);

        List<Integer> list2 = new ArrayList<>();
        list2.addAll(list1);
        Collections.copy(list2, list1);
        ListUtils.shuffle(list2);

        // Asset folder number 1 to 3, read back as assetIndex to build the left_ and right_ paths.
        int index = ListShuffler.randomInt(1, 3, true);

        MatchLineData data = new MatchLineData();
        data.srcOrder = list1;
        data.destOrder = list2;
        data.assetNo = index;
        return new Json().toJson(data, MatchLineData.class);
    }

    @Override
    public void deserialize(String scheme) {
        MatchLineData data = new Json().fromJson(MatchLineData.class, scheme);
        srcOrder = data.srcOrder;
        destOrder = data.destOrder;
        assetIndex = data.assetNo;
        prepareInstruction();
    }

    @Override
    public MatchLineTemplate createTemplate() {
        MatchLineTemplate template = new MatchLineTemplate(entityFactory, 3, 2);
        template.setInstruction(getInstruction());

        List<Entity> srcHotPoints = new ArrayList<Entity>();
        List<Entity> dstHotPoints = new ArrayList<Entity>();
        List<Entity> srcItems = new ArrayList<Entity>();
        List<Entity> dstItems = new ArrayList<Entity>();

        String session = getAssetFolder();
        for (int i = 0; i < 3; ++i) {
            Asset srcAsset = new Asset(session, assetIndex + "/left_" + (i + 1));
            SpriteEntity srcEntity = entityFactory.createSprite(srcAsset.texture);
            srcEntity.setGravity(17);
            srcItems.add(srcEntity);

            Asset dstAsset = new Asset(session, assetIndex + "/right_" + (i + 1));
            SpriteEntity dstEntity = entityFactory.createSprite(dstAsset.texture);
            dstEntity.setGravity(17);
            dstItems.add(dstEntity);
        }

        Map<String, String> hotPointItemMap = new HashMap<String, String>();
        List<Entity> srcLines = new ArrayList<Entity>();
        // Source rows put the hot point to the right of the picture, facing the right column.
        for (int i = 0; i < srcItems.size(); ++i) {
            HorizontalLayout srcLayout = new HorizontalLayout();
            srcLayout.setGravity(17);
            srcLayout.setMarginTop(60);
            srcLayout.setMarginBottom(60);
            srcLines.add(srcLayout);

            Entity srcItem = srcItems.get(i);
            srcLayout.addChild(srcItem);

            Entity srcLine = entityFactory.createHotPoint();
            srcLine.setGravity(17);
            srcLine.setMarginLeft(20);
            srcLayout.addChild(srcLine);
            srcHotPoints.add(srcLine);

            // Maps each hot point id to the id of its row, so the view can relate a line end to
            // the whole row.
            hotPointItemMap.put(srcLine.getId(), srcLayout.getId());
        }

        List<Entity> dstLines = new ArrayList<Entity>();
        for (int i = 0; i < dstItems.size(); ++i) {
            HorizontalLayout dstLayout = new HorizontalLayout();
            dstLayout.setGravity(17);
            dstLayout.setMarginTop(60);
            dstLayout.setMarginBottom(60);
            dstLines.add(dstLayout);

            // Target rows put the hot point first, to the left of the picture, so both line ends
            // sit on the inner edges of the two columns.
            Entity dstLine = entityFactory.createHotPoint();
            dstLine.setGravity(17);
            dstLine.setMarginRight(20);
            dstLayout.addChild(dstLine);

            dstLayout.addChild(dstItems.get(i));
            dstHotPoints.add(dstLine);

            hotPointItemMap.put(dstLine.getId(), dstLayout.getId());
        }

        template.setHotPoints(srcHotPoints, dstHotPoints);

        // Hot points are registered in file order, while the rows holding them are passed in the
        // stored orders; the on-screen order changes, but each hot point stays in its own row.
        template.setSourceItems(ListUtils.reorder(srcLines, srcOrder));
        template.setTargetItems(ListUtils.reorder(dstLines, destOrder));

        template.view.setHotPointMap(hotPointItemMap);

        template.matchPanel.setGravity(17);
        // The 250 left margin separates the right column from the left one, leaving room for the
        // lines.
        template.dstPanel.setMarginLeft(250);

        return template;

    }

    public static class MatchLineData {
        int assetNo;
        List<Integer> destOrder;
        List<Integer> srcOrder;
    }
}
