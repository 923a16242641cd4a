/*
 * Builds a picture addition question from two brick images, chosen by the operand values, with the
 * total picked from circular choices. serialize draws a total, splits it into two operands, picks
 * one of three picture sets and builds the options, then returns them as JSON. deserialize
 * restores the numbers, resolves the picture set and registers the matching action. createTemplate
 * then places the two pictures above the equation and the options. deserialize must run before
 * createTemplate, which reads pictureAssets and the numbers that deserialize sets.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import algebra.sum.Sum;
import algebra.sum.SumFactory;
import app.vocabulary.AssetLoader;
import app.vocabulary.Vocabulary;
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
public class AddSub006 extends ChoiceCircleGenerator {
    private final String prompt = "下面的图片中一共有几个%s？";
    /**
     * Each set is indexed by operand minus one, so a set must hold a picture for every operand
     * value the sums can produce.
     */
    private final Asset[][] assetSets = {
            AssetLoader.Bricks.sets.first,
            AssetLoader.Bricks.sets.second,
            AssetLoader.Bricks.sets.third};
    /**
     * Parallel to assetSets: assetNo picks from both arrays, so the two must keep the same length
     * and order.
     */
    private final Action[] assetRegions = {Vocabulary.word_addsub00601, Vocabulary.word_addsub00602, Vocabulary.word_addsub00603};
    private final Asset equationAsset = new Asset(this.assetPath(), "equation");
    private SumFactory sumGenerator = new SumFactory();
    private int addend;
    private int summand;
    private int summation;
    private Asset[] pictureAssets;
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
        // Only the index is stored, so the JSON holds plain numbers and deserialize looks the set
        // up again.
        state.assetNo = ListShuffler.randomInt(this.assetSets.length);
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
        // An assetNo of 3 or more has no set and fails here with an index error, before any layout
        // happens.
        this.pictureAssets = this.assetSets[state.assetNo];
        this.choices = state.choices;

        this.setActions(this.assetRegions[state.assetNo]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(this.context, 4, 1);
        template.setPrompt(this.getPrompt());

        VerticalLayout vertical = new VerticalLayout();
        HorizontalLayout horizontal = new HorizontalLayout();
        horizontal.setGravity(17);

        // The picture is picked by operand value: an addend of 3 uses pictureAssets[2], so an
        // operand of 0 would index -1 and fail.
        Entity firstBrick = context.createImage("left_brick", this.pictureAssets[this.addend - 1].atlas);
        firstBrick.setGravity(16);
        // Only the first brick gets an X offset of 60; the second brick follows it in the
        // horizontal row.
        firstBrick.setX(60);
        horizontal.addChild(firstBrick);

        Entity secondBrick = context.createImage("right_brick", this.pictureAssets[this.summand - 1].atlas);
        secondBrick.setGravity(16);
        horizontal.addChild(secondBrick);

        vertical.addChild(horizontal);

        EquationBuilder equation = new EquationBuilder();
        // The same three numbers drive the equation, so it matches the two pictures above it.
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
        int assetNo;
        List<Integer> choices;
    }
}
