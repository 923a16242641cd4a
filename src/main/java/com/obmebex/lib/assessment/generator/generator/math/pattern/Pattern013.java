/*
 * Deprecated generator for a number-pattern question drawn on a scene picture. Numbers are placed
 * at the scene's positions in pairs, one slot shows a question mark, and the learner picks the
 * missing number from generated choices. serialize draws the scene, the pairs and the hidden slot
 * and returns JSON; deserialize restores them into fields, and createTemplate and buildRow then
 * read those fields to lay out the picture and the number choices.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import core.framework.assessment.library.common.asset.Assets;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import algebra.sum.Sum;
import algebra.sum.SumFactory;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class Pattern013 extends ChoiceCircleGenerator {

    /**
     * Choice count passed to ChoiceCircleTemplate; createChoices is given its own literal 4.
     */
    private final int count = 4;

    private final Assets.Math.Pattern.Scene[] scenes = Assets.Math.Pattern.PairScenes.scenes;

    private Asset missingAsset = Assets.Math.Pattern.questionMark;

    private final String prompt = "根据下面图片的规律，找出问号应该对应的数字。";
    private List<Integer> numbers;
    private int missingPosition;
    private List<Integer> choices;
    private Assets.Math.Pattern.Scene scene;


    @Override
    public String serialize(String input) {
        Pattern013Data metadata = new Pattern013Data();

        int sceneNo = ListShuffler.randomInt(scenes.length);
        // There is one slot per scene position, and gridCount / 2 pairs are drawn, so numbers gets
        // 2 * (gridCount / 2) entries; for example, 6 positions give 3 pairs and 6 numbers.
        int gridCount = scenes[sceneNo].positions.length;
        int missingPosition = ListShuffler.randomInt(gridCount);
        // Every pair comes from a single makeSequence call with one random start value.
        List<Sum> sums = makeSequence(ListShuffler.randomInt(6, 14, true), gridCount / 2);
        List<Integer> numbers = new ArrayList<>();
        for (Sum sum : sums) {
            // The two operands of a pair go into adjacent slots in random order; a Sum with first
            // 2 and second 5 adds either 2, 5 or 5, 2.
            if (ListShuffler.randomBoolean()) {
                numbers.add(sum.first);
                numbers.add(sum.second);
            } else {
                numbers.add(sum.second);
                numbers.add(sum.first);
            }
        }

        metadata.missingPosition = missingPosition;
        metadata.numbers = numbers;
        metadata.sceneNo = sceneNo;
        // The correct answer is the number at the hidden slot, and ChoiceBuilder derives the
        // choices from it.
        metadata.choices = ChoiceBuilder.createChoices(numbers.get(missingPosition), 4);

        Json json = new Json();

        String serialized = json.toJson(metadata, Pattern013Data.class);

        return serialized;
    }

    /**
     * Gets the Sums for start from SumFactory, keeps the ones filterBelow accepts with limit 10,
     * and samples count of them.
     */
    private List<Sum> makeSequence(int start, int count) {
        SumFactory factory = new SumFactory();

        List<Sum> result = factory.sums(start, false);
        result = factory.filterBelow(result, 10);
        return ListUtils.sample(result, count);
    }

    @Override
    public void deserialize(String input) {
        Pattern013.Pattern013Data deserialized = new Json().fromJson(Pattern013.Pattern013Data.class, input);

        // sceneNo indexes the same PairScenes array that serialize drew from.
        this.scene = scenes[deserialized.sceneNo];
        this.missingPosition = deserialized.missingPosition;
        this.choices = deserialized.choices;
        this.numbers = deserialized.numbers;

        setActions(new Action[0]);
    }

    /**
     * Draws the background first and then one child per number. Each child is offset by margins
     * from the scene origin, so numbers entry i lands at positions[i]; the hidden slot gets the
     * question-mark texture instead of white text.
     */
    private EntityGroup buildRow() {
        EntityGroup scene = new FrameLayout();

        scene.addChild(entityFactory.createEntity(this.scene.background.texture));
        for (int i = 0; i < numbers.size(); i++) {
            Entity e;
            if (i == missingPosition) {
                e = entityFactory.createEntity(missingAsset.texture);
            } else {
                e = entityFactory.createText(String.valueOf(numbers.get(i)), 30, Color.WHITE, "shared/font/arial.ttf");
            }
            e.setMarginLeft(this.scene.positions[i].x - this.scene.origin.x);
            e.setMarginTop(this.scene.positions[i].y - this.scene.origin.y);
            scene.addChild(e);
        }

        // Gravity is set on every child, including the background, after all children have been
        // added.
        for (Entity e : scene.getChildren()) {
            e.setGravity(17);
        }

        return scene;
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(entityFactory, count, 1);
        template.setEntities(getEntities());
        template.contentPanel.addChild(buildRow());

        // create data & widget
        List options = new ArrayList<>();
        // Each choice is rendered as a number entity, in serialized order.
        for (Integer number : choices) {
            options.add(entityFactory.createNumber(number));
        }
        template.setChoices(options);

        return template;
    }

    public static class Pattern013Data {
        List<Integer> choices;
        int missingPosition;
        List<Integer> numbers;
        int sceneNo;
    }

}
