/*
 * Builds a line-matching item that pairs three left pictures with three right pictures. serialize
 * writes two shuffled display orders as an OrderState JSON string, and deserialize restores them
 * and calls prepare. createTemplate builds one row per picture with a connection point beside it.
 * Left picture i and right picture i come from assets l(i+1) and r(i+1), and their points sit at
 * the same index in the two point lists. Only the row containers are reordered for display.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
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

// 通过连线把左图和右图进行配对
public class Counting017 extends MatchLineGenerator {

    /**
     * Json-serialised state holding two row permutations, one for each side.
     */
    public static class OrderState {
        List<Integer> srcOrder;
        List<Integer> destOrder;
    }

    private List<Integer> srcOrder;
    private List<Integer> destOrder;

    private final int rowCount = 3;
    private final int columnCount = 5;
    /**
     * Five left and five right assets are loaded, but createTemplate reads only the first rowCount
     * of each.
     */
    private final Asset[] leftAssets = new Asset[5];
    private final Asset[] rightAssets = new Asset[5];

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
        // Shuffled separately from srcOrder, so the right column's order does not follow the
        // left's.
        ListUtils.shuffle(destOrder);

        OrderState state = new OrderState();
        state.srcOrder = srcOrder;
        state.destOrder = destOrder;

        String string = new Json().toJson(state, OrderState.class);

        return string;
    }

    @Override
    public void deserialize(String state) {
        Json json = new Json();
        OrderState orderState = json.fromJson(OrderState.class, state);
        this.srcOrder = orderState.srcOrder;
        this.destOrder = orderState.destOrder;

        this.prepare();
    }

    public Counting017() {
        for (int i = 0; i < columnCount; i ++) {
            leftAssets[i] = new Asset(getAssetFolder(), "l" + String.valueOf(i + 1));
            rightAssets[i] = new Asset(getAssetFolder(), "r" + String.valueOf(i + 1));
        }
    }

    @Override
    public MatchLineTemplate createTemplate() {
        MatchLineTemplate template = new MatchLineTemplate(qonFactory, rowCount, 2);
        template.setDescription(getDescription());
        List<Entity> leftIcons = new ArrayList<Entity>();
        List<Entity> rightIcons = new ArrayList<Entity>();

        // 单个图
        List<Entity> leftImages = new ArrayList<Entity>();
        List<Entity> rightImages = new ArrayList<Entity>();

        // Pairs are fixed by index: leftAssets[i] and rightAssets[i] make the i-th pair.
        for (int i = 0; i < rowCount; i ++) {
            Entity leftImage = qonFactory.createSprite(leftAssets[i].atlas);
            leftImage.setGravity(17);
            leftImages.add(leftImage);

            Entity rightImage = qonFactory.createSprite(rightAssets[i].atlas);
            rightImage.setGravity(17);
            rightImages.add(rightImage);
        }


        // Maps each point's id to its row container's id and is given to MatchLineLayout, so each
        // point can be tied to its row.
        Map<String, String> viewMap = new HashMap<String, String>();

        // 左侧图和连线点
        List<Entity> leftContainers = new ArrayList<Entity>();
        for(int i = 0; i < leftImages.size(); i ++) {

            // Left rows put the picture before the point, so the point sits on the side facing the
            // right column.
            HorizontalLayout layout = new HorizontalLayout();
            leftContainers.add(layout);

            layout.setGravity(19);
            layout.addChild(leftImages.get(i));

            Entity point = qonFactory.createPoint();
            point.setGravity(17);
            point.setMarginLeft(10);

            layout.addChild(point);
            leftIcons.add(point);

            viewMap.put(point.getId(), layout.getId());
        }

        // 右侧图和连线点
        List<Entity> rightContainers = new ArrayList<Entity>();
        for(int i = 0; i < rightImages.size(); i ++) {

            // Right rows put the point first, so the points on both sides face each other across
            // the middle.
            HorizontalLayout layout = new HorizontalLayout();
            rightContainers.add(layout);

            layout.setGravity(17);

            Entity point = qonFactory.createPoint();
            point.setGravity(17);
            point.setMarginRight(10);

            layout.addChild(point);
            layout.addChild(rightImages.get(i));

            rightIcons.add(point);

            viewMap.put(point.getId(), layout.getId());
        }

        // The point lists stay in asset order, and reorder only changes where each row is drawn.
        template.setPoints(leftIcons, rightIcons);
        List<Entity> srcContainers = ListUtils.reorder(leftContainers, srcOrder);
        List<Entity> destContainers = ListUtils.reorder(rightContainers, destOrder);
        template.setSourceViews(srcContainers);
        template.setTargetViews(destContainers);

        ((MatchLineLayout) template.view).setViewMap(viewMap);

        template.matchPanel.setGravity(17);

        return template;
    }
}
