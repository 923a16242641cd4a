/*
 * Builds a drag item where a row of consecutive numbers has one gap and the learner drags the
 * missing number from a set of choices. serialize picks the missing value, a range around it, the
 * gap's position, the answer choices, a number style and a shuffled arrangement, and writes them
 * as a MissingNumberState JSON string. deserialize picks assets by style, converts both the row
 * and the choices through CountingLayoutBuilder.transformValues, and calls prepare. createTemplate
 * draws the row as head, body and tail tiles with the drop target in the gap, and places the
 * choices in a row underneath.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import app.framework.base.log.Log;
import core.lib.assessment.content.common.helper.layout.EntityPlacer;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import algebra.GridPosition;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.generator.generator.math.counting.compare.CountingLayoutBuilder;
import com.obmebex.lib.assessment.generator.generator.math.counting.compare.RandomNumbers;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

// 找到缺的数字序列
public class Counting018 extends DragMatchGenerator {

    private List<Integer> choices;

    private int[] numbers;
    private CountingLayoutBuilder numberSource = new CountingLayoutBuilder();
    private int missingIndex;

    /**
     * Json-serialised state. start and end bound the displayed row, missingIdx is the gap's offset
     * from start, and numberType is a style code from 0 to 3.
     */
    public static class MissingNumberState {
        List<Integer> arrange;
        List<Integer> choices;
        int end;

        int missingIdx;
        int numberType;
        int start;
    }

    private final Asset holderAsset = new Asset(getAssetFolder(), "holder");
    private final Asset headAsset = new Asset(getAssetFolder(), "head");
    private final Asset bodyAsset = new Asset(getAssetFolder(), "body");
    private final Asset tailAsset = new Asset(getAssetFolder(), "tail");

    private Asset containerAsset;
    private Asset grooveAsset;
    /**
     * Top margin for the number text: deserialize sets 40 for style 3 and 0 for every other style.
     */
    private int numberOffset;

    private final String prompt = "找一找下面的图中缺了哪个数字。";
    private final int choiceCount = 4;

    private List<Integer> arrange;

    /**
     * Uses the style-dependent container sprite and applies numberOffset as the text's top margin,
     * so the text lines up with that container.
     */
    private FrameLayout createNumberLayout(int number) {
        FrameLayout layout = new FrameLayout();
        layout.setGravity(17);
        Entity container = qonFactory.createSprite(this.containerAsset.atlas);
        container.setGravity(17);
        layout.addChild(container);
        Entity text = qonFactory.createText(String.valueOf(number), 40, Color.WHITE, "shared/font/arial_bold.ttf");
        text.setGravity(17);
        text.setMarginTop(this.numberOffset);
        layout.addChild(text);
        return layout;
    }

    @Override
    public String serialize(String parameters) {
        JsonValue parameterJson = Checks.parse(parameters);

        int min = parameterJson.getInt("min", 1);
        int max = parameterJson.getInt("max", 5);
        int sequenceMin = parameterJson.getInt("sequenceMin", 1);
        int sequenceMax = parameterJson.getInt("sequenceMax", 5);
        String numberType = parameterJson.getString("numberType", "mix");

        // Shuffled indices used later to reorder the choice tiles, so the choices appear in a
        // random order.
        List<Integer> arrange = ListUtils.range(0, choiceCount);
        ListUtils.shuffle(arrange);

        MissingNumberState state = new MissingNumberState();
        // This is the missing number, not the end of the row; the row's end is position.b.
        int end = ListShuffler.randomInt(min, max, true);
        // The returned position holds the row's first value in a and its last value in b.
        GridPosition position = RandomNumbers.generateRange(end, sequenceMin, sequenceMax);
        state.start = position.a;
        state.end = position.b;
        // The gap's offset within the row. For example, a missing value of 4 in a row starting at
        // 2 gives missingIdx 2, the third tile.
        state.missingIdx = end - position.a;
        state.choices = ChoiceBuilder.createChoices(end);
        // An unrecognised numberType string matches no case and leaves the field at its default 0,
        // the same code as "normal".
        switch (numberType) {
            case "normal":
                state.numberType = 0;
                break;
            case "x10":
                state.numberType = 1;
                break;
            case "+100":
                state.numberType = 2;
                break;
            case "mix":
                state.numberType = 3;
                break;
        }
        state.arrange = arrange;

        String result = new Json().toJson(state, MissingNumberState.class);

        return result;
    }

    @Override
    public void deserialize(String state) {
        Json json = new Json();
        MissingNumberState missingNumberState = json.fromJson(MissingNumberState.class, state);

        int start = missingNumberState.start;
        int end = missingNumberState.end;
        this.missingIndex = missingNumberState.missingIdx;

        int numberType = missingNumberState.numberType;
        List<Integer> originalChoices = missingNumberState.choices;

        // Style 3 ("mix") uses the second container and groove assets and a text offset of 40;
        // every other style uses the first set and no offset.
        if (numberType == 3) {
            this.containerAsset = this.getAsset("container2");
            this.grooveAsset = this.getAsset("groove2");
            this.numberOffset = 40;
        } else {
            this.containerAsset = this.getAsset("container1");
            this.grooveAsset = this.getAsset("groove1");
            this.numberOffset = 0;
        }

        // The choices and the row values go through the same transformValues call with the same
        // style, so the dragged answer appears in the same form as the row numbers.
        this.choices = ListUtils.toList(this.numberSource.transformValues(numberType, ArrayUtils.toIntArray(originalChoices)));

        // One value for each position from start to end, so missingIndex indexes directly into
        // numbers.
        this.numbers = this.numberSource.transformValues(numberType, ArrayUtils.toIntArray(ListUtils.range(start, end, true)));

        this.arrange = missingNumberState.arrange;
        this.prepare();
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(qonFactory, -1);
        template.setDescription(getDescription());

        // 可选的数字
        List<Entity> srcDecors = new ArrayList<Entity>();
        for (int i = 0; i < this.choices.size(); i ++) {
            srcDecors.add(createNumberLayout(this.choices.get(i)));
        }

        // 目标放拖拽后的图
        List<Entity> srcIcons = new ArrayList<Entity>();

        // The single drop target, which is later placed in the gap of the row.
        Entity srcDecor = qonFactory.createSprite(this.containerAsset.atlas);
        srcDecor.setVisibility(1);
        srcDecor.setGravity(17);
        srcIcons.add(srcDecor);

        // 起点放有所有背景数字
        template.setEntities(srcDecors, srcIcons, ListUtils.reorder(srcDecors, this.arrange));

        if (template.srcEntitySet.length == 0 || template.destEntitySet.length == 0) {
            Log.error("", "");
        }

        VerticalLayout mainLayout = new VerticalLayout();
        mainLayout.setMarginTop(100);

        template.dragPanel.addChild(mainLayout);

        List<Entity> displayImages = new ArrayList<Entity>();
        // Every position except the missing one gets a number tile. The gap gets destEntitySet[0],
        // so the drop target sits inside the row.
        for (int i = 0; i < this.numbers.length; i ++) {
            if (i != this.missingIndex) {
                displayImages.add(createNumberLayout(this.numbers[i]));
            } else {
                displayImages.add(template.destEntitySet[0]);
            }
        }

        HorizontalLayout decors = new HorizontalLayout();
        decors.setGravity(17);

        // The tile's position is found with indexOf on displayImages: the first tile gets the head
        // image, the last gets the tail image, and the rest get the body. In a one-tile row the
        // head check runs first, so that tile gets the head.
        for (Entity entity : displayImages) {
            Asset movedAsset = bodyAsset;
            if (displayImages.indexOf(entity) == 0) {
                movedAsset = headAsset;
            } else if (displayImages.indexOf(entity) == displayImages.size() - 1) {
                movedAsset = tailAsset;
            }

            decors.addChild(createTileLayout(entity, movedAsset, displayImages.indexOf(entity) == missingIndex));
        }
        mainLayout.addChild(decors);

        HorizontalLayout numbersLayout = new HorizontalLayout();
        numbersLayout.setGravity(17);

        // The first choice gets no left margin, so the gaps of 20 fall only between choices.
        for (int i = 0; i < template.srcEntitySet.length; i ++) {
            Entity entity = template.srcEntitySet[i];
            if (i != 0) {
                entity.setMarginLeft(20);
            }
            numbersLayout.addChild(entity);
        }

        numbersLayout.setMarginTop(100);
        mainLayout.addChild(numbersLayout);

        template.dragPanel.setGravity(17);

        return template;
    }

    /**
     * Layers the segment image, a holder sprite and the given entity in one frame. Head and tail
     * segments shift the holder and the entity by 5 and -5 on x; body segments leave both at 0.
     */
    private FrameLayout createTileLayout(Entity entity, Asset backgroud, boolean missed) {
        float xOffset = 0.0f;
        float yOffset = 0.0f;
        if (backgroud ==  headAsset) {
            xOffset = 5;
        } else if (backgroud == tailAsset) {
            xOffset = -5;
        }
        FrameLayout layout = new FrameLayout();
        layout.setGravity(17);

        Entity container = qonFactory.createSprite(backgroud.atlas);
        container.setGravity(17);
        layout.addChild(container);

        Entity holder = qonFactory.createSprite(this.holderAsset.atlas);
        holder.setGravity(17);
        // Only non-missing tiles call setVisibility(1) on their holder; the holder in the gap
        // keeps the sprite's default visibility.
        if (!missed) {
            holder.setVisibility(1);
        }
        EntityPlacer.place(xOffset, yOffset, holder);

        layout.addChild(holder);
        EntityPlacer.place(xOffset, yOffset, entity);
        layout.addChild(entity);

        return layout;
    }
}
