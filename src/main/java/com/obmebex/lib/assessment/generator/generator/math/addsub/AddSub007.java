/*
 * Builds a counting-by-addition question: two groups of fish inside one tank image stand for the
 * two operands, shown above an equation and circular choices for the total. serialize draws a
 * total, splits it and builds the options, then returns them as JSON. deserialize restores the
 * numbers and sets no actions. createTemplate draws one fish image per unit of each operand, so
 * the two sides show exactly addend and summand fish. deserialize must run before createTemplate,
 * which reads the numbers it sets.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import algebra.sum.Sum;
import algebra.sum.SumFactory;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.generator.generator.math.addsub.equation.EquationBuilder;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;
import com.obmebex.lib.assessment.widget.RandomLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 1+2=3 ABCD
 */
public class AddSub007 extends ChoiceCircleGenerator {
    private final String prompt = "下面的图片中一共有几条鱼？";
    private final Asset fishTankAsset = new Asset(this.assetPath(), "fish_tank");
    /**
     * One image is reused for every fish; the count on screen comes from how many entities are
     * created, not from the asset.
     */
    private final Asset fishAsset = new Asset(this.assetPath(), "fish");
    private final Asset equationAsset = new Asset(this.assetPath(), "equation");
    private SumFactory sumGenerator = new SumFactory();
    private int addend;
    private int summand;
    private int summation;
    private List<Integer> choices;

    @Override
    public String serialize(String param) {
        JsonValue json = Checks.parse(param);
        int lowest = json.getInt("min", 6);
        // When "min" or "max" is absent, the totals are drawn between 6 and 10.
        int highest = json.getInt("max", 10);

        QuestionState2 state = new QuestionState2();
        state.summation = ListShuffler.randomInt(lowest, highest, true);
        Sum sum = sumGenerator.randomSum(state.summation);
        state.addend = sum.first;
        state.summand = sum.second;
        state.choices = ChoiceBuilder.createChoices(state.summation);

        Json json_ = new Json();
        return json_.toJson(state, QuestionState2.class);
    }

    @Override
    public void deserialize(String text) {
        Json json = new Json();
        QuestionState2 state = json.fromJson(QuestionState2.class, text);

        this.addend = state.addend;
        this.summand = state.summand;
        this.summation = state.summation;
        this.choices = state.choices;
        // An empty array, not null, marks that this question attaches no actions.
        this.setActions(new Action[]{});
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(this.context, 4, 1);
        template.setPrompt(this.getPrompt());

        VerticalLayout vertical = new VerticalLayout();

        FrameLayout frameLayout = new FrameLayout();
        // The tank image and both fish areas share this frame, and the fish areas are added after
        // the tank.
        frameLayout.setGravity(17);

        Entity tankEntity = context.createImage(this.fishTankAsset.atlas);
        tankEntity.setGravity(17);
        frameLayout.addChild(tankEntity);

        RandomLayout leftLayout = new RandomLayout();
        leftLayout.setGravity(17);
        // Both sides get the same fixed 147 by 133 size, so a larger operand puts more fish into
        // the same area instead of growing the box.
        leftLayout.setWidth(147);
        leftLayout.setHeight(133);
        // The left box is placed from the left with setX and the right box with setRightX at the
        // same Y, so the two groups sit side by side in the tank.
        leftLayout.setX(127.33F);
        leftLayout.setY(18.220001F);
        // One fish per unit: an addend of 4 adds four fish entities to the left box.
        for (int i = 0; i < this.addend; i++) {
            Entity fish = context.createImage(this.fishAsset.atlas);
            leftLayout.addChild(fish);
        }
        frameLayout.addChild(leftLayout);

        RandomLayout rightLayout = new RandomLayout();
        rightLayout.setGravity(17);
        rightLayout.setWidth(147);
        rightLayout.setHeight(133);
        rightLayout.setRightX(123.17001F);
        rightLayout.setY(18.220001F);
        // Likewise one fish per unit of summand goes into the right box; a summand of 0 leaves
        // that box empty.
        for (int i = 0; i < this.summand; i++) {
            Entity fish = context.createImage(this.fishAsset.atlas);
            rightLayout.addChild(fish);
        }
        frameLayout.addChild(rightLayout);

        vertical.addChild(frameLayout);

        EquationBuilder equation = new EquationBuilder();
        // The equation uses the same numbers as the fish counts, so the picture and the sum agree.
        Entity equationEntity = equation.buildEquation(this.context,
                new Sum(this.addend, this.summand, this.summation),
                this.equationAsset);
        vertical.addChild(equationEntity);

        template.contentPanel.addChild(vertical);

        List choices = new ArrayList<>();
        // Each stored option becomes one choice entity, in the order serialize produced.
        for (Integer ch : this.choices)
            choices.add(this.context.createChoice(String.valueOf(ch)));
        template.setChoices(choices);

        return template;
    }

    public static class QuestionState2 {
        /** 1+2=3 中的 1，2，3 */
        int addend, summand, summation;
        List<Integer> choices;
    }
}
