/*
 * Builds a drag-to-order question with numbered cards. serialize samples size numbers from
 * 1..upper and stores them with the sort direction. deserialize restores them and calls setup for
 * the two known directions. createTemplate makes one card per number and indexes the cards by
 * value. It sorts the values to get the expected card order and makes one target slot per number.
 * It then hands the expected order, the slots and the cards in stored order to DragMatchTemplate
 * and adds the template's source and target entities to their panels.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Json;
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

/**
 * 把卡片按照顺序排列。
 * 输入变量：
 * #order:数字排列顺序『ascend』，『descend』
 * #upper:卡片数字范围
 * #size:参与排列的卡片数量
 */
public class Counting013 extends DragMatchGenerator {

    /**
     * Json holder; size is stored apart from data.length, and createTemplate uses it to index the
     * template's entity arrays, so the two must agree.
     */
    public static class Counting013Settings {
        int[] data;
        String order;
        int size;
    }

    private final String orderAscend = "ascend";
    private final String orderDescend = "descend";

    private static final String ascendPrompt = "把下面的数字从小到大排序。";
    private static final String descendPrompt = "把下面的数字从大到小排序。";

    private int[] numbers;
    private int size;
    private String order;

    private final Asset srcAsset = new Asset(getAssetDirectory(), "src");
    private final Asset dstAsset = new Asset(getAssetDirectory(), "dst");

    /**
     * 数字卡片。
     */
    private FrameLayout createNumberCard(int value) {
        FrameLayout layout = new FrameLayout();
        layout.setGravity(17);
        // A random UUID gives every card its own id, even when two cards show the same value.
        layout.setId(UUID.randomUUID().toString());

        // 背景
        Entity body = context.createSprite(srcAsset.atlas);
        body.setGravity(17);

        layout.addChild(body);

        // 数字
        Entity number = context.createTextWithFont(String.valueOf(value), 50, Color.WHITE, "shared/font/arial_bold.ttf");
        number.setGravity(17);

        layout.addChild(number);
        return layout;
    }

    /**
     * 组装题目，并将其持久化为字符串。
     */
    @Override
    public String serialize(String qon) {
        // 输入变量
        JsonValue var = Checks.parse(qon);
        // Defaults are descending order, upper 10 and size 6.
        String orderType = var.getString("order", orderDescend);
        int upper = var.getInt("upper", 10);

        int size = var.getInt("size", 6);

        Counting013Settings settings = new Counting013Settings();

        // The range 1..upper must hold at least size values for the sample to fill.
        List<Integer> numbers = ListUtils.sample(ListUtils.range(1, upper), size);
        settings.data = ArrayUtils.toIntArray(numbers);

        settings.size = size;
        settings.order = orderType;

        Json json = new Json();
        return json.toJson(settings, Counting013Settings.class);
    }

    @Override
    public void deserialize(String qon) {
        Json json = new Json();
        Counting013Settings settings = json.fromJson(Counting013Settings.class, qon);
        numbers = settings.data;
        size = settings.size;
        order = settings.order;

        // Any other order skips setup; createTemplate then sorts it ascending, since only
        // "descend" is reversed.
        if (order.equals(orderAscend)) {
            setup(orderAscend);
        } else if (order.equals(orderDescend)){
            setup(orderDescend);
        }
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate qui = new DragMatchTemplate(context, 1);
        qui.setQuestion(getQuestionPrompt());

        // Cards are looked up by value, so each value must appear once; a repeated value would
        // point every sorted position for it at the last card built.
        Map<Integer, Entity> numberEntitySet = new HashMap<Integer, Entity>();
        List<Entity> choiceEntitySet = new ArrayList<Entity>();
        for (int i = 0; i < numbers.length; i++) {
            FrameLayout numberCard = createNumberCard(numbers[i]);
            choiceEntitySet.add(numberCard);
            numberEntitySet.put(numbers[i], numberCard);
        }

        // e.g. numbers [7, 2, 9] sort to [2, 7, 9] for ascend and [9, 7, 2] for descend, giving
        // the cards for 9, 7 and 2 in that order.
        List<Integer> sortedArray = ListUtils.toList(numbers);
        Collections.sort(sortedArray);
        if (order.equals(orderDescend)) {
            Collections.reverse(sortedArray);
        }

        List<Entity> sortedNumberEntitySet = new ArrayList<Entity>();
        for (Integer number : sortedArray) {
            sortedNumberEntitySet.add(numberEntitySet.get(number));
        }

        // One target slot per number, all using the dst sprite.
        List<Entity> dstEntitySet = new ArrayList<Entity>();
        for (int i = 0; i < numbers.length; i++) {
            Entity entity = context.createSprite(dstAsset.atlas);
            entity.setGravity(17);
            dstEntitySet.add(entity);
        }

        // Expected order, target slots and displayed cards go in together; the cards keep the
        // sampled order, which is how they appear unsorted.
        qui.setMatchEntities(sortedNumberEntitySet, dstEntitySet, choiceEntitySet);

        // Reads the template's source and target arrays, filled by setMatchEntities, at indices
        // 0..size-1.
        for (int i = 0; i < size; i++) {
            qui.srcEntitySet[i].setGravity(17);
            qui.srcPanel.addChild(qui.srcEntitySet[i]);

            qui.destEntitySet[i].setGravity(17);
            qui.dstPanel.addChild(qui.destEntitySet[i]);
        }

        qui.dragPanel.setGravity(17);
        qui.srcPanel.setPadding(150);
        return qui;
    }
}
