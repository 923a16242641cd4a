/*
 * Builds a drag-to-match counting item that pairs dot pictures with number tiles. serialize makes
 * the item's random choices, a set of values and one of three picture sets, and writes them as a
 * SequenceState JSON string. deserialize reads that string back into fields and then calls
 * prepare. createTemplate uses those fields to make one picture per value, reuse the same pictures
 * in shuffled order as drag sources, and add a numbered groove per value, all handed to a
 * DragMatchTemplate. deserialize must run before createTemplate, because sequence, size and
 * resources are only set there.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import app.vocabulary.AssetLoader;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

// 把图片中的数字和点配对
public class Counting015 extends DragMatchGenerator {

    private static final String PROMPT = "将下面的数字和点配对。";

    private final Asset grooveAsset = new Asset(getAssetFolder(), "groove");
    /**
     * Each row is one picture set, and the row chosen by resourceNo becomes resources. A value v
     * is drawn from element v - 1, so each row needs at least as many entries as the largest
     * value.
     */
    private final Asset[][] resourceSets = {
            AssetLoader.MathAssets.DotImages.primary, AssetLoader.MathAssets.DotImages.secondary, AssetLoader.MathAssets.DotImages.tertiary
    };
    private final Color fontColor = new Color(0x484437FF);
    private final int fontSize = 50;

    private int[] sequence;
    private int size;

    /**
     * 凹槽和数字
     */
    private FrameLayout createNumberLayout(int number) {
        FrameLayout layout = new FrameLayout();
        layout.setGravity(17);
        layout.setId(UUID.randomUUID().toString());
        Entity groove = qonFactory.createSprite(grooveAsset.texture);
        groove.setGravity(17);

        layout.addChild(groove);
        Entity text = qonFactory.createText(String.valueOf(number), fontSize, fontColor, "shared/font/arial_bold.ttf");
        text.setGravity(17);
        layout.addChild(text);
        return layout;
    }

    @Override
    public String serialize(String parameters) {
        JsonValue parameterJson = Checks.parse(parameters);

        // Without a "size" key the item uses 3 values. This count is stored so createTemplate can
        // loop over that many template slots.
        int size = parameterJson.getInt("size", 3);

        List<Integer> sequenceUniqueSequence = ListUtils.sample(ListUtils.range(1, 10, true), size);

        // Picks an index into resourceSets, so it selects one of the three picture sets.
        int number = ListShuffler.randomInt(resourceSets.length);
        SequenceState state = new SequenceState();
        state.data = ArrayUtils.toIntArray(sequenceUniqueSequence);
        state.size = size;
        state.resourceNo = number;

        return new Json().toJson(state, SequenceState.class);
    }

    /**
     * Plain holder that libGDX Json writes and reads by field name, so these fields must stay in
     * step with both serialize and deserialize.
     */
    public static class SequenceState {
        int[] data;
        int size;
        int resourceNo;
    }


    @Override
    public void deserialize(String state) {
        Json json = new Json();
        SequenceState sequenceState = json.fromJson(SequenceState.class, state);
        this.sequence = sequenceState.data;
        this.size = sequenceState.size;
        this.resources = this.resourceSets[sequenceState.resourceNo];
        this.prepare();
    }


    private Asset[] resources;

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(qonFactory, 1);
        template.setDescription(getDescription());

        // Keyed by value, so a value maps back to the right picture only when the values in
        // sequence are distinct.
        Map<Integer, Entity> imageEntityMap = new HashMap<Integer, Entity>();

        // 按序列排列的图片
        List<Entity> targetIcons = new ArrayList<Entity>();
        for (int i = 0; i < this.sequence.length; i ++) {
            Entity icon = qonFactory.createSprite(this.resources[this.sequence[i] - 1].atlas);
            icon.setGravity(17);

            targetIcons.add(icon);
            imageEntityMap.put(this.sequence[i], icon);
        }

        List<Entity> srcIcons = new ArrayList<Entity>();
        // The values are shuffled and then looked up in imageEntityMap, so the source icons are
        // the same entity objects as targetIcons in a different order.
        List<Integer> srcIdxes = ListUtils.toList(sequence);

        ListUtils.shuffle(srcIdxes);

        for (Integer srcIdx : srcIdxes) {
            srcIcons.add(imageEntityMap.get(srcIdx));
        }


        // 数字框
        List<Entity> targetDecors = new ArrayList<Entity>();
        for (int i = 0; i < this.sequence.length; i ++) {
            targetDecors.add(createNumberLayout(this.sequence[i]));
        }

        template.setEntities(targetIcons, targetDecors, srcIcons);

        // Relies on size matching the number of sequence values, because srcEntitySet and
        // destEntitySet are indexed up to size - 1.
        for(int i = 0; i < this.size; i ++) {
            template.srcEntitySet[i].setGravity(17);
            template.srcPanel.addChild(template.srcEntitySet[i]);
            template.destEntitySet[i].setGravity(17);
            template.dstPanel.addChild(template.destEntitySet[i]);
        }

        template.dragPanel.setGravity(17);
        template.srcPanel.setMarginTop(150);
        return template;
    }
}
