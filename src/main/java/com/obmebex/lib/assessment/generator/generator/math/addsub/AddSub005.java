/*
 * Builds a picture addition question: two animals show separate scores, and the learner picks
 * their total from circular choices. serialize draws the total, splits it into two scores, builds
 * the options and picks two animal indexes, then returns all of it as JSON. deserialize reads that
 * JSON back into the fields. createTemplate lays out the scene, the equation and the options from
 * those fields. deserialize must run before createTemplate, because the layout reads animalOrder,
 * the numbers and choices, which only deserialize sets.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import algebra.GridPosition;
import algebra.sum.Sum;
import algebra.sum.SumFactory;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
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
public class AddSub005 extends ChoiceCircleGenerator {
    /**
     * Index-aligned with animalAssets: the same index picks an animal's caption and its picture,
     * so both arrays must keep the same order and length, and this length is also the range
     * serialize samples from.
     */
    public final String[] animalNames = {"小浣熊", "小松鼠", "小狮子", "小猪"};
    private final String prompt = "下面图片中的小动物们一共得了几分？";
    private final Asset matchAsset = new Asset(this.assetPath(), "match");
    private final Asset[] animalAssets = {
            new Asset(this.assetPath(), "coon"),
            new Asset(this.assetPath(), "squirrel"),
            new Asset(this.assetPath(), "lion"),
            new Asset(this.assetPath(), "pig")
    };
    private final Asset equationAsset = new Asset(this.assetPath(), "equation");
    /**
     * Splits the drawn total into two parts; first becomes the left score and second the right
     * score.
     */
    private SumFactory sumGenerator = new SumFactory();
    private int addend;
    private int summand;
    private int summation;
    /**
     * Set only by deserialize; its a and b index both animalNames and animalAssets, so each must
     * lie below their length.
     */
    private GridPosition animalOrder;
    private List<Integer> choices;

    @Override
    public String serialize(String param) {
        JsonValue json = Checks.parse(param);
        // When the parameters omit "min" or "max", the bounds for the total fall back to 6 and 9.
        int lowest = json.getInt("min", 6);
        int highest = json.getInt("max", 9);

        QuestionState2 state = new QuestionState2();
        state.summation = ListShuffler.randomInt(lowest, highest, true);
        // The total is fixed first and the two scores are derived from it, so the answer never has
        // to be computed from the scores.
        Sum sum = sumGenerator.randomSum(state.summation);
        state.addend = sum.first;
        state.summand = sum.second;
        // The options are built around the correct total and are later shown in the order stored
        // here.
        state.choices = ChoiceBuilder.createChoices(state.summation);

        // Two entries sampled from the index range become the left and right animals; sampling
        // from this range keeps both indexes inside the arrays.
        List<Integer> range = ListUtils.range(0, this.animalNames.length);
        List<Integer> pick = ListUtils.sample(range, 2);
        state.idx = new GridPosition(pick);

        // libGDX Json writes the fields of QuestionState2 by name, so this string is the whole
        // question and deserialize needs nothing else to rebuild it.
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
        // idx.a is the left animal and idx.b the right one in createTemplate.
        this.animalOrder = state.idx;

        // An empty array, not null, marks that this question attaches no actions.
        this.setActions(new Action[]{});
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(this.context, 4, 1);
        template.setPrompt(this.getPrompt());

        Asset leftAnimalAsset = this.animalAssets[this.animalOrder.a];
        Asset rightAnimalAsset = this.animalAssets[this.animalOrder.b];

        String leftAnimalName = this.animalNames[this.animalOrder.a];
        String rightAnimalName = this.animalNames[this.animalOrder.b];

        VerticalLayout vertical = new VerticalLayout();
        FrameLayout frame = new FrameLayout();
        // The background goes into the frame first, and every animal, name and score is added to
        // the same frame after it.
        Entity image_bg = context.createImage("image_bg", this.matchAsset.atlas);
        image_bg.setGravity(17);
        frame.addChild(image_bg);


        // Left-hand entities are placed with setX and right-hand ones with setRightX at near-equal
        // offsets, so the two sides mirror each other.
        Entity left_animal = context.createImage("left_animal", leftAnimalAsset.atlas);
        left_animal.setGravity(17);
        left_animal.setX(119.86F);
        left_animal.setY(52.059998F);
        frame.addChild(left_animal);

        Entity right_animal = context.createImage("right_animal", rightAnimalAsset.atlas);
        right_animal.setGravity(17);
        right_animal.setRightX(105.07999F);
        right_animal.setY(52.059998F);
        frame.addChild(right_animal);


        // The captions use the same index as the pictures above, so reordering only one of the two
        // arrays would pair names with the wrong images.
        Entity left_animal_name = context.createText(leftAnimalName, 20, new Color(23963903),
                "shared/font/source_han_sans_regular.ttf");
        left_animal_name.setGravity(17);
        left_animal_name.setX(64.770004F);
        left_animal_name.setBottomY(86.82F);

        frame.addChild(left_animal_name);

        Entity right_animal_name = context.createText(rightAnimalName, 20, new Color(23963903),
                "shared/font/source_han_sans_regular.ttf");
        right_animal_name.setGravity(17);
        right_animal_name.setRightX(59.23001F);
        right_animal_name.setBottomY(86.82F);
        frame.addChild(right_animal_name);


        // The left score shows addend and the right score shows summand, matching the left and
        // right operands of the equation below.
        Entity left_score = context.createText("left_score", String.valueOf(this.addend), 30, new Color(-1189932033),
                "shared/font/source_han_sans_regular.ttf");
        left_score.setGravity(17);
        left_score.setX(64.350006F);
        left_score.setBottomY(52.96F);
        frame.addChild(left_score);

        Entity right_score = context.createText("right_score", String.valueOf(this.summand), 30, new Color(-1189932033),
                "shared/font/source_han_sans_regular.ttf");
        right_score.setGravity(17);
        right_score.setRightX(59.649994F);
        right_score.setBottomY(52.96F);
        frame.addChild(right_score);


        vertical.addChild(frame);

        // The equation is built from the same three numbers shown in the scene, so the picture and
        // the equation agree.
        EquationBuilder equation = new EquationBuilder();
        Entity equationEntity = equation.buildEquation(this.context,
                new Sum(this.addend, this.summand, this.summation),
                this.equationAsset);
        vertical.addChild(equationEntity);

        template.contentPanel.addChild(vertical);

        // Each stored option becomes one choice entity, in the order serialize produced.
        List choices = new ArrayList<>();
        for (Integer ch : this.choices)
            choices.add(this.context.createChoice(String.valueOf(ch)));
        template.setChoices(choices);

        return template;
    }

    /**
     * libGDX Json reads and writes these fields by name, so renaming one stops strings made
     * earlier from loading into it.
     */
    public static class QuestionState2 {
        /** 1+2=3 中的 1，2，3 */
        int addend, summand, summation;
        List<Integer> choices;
        /** 左右两只动物在 animalNames 中的下标 */
        GridPosition idx;
    }
}
