/*
 * Builds an addition question: a row of sharks and a row of whales stand for the two operands,
 * stacked above an equation and circular choices for the total. serialize draws the total, splits
 * it and builds the options, then returns them as JSON. deserialize restores the numbers and sets
 * no actions. createTemplate draws one animal per unit of each operand. The prompt asks how many
 * fish there are in all, so the answer is the count of both rows together. deserialize must run
 * before createTemplate.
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
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.generator.generator.math.addsub.equation.EquationBuilder;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * 1+2=3 ABCD
 */
public class AddSub008 extends ChoiceCircleGenerator {
    private final String prompt = "下面的图片中一共有几条鱼？";
    private final Asset sharkAsset = new Asset(this.assetPath(), "shark");
    private final Asset whaleAsset = new Asset(this.assetPath(), "whale");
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

        HorizontalLayout horizontal = new HorizontalLayout();
        // One shark per unit of addend: an addend of 2 makes a row of two sharks.
        for (int i = 0; i < this.addend; i++) {
            Entity shark = context.createImage(this.sharkAsset.atlas);
            shark.setGravity(17);
            horizontal.addChild(shark);
        }
        // Both rows get a Y of 30 and the equation 45, which spaces the three children of the
        // vertical layout.
        horizontal.setY(30);
        vertical.addChild(horizontal);

        // The variable is reused for the second row; the first row is already a child of vertical,
        // so reassigning the variable loses nothing.
        horizontal = new HorizontalLayout();
        // One whale per unit of summand fills the second row.
        for (int i = 0; i < this.summand; i++) {
            Entity whale = context.createImage(this.whaleAsset.atlas);
            whale.setGravity(17);
            horizontal.addChild(whale);
        }
        horizontal.setY(30);
        vertical.addChild(horizontal);

        EquationBuilder equation = new EquationBuilder();
        Entity equationEntity = equation.buildEquation(this.context,
                new Sum(this.addend, this.summand, this.summation),
                this.equationAsset);
        equationEntity.setY(45);
        vertical.addChild(equationEntity);

        // Gravity is set on all three children after they are built, including the two rows that
        // set none themselves, so the rows and the equation share one alignment.
        for (Entity e : vertical.getChildren())
            e.setGravity(17);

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
