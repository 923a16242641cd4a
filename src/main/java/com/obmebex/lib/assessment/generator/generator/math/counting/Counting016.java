/*
 * Builds a line-matching counting item that pairs three number labels with block pictures showing
 * the same count. serialize picks three counts and two separately shuffled display orders and
 * writes them as a MatchLineState JSON string; deserialize restores the fields and calls prepare.
 * createTemplate builds, for each count in count order, a label row with a connection point on its
 * right and a block row with a point on its left. It then reorders only the visible rows by
 * srcOrder and destOrder. The point lists stay in count order, so left point i and right point i
 * belong to the same count.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.resource.Asset;
import com.obmebex.lib.assessment.widget.MatchLineLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 通过连线把数字和积木数量进行配对，数量上限为20
public class Counting016 extends MatchLineGenerator {

    /**
     * Json-serialised state. srcOrder and destOrder are row permutations, and sizes holds one
     * count per row.
     */
    public static class MatchLineState {
        List<Integer> srcOrder;
        List<Integer> destOrder;
        List<Integer> sizes;
    }

    private List<Integer> srcOrder;
    private List<Integer> destOrder;
    private List<Integer> sizes;

    private final int rowCount = 3;
    private final int columnCount = 5;
    /**
     * Five block images, where element k shows k + 1 blocks; createStackLayout combines them to
     * draw larger counts.
     */
    private final Asset[] numberAssets = new Asset[5];
    private final int fontSize = 60;
    private final int fontColor = 0x7D2600FF;

    private final int itemHeight = 150;

    /**
     * Loads the assets named "1" to "5" into numberAssets by position.
     */
    public Counting016() {
        for (int i = 0; i < columnCount; i ++) {
            numberAssets[i] = new Asset(getAssetFolder(), String.valueOf(i + 1));
        }
    }

    /**
     * 积木图片
     */
    private HorizontalLayout createStackLayout(int size) {
        HorizontalLayout layout = new HorizontalLayout();
        layout.setGravity(17);

        // Uses > rather than >=, so an exact multiple of five ends with a full five-block image
        // instead of an empty remainder.
        while (size > columnCount) {
            Entity icon = qonFactory.createSprite(numberAssets[4].atlas);
            icon.setGravity(17);
            layout.addChild(icon);
            size -= columnCount;
        }

        Entity icon = qonFactory.createSprite(numberAssets[size - 1].atlas);
        icon.setGravity(17);
        layout.addChild(icon);

        return layout;
    }


    @Override
    public String serialize(String parameters) {

        List<Integer> sequence = ListUtils.range(0, rowCount);

        List<Integer> srcOrder = new ArrayList<Integer>();
        srcOrder.addAll(sequence);
        Collections.copy(srcOrder, sequence);
        ListUtils.shuffle(srcOrder);

        List<Integer> destOrder = new ArrayList<Integer>();
        destOrder.addAll(srcOrder);
        Collections.copy(destOrder, srcOrder);
        // destOrder is shuffled on its own, so the right-hand rows are placed independently of the
        // left-hand rows.
        ListUtils.shuffle(destOrder);

        // One count per row, sampled by ListUtils from the range starting at 1 and ending at 20.
        List<Integer> sizes = ListUtils.sample(ListUtils.range(1, 20, true), rowCount);


        MatchLineState state = new MatchLineState();
        state.sizes = sizes;
        state.srcOrder = srcOrder;
        state.destOrder = destOrder;

        String string = new Json().toJson(state, MatchLineState.class);

        return string;
    }

    @Override
    public void deserialize(String state) {
        Json json = new Json();
        MatchLineState matchLineState = json.fromJson(MatchLineState.class, state);
        this.srcOrder = matchLineState.srcOrder;
        this.destOrder = matchLineState.destOrder;
        this.sizes = matchLineState.sizes;
        this.prepare();
    }

    @Override
    public MatchLineTemplate createTemplate() {
        MatchLineTemplate template = new MatchLineTemplate(qonFactory, rowCount, 2);
        template.setDescription(getDescription());

        // 数量框添加
        List<Entity> leftIcons = new ArrayList<Entity>();
        List<Entity> rightIcons = new ArrayList<Entity>();
        List<Entity> labelImages = new ArrayList<Entity>();
        List<Entity> stackImages = new ArrayList<Entity>();
        // A count's label and its block picture share an index in labelImages and stackImages, and
        // both later loops rely on this.
        for (Integer intSize: sizes) {
            Entity label = qonFactory.createText(String.valueOf(intSize), fontSize, new Color(fontColor), "shared/font/arial_bold.ttf");
            label.setGravity(17);
            labelImages.add(label);
            stackImages.add(createStackLayout(intSize));
        }


        // Maps each connection point's id to the id of the row layout that holds it, so
        // MatchLineLayout can find a point's row.
        Map<String, String> viewMap = new HashMap<String, String>();

        // 背景框和连线点
        List<Entity> srcEntities = new ArrayList<Entity>();
        for(int i = 0; i < labelImages.size(); i ++) {

            FrameLayout layout = new FrameLayout();
            layout.setGravity(17);

            Entity groove = qonFactory.createBackground();
            groove.setGravity(17);
            groove.setWidth(200);
            groove.setHeight(itemHeight);
            layout.addChild(groove);

            HorizontalLayout layoutChildren = new HorizontalLayout();
            layoutChildren.setGravity(21);
            layout.addChild(layoutChildren);

            FrameLayout frame = new FrameLayout();
            frame.setGravity(17);
            layoutChildren.addChild(frame);

            // A fixed 90 by 60 placeholder in the same frame as the label gives the label slot a
            // set size, whatever the number's width.
            Entity placeholder = new PlaceholderEntity();
            placeholder.setGravity(17);
            placeholder.setWidth(90);
            placeholder.setHeight(60);
            frame.addChild(placeholder);

            frame.addChild(labelImages.get(i));

            Entity point = qonFactory.createPoint();
            point.setGravity(17);
            point.setMarginLeft(10);

            layoutChildren.addChild(point);

            srcEntities.add(layout);
            leftIcons.add(point);
            viewMap.put(point.getId(), layoutChildren.getId());
        }

        // 积木背景框
        List<Entity> destEntities = new ArrayList<Entity>();
        for(int i = 0; i < stackImages.size(); i ++) {

            FrameLayout layout = new FrameLayout();
            layout.setGravity(17);

            Entity groove = qonFactory.createBackground();
            groove.setGravity(17);
            groove.setWidth(550);
            groove.setHeight(itemHeight);
            layout.addChild(groove);

            HorizontalLayout layoutChildren = new HorizontalLayout();
            layoutChildren.setGravity(19);
            layout.addChild(layoutChildren);


            Entity point = qonFactory.createPoint();
            point.setGravity(17);
            point.setMarginRight(10);
            layoutChildren.addChild(point);
            layoutChildren.addChild(stackImages.get(i));


            destEntities.add(layout);
            rightIcons.add(point);
            viewMap.put(point.getId(), layoutChildren.getId());
        }

        // Points are registered in count order before the containers are reordered. The point
        // lists themselves are never reordered, so reordering only moves rows on screen.
        template.setPoints(leftIcons, rightIcons);
        List<Entity> srcContainers = ListUtils.reorder(srcEntities, srcOrder);
        List<Entity> destContainers = ListUtils.reorder(destEntities, destOrder);

        template.setSourceViews(srcContainers);
        template.setTargetViews(destContainers);

        ((MatchLineLayout) template.view).setViewMap(viewMap);

        template.matchPanel.setGravity(17);

        return template;
    }
}
