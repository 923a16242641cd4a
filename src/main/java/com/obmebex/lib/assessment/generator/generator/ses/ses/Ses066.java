/*
 * Builds a drag-to-order question about three car images. serialize writes an order list and a
 * shuffled arrange list. deserialize stores both lists, so it must run before createTemplate.
 * createTemplate makes two sprite sets from the same car atlases: match boxes and draggable
 * images. It reorders the boxes by arrange to get the correct answer list and lays out a numbered
 * seat row holding the images above a row holding the reordered boxes.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Ses066 extends DragMatchGenerator {
    /**
     * Asset group shared by the seat and car assets loaded in the constructor.
     */
    private final String assetGroup = "ses066";

    private Asset seatAsset;
    /**
     * Filled in the constructor in carNames order, so carAssets[0] is "car3" and carAssets[2] is
     * "car1".
     */
    private Asset[] carAssets;
    private final int choiceCount = 3;
    private final String instruction = "根据动物叫声的先后顺序，把动物排好";
    private final String[] carNames = {"car3", "car2", "car1"};
    private String dragPanelKey;
    /**
     * Set only by deserialize; serialize uses locals of the same names and leaves these fields
     * untouched.
     */
    private List<Integer> arrange;
    private List<Integer> order;

    public Ses066() {
        seatAsset = new Asset(assetGroup, "seat");
        carAssets = new Asset[carNames.length];
        for (int i = 0; i < carAssets.length; i++) {
            carAssets[i] = new Asset(assetGroup, carNames[i]);
        }
    }

    /**
     * Wraps one car in a frame holding an empty 200-high top entity and a bottom frame with the
     * seat sprite and a white number label; the car is added last with z order 1.
     */
    private FrameLayout createItemLayout(SpriteEntity car, int index) {
        FrameLayout itemLayout = new FrameLayout();
        itemLayout.setGravity(17);

        Entity top = factory.createEmpty();
        top.setGravity(81);
        top.setHeight(200);
        itemLayout.addChild(top);

        FrameLayout bottom = new FrameLayout();
        bottom.setGravity(81);
        itemLayout.addChild(bottom);

        Entity bg = factory.createSprite(seatAsset.atlas);
        bg.setGravity(17);
        bottom.addChild(bg);

        // The label is one-based: index 0 shows "1" and index 2 shows "3".
        String numValue = String.valueOf(index + 1);
        Entity num = factory.createLabel(numValue, 30, Color.WHITE, "shared/font/arial.ttf");
        num.setGravity(17);
        num.setMarginTop(15f);
        bottom.addChild(num);

        car.setZOrder(1);
        car.setGravity(81);
        car.setMarginBottom(60f);
        itemLayout.addChild(car);

        return itemLayout;
    }

    @Override
    public String serialize(String data) {
        Checks.check(data);
        // order is not shuffled, so the cars keep carNames order. If order is [0, 1, 2], images
        // become car3, car2, car1.
        List<Integer> order = ListUtils.range(0, carNames.length);
        List<Integer> arrange = ListUtils.range(0, choiceCount);
        // Only arrange is shuffled; it decides the order of the answer row.
        ListShuffler.shuffle(arrange);
        OrderData 数据 = new OrderData();
        数据.arrange = arrange;
        数据.order = order;
        return new Json().toJson(数据, OrderData.class);
    }

    @Override
    public void deserialize(String dataStr) {
        // Both lists come from the payload and are not checked against choiceCount or the three
        // car assets; an index of 3 or more in order would overflow carAssets.
        OrderData data = new Json().fromJson(OrderData.class, dataStr);
        order = data.order;
        arrange = data.arrange;
        setActions();
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate te = new DragMatchTemplate(factory, choiceCount);
        te.setInstruction(getInstruction());

        List<Asset> images = new ArrayList<>();
        // Each order entry indexes carAssets, so images follows the order list.
        for (int i = 0; i < order.size(); i++) {
            images.add(carAssets[order.get(i)]);
        }

        List<Entity> allMatchBoxes = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            Entity box = factory.createSprite(images.get(i).atlas);
            box.setGravity(17);
            allMatchBoxes.add(box);
        }
        // The boxes are reordered using arrange; this reordered list is passed to setMatches as
        // the correct answer and is also the entity list shown in the lower row.
        List<Entity> correctAnswerList = ListUtils.reorder(allMatchBoxes, arrange);

        // A second sprite set from the same atlases; these images sit on the numbered seats.
        List<Entity> allImages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            Entity image = factory.createSprite(images.get(i).atlas);
            image.setGravity(17);
            allImages.add(image);
        }
        te.setMatches(allMatchBoxes, allImages, correctAnswerList);

        VerticalLayout vl = new VerticalLayout();
        vl.setGravity(17);
        te.dragPanel.addChild(vl);

        // Records the drag panel's id in a field; it is reassigned on each createTemplate call.
        dragPanelKey = te.dragPanel.getId();

        HorizontalLayout timelineLayout = new HorizontalLayout();
        timelineLayout.setGravity(17);
        vl.addChild(timelineLayout);
        // Seat numbers follow the index in allImages, which follows order.
        for (int i = 0; i < allImages.size(); i++) {
            SpriteEntity image = (SpriteEntity)allImages.get(i);
            FrameLayout itemLayout = createItemLayout(image, i);
            timelineLayout.addChild(itemLayout);
        }

        HorizontalLayout choiceLayout = new HorizontalLayout();
        choiceLayout.setGravity(17);
        choiceLayout.setMarginTop(100f);
        vl.addChild(choiceLayout);
        // The lower row shows the boxes in arranged order, each with 30f of margin on both sides.
        for (int i = 0; i < correctAnswerList.size(); i++) {
            Entity choice = correctAnswerList.get(i);
            choice.setMarginLeft(30f);
            choice.setMarginRight(30f);
            choiceLayout.addChild(choice);
        }

        te.dragPanel.setGravity(17);

        return te;
    }

    public static class OrderData {
        List<Integer> arrange;
        List<Integer> order;
    }
}
