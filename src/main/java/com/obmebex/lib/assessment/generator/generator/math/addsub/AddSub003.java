/*
 * Builds a counting question: an ocean picture with a random scatter of two kinds of fish, an
 * addition equation beneath it and circle choices for the total. serialize picks the total within
 * min and max, splits it into two parts with SumFactory and builds choices around the total.
 * deserialize stores the numbers and expands the two parts into one asset per fish. createTemplate
 * draws a sprite for each entry and builds the equation from the same three numbers.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import algebra.sum.Sum;
import algebra.sum.SumFactory;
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

public class AddSub003 extends ChoiceCircleGenerator {

    static public class AddSub003Data {
        int summation;
        int addend;
        int summand;
        List<Integer> choices;
    }

    final private String questionText = "下面的图片中一共有几条鱼？";

    final private Asset oceanAsset = new Asset(getAssetFolder(), "ocean");
    final private Asset sharkAsset = new Asset(getAssetFolder(), "shark");
    final private Asset whaleAsset = new Asset(getAssetFolder(), "whale");

    final private Asset equationAsset = new Asset(getAssetFolder(), "equation");

    private int summation;
    private int addend;
    private int summand;
    private Asset[] fishAssets;
    private List<Integer> choices;

    private SumFactory equationHelper = new SumFactory();

    @Override
    public String serialize(String template) {
        JsonValue json = Checks.parse(template);
        // min defaults to 6 and max to 9 when the template omits them.
        int min = json.getInt("min", 6);
        int max = json.getInt("max", 9);

        AddSub003Data data = new AddSub003Data();
        data.summation = ListShuffler.randomInt(min, max, true);
        // The two parts come from SumFactory.randomSum; load relies on them adding up to summation.
        Sum equation = equationHelper.randomSum(data.summation);
        data.addend = equation.first;
        data.summand = equation.second;

        // The choices are built around the total, which is the number the question asks for.
        data.choices = ChoiceBuilder.createChoices(data.summation);
        return new Json().toJson(data, AddSub003Data.class);
    }

    @Override
    public void deserialize(String data) {
        Json json = new Json();
        AddSub003Data addSub003Data = json.fromJson(AddSub003Data.class, data);
        this.addend = addSub003Data.addend;
        this.summand = addSub003Data.summand;
        this.summation = addSub003Data.summation;
        this.choices = addSub003Data.choices;
        this.registerActions();

        // The array is sized by the total and filled with shark entries first, then whale entries;
        // for example, a total of 7 split as 3 + 4 puts sharks at indices 0 to 2 and whales at 3
        // to 6.
        fishAssets = new Asset[this.summation];
        for (int i = 0; i < this.addend; i++) {
            fishAssets[i] = sharkAsset;
        }
        for (int i = 0; i < this.summand; i++) {
            fishAssets[this.addend + i] = whaleAsset;
        }
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        // Four circles are requested whatever the length of choices.
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(this.factory, 4, 1);
        template.setQuestionText(getQuestion());

        VerticalLayout content = new VerticalLayout();
        FrameLayout backgroundLayout = new FrameLayout();
        Entity ocean = factory.createSprite(oceanAsset.atlas);
        ocean.setGravity(17);
        backgroundLayout.addChild(ocean);
        // The fish go into a 500 by 300 RandomLayout placed over the ocean sprite, added in the
        // shark-then-whale order set in deserialize.
        RandomLayout randomLayout = new RandomLayout();
        randomLayout.setWidth(500);
        randomLayout.setHeight(300);
        for (int i = 0; i < fishAssets.length; i++) {
            Entity fish = factory.createSprite(fishAssets[i].atlas);
            randomLayout.addChild(fish);
        }
        backgroundLayout.addChild(randomLayout);

        content.addChild(backgroundLayout);
        EquationBuilder equationBuilder = new EquationBuilder();
        // The equation uses the stored parts and total, so it shows the same split as the fish
        // drawn above it.
        Entity equation = equationBuilder.buildEquation(factory, new Sum(addend, summand, summation), equationAsset);
        content.addChild(equation);

        template.contentPanel.addChild(content);

        List<Entity> options = new ArrayList<>();
        for(Integer n : choices){
            options.add(factory.createChoiceLabel(String.valueOf(n)));
        }
        template.setChoices(options);

        return template;
    }
}
