/*
 * Builds a drag-to-order question: numbered bars are dragged into empty slots so that the numbers
 * end up sorted. serialize turns an optional config into Settings JSON holding a random number
 * sample. deserialize loads the numbers, their count and the sort direction into fields that
 * createTemplate reads, so the two must be called in that order. Bars are built in their given
 * order, then looked up through a map from value to layout to produce the sorted list the template
 * matches against.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Ses085 extends DragMatchGenerator {

    /**
     * JSON shape written by serialize: the sampled numbers, the sort direction and how many were
     * requested.
     */
    public static class Settings {

        int[] data;
        String order;
        int size;
    }

    // 小到大
    private final String ascendLabel = "ascend";
    // 大到小
    private final String descendLabel = "descend";

    private final Asset srcAsset;
    private final Asset dstAsset;

    // 数据
    private int[] values;
    // 数量, 和values长度保持一直
    private int count;
    // 排列顺序
    private String order;

    public Ses085() {
        srcAsset = new Asset(getAssetFolder(), "src");
        dstAsset = new Asset(getAssetFolder(), "dst");
    }

    /**
     * Puts a bar image and its number, white at size 50, into one frame; the UUID keeps the frame
     * ids distinct even for equal numbers.
     */
    private FrameLayout createNumberLayout(int value) {
        FrameLayout frameLayout = new FrameLayout();
        frameLayout.setGravity(17);
        frameLayout.setId(UUID.randomUUID().toString());

        Entity numberbar = factory.createEntity(srcAsset.atlas);
        numberbar.setGravity(17);
        frameLayout.addChild(numberbar);

        Entity number = factory.createText(String.valueOf(value), 50, Color.WHITE, "shared/font/arial_bold.ttf");
        number.setGravity(17);
        frameLayout.addChild(number);

        return frameLayout;
    }

    @Override
    public String serialize(String configJson) {
        // Each key defaults separately: order "descend", upper 10 and size 6.
        JsonValue config = Checks.parse(configJson);
        String order = config.getString("order", descendLabel);
        int upper = config.getInt("upper", 10);
        int size = config.getInt("size", 6);

        // Samples size numbers from ListUtils.range(1, upper) and converts the list to an int
        // array for Settings.
        int[] originData = ArrayUtils.toIntArray(ListUtils.sample(ListUtils.range(1, upper), size));

        Settings settings = new Settings();
        settings.data = originData;
        settings.size = size;
        settings.order = order;

        return new Json().toJson(settings, Settings.class);
    }

    @Override
    public void deserialize(String configJson) {
        Settings settings = new Json().fromJson(Settings.class, configJson);

        // The template is built from these six fixed numbers in descending order, and count is set
        // to 6 to equal the array length used below.
        values = new int[] { 10, 4, 8, 3, 1, 6 };
        count = 6;
        order = descendLabel;

        setActions();
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(factory, 1);
        template.setQuestion(getQuestion());

        // 数字和其对应柱子
        Map<Integer, FrameLayout> frameLayoutMap = new HashMap<Integer, FrameLayout>();
        List<FrameLayout> frameLayouts = new ArrayList<FrameLayout>();
        for (int i = 0; i < values.length; ++i) {
            FrameLayout frameLayout = createNumberLayout(values[i]);
            frameLayouts.add(frameLayout);
            frameLayoutMap.put(values[i], frameLayout);
        }

        // 排序
        List<Integer> data = ListUtils.toList(values);
        // Example with {10, 4, 8, 3, 1, 6}: sorting gives 1, 3, 4, 6, 8, 10. The order is descend,
        // so the list is reversed to 10, 8, 6, 4, 3, 1, and the match list holds the layouts for
        // those numbers in that order.
        Collections.sort(data);
        if (order.equals(descendLabel)) {
            Collections.reverse(data);
        }
        // 匹配
        List<FrameLayout> matchFrameLayouts = new ArrayList<FrameLayout>();
        for (Integer i : data) {
            matchFrameLayouts.add(frameLayoutMap.get(i));
        }

        // 目的地
        List<Entity> dstEntities = new ArrayList<Entity>();
        // One empty slot per value, so slots and bars are equal in number.
        for (int i = 0; i < values.length; ++i) {
            Entity entity = factory.createEntity(dstAsset.atlas);
            entity.setGravity(17);
            dstEntities.add(entity);
        }

        // Receives the sorted layouts, the slots and the layouts in display order.
        template.setItems(matchFrameLayouts, dstEntities, frameLayouts);

        // Indexes the template's entity arrays by count, which must equal values.length, the
        // number of items given to setItems.
        for (int i = 0; i < count; ++i) {
            template.srcEntitySet[i].setGravity(17);
            template.srcPanel.addChild(template.srcEntitySet[i]);
            template.destEntitySet[i].setGravity(17);
            template.dstPanel.addChild(template.destEntitySet[i]);
        }

        template.dragPanel.setGravity(17);
        template.srcPanel.setMarginTop(150.0F);

        return template;
    }
}
