/*
 * Builds an apple-counting question: a tree picture with apples spread over three regions, an
 * addition equation below it and circle choices for the total. serialize picks the total, then an
 * addend of at most 5, and makes the rest the summand. deserialize copies those numbers into
 * fields. createTemplate draws the addend as apples in one region and splits the summand over two
 * branch regions, so the apples drawn add up to the total.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import algebra.sum.Sum;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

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

public class AddSub004 extends ChoiceCircleGenerator {

    static public class AddSub004Data {
        int summation;
        int addend;
        int summand;
        List<Integer> choices;
    }

    final private String questionText = "下面的图片中一共有几个苹果？";

    final private Asset appleAsset = new Asset(getAssetFolder(), "apple");
    final private Asset treeAsset = new Asset(getAssetFolder(), "tree");

    final private Asset equationAsset = new Asset(getAssetFolder(), "equation");

    private int summation;
    private int addend;
    private int summand;
    private List<Integer> choices;

    @Override
    public String serialize(String template) {
        JsonValue json = Checks.parse(template);
        // min defaults to 6 and max to 9 when the template omits them.
        int min = json.getInt("min", 6);
        int max = json.getInt("max", 9);

        AddSub004Data data = new AddSub004Data();
        data.summation = ListShuffler.randomInt(min, max, true);
        // The upper bound min(5, summation - 1) keeps the addend no larger than 5 and below the
        // total; for example, a total of 7 gives a bound of 5, and an addend of 3 then leaves a
        // summand of 4.
        data.addend = ListShuffler.randomInt(1, Math.min(5, data.summation - 1), true);
        data.summand = data.summation - data.addend;

        // The choices are built around the total, which is the number the question asks for.
        data.choices = ChoiceBuilder.createChoices(data.summation);
        return new Json().toJson(data, AddSub004Data.class);
    }

    @Override
    public void deserialize(String data) {
        Json json = new Json();
        AddSub004Data addSub004Data = json.fromJson(AddSub004Data.class, data);
        this.addend = addSub004Data.addend;
        this.summand = addSub004Data.summand;
        this.summation = addSub004Data.summation;
        this.choices = addSub004Data.choices;
        this.registerActions();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        // Four circles are requested whatever the length of choices.
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(this.factory, 4, 1);
        template.setQuestionText(getQuestion());

        VerticalLayout content = new VerticalLayout();
        FrameLayout backgroundLayout = new FrameLayout();
        backgroundLayout.setGravity(17);
        // The tree sprite is added to the frame first, and the three apple layouts are added after
        // it in the same frame.
        Entity tree = factory.createNamedSprite("image_bg", treeAsset.atlas);
        tree.setGravity(17);
        backgroundLayout.addChild(tree);

        // All addend apples share this one region; each is named tree plus its index.
        int stageLeft = addend;
        RandomLayout stageLeftLayout = new RandomLayout();
        stageLeftLayout.setGravity(17);
        stageLeftLayout.setWidth(146);
        stageLeftLayout.setHeight(131);
        stageLeftLayout.setMarginRight(96);
        stageLeftLayout.setMarginBottom(44);
        for (int i = 0; i < stageLeft; i++) {
            Entity apple = factory.createNamedSprite("tree" + i, appleAsset.atlas);
            stageLeftLayout.addChild(apple);
        }
        backgroundLayout.addChild(stageLeftLayout);

        // At most two summand apples go on the left branch; for example, a summand of 5 puts 2 on
        // the left and 3 on the right, while a summand of 1 puts 1 on the left and none on the
        // right.
        int branchLeft = summand > 2 ? 2 : summand;
        RandomLayout branchLeftLayout = new RandomLayout();
        branchLeftLayout.setGravity(17);
        branchLeftLayout.setWidth(116);
        branchLeftLayout.setHeight(70);
        branchLeftLayout.setMarginRight(185);
        branchLeftLayout.setMarginTop(104);
        for (int i = 0; i < branchLeft; i++) {
            Entity apple = factory.createNamedSprite("left" + i, appleAsset.atlas);
            branchLeftLayout.addChild(apple);
        }
        backgroundLayout.addChild(branchLeftLayout);

        // Taking the rest here keeps branchLeft + branchRight equal to summand, so the three
        // regions together hold exactly addend + summand apples.
        int branchRight = summand - branchLeft;
        RandomLayout branchRightLayout = new RandomLayout();
        branchRightLayout.setGravity(17);
        branchRightLayout.setWidth(313);
        branchRightLayout.setHeight(71);
        branchRightLayout.setMarginLeft(86);
        branchRightLayout.setMarginTop(106);
        for (int i = 0; i < branchRight; i++) {
            Entity apple = factory.createNamedSprite("right" + i, appleAsset.atlas);
            branchRightLayout.addChild(apple);
        }
        backgroundLayout.addChild(branchRightLayout);

        content.addChild(backgroundLayout);
        EquationBuilder equationBuilder = new EquationBuilder();
        // The equation uses the same addend, summand and total as the apples, so the picture and
        // the sum agree.
        Entity equation = equationBuilder.buildEquation(factory, new Sum(addend, summand, summation), equationAsset);
        content.addChild(equation);

        template.contentPanel.addChild(content);

        List<Entity> options = new ArrayList<>();
        // One circle label is made for each stored choice, in stored order.
        for (Integer n : choices) {
            options.add(factory.createChoiceLabel(String.valueOf(n)));
        }
        template.setChoices(options);

        return template;
    }
}
