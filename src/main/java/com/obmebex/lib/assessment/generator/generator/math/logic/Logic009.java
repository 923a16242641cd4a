/*
 * Question about a rabbit and a cat sharing an even number of balls: after the rabbit gives some
 * to the cat both hold the same, and the player picks how many the rabbit had. serialize picks the
 * total and the gift and stores them with choices built from the answer as JSON. deserialize fills
 * the description from total and gift, and createTemplate draws both animals and one white text
 * block per choice.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import app.vocabulary.Vocabulary;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Logic009 extends ChoiceBlockGenerator {

    //state
    private int ballCount;
    private List<Integer> choices;

    //config
    private final static int choiceCount = 4;
    /**
     * First %s is the total, second the number the rabbit gives so both end equal; asks for the
     * rabbit's starting count.
     */
    private final String questionText = "小兔和小猫一共有%s个球，如果小兔给小猫%s个球，它们的球就一样多，那么小兔原来有几个球？";

    private final Asset rabbitAsset = new Asset(getLevelAsset(), "rabbit");
    private final Asset catAsset = new Asset(getLevelAsset(), "cat");

    @Override
    public String serialize(String xml) {
        Checks.check(xml);
        // Doubling keeps the total even, so half is exact.
        int sum = ListShuffler.randomInt(4, 10, true) * 2;
        int half = sum / 2;
        // With half - 1 as the upper bound, the cat's starting share half - passed stays at least
        // 1.
        int passed = ListShuffler.randomInt(1, half - 1);
        // The rabbit starts with half + passed: with sum 12 and passed 2 the rabbit has 8 and the
        // cat 4, and after giving 2 both hold 6.
        int remained = half + passed;

        BallState state = new BallState();
        state.ballNum = sum;
        state.give = passed;
        // The answer lives only inside the generated choices; it is not stored on its own.
        state.choices = ChoiceBuilder.createChoices(remained);
        return new Json().toJson(state, BallState.class);
    }

    @Override
    public void deserialize(String xml) {
        BallState state = (new Json()).fromJson(BallState.class, xml);
        ballCount = state.ballNum;
        int giveBall = state.give;
        choices = state.choices;

        // Total and gift fill the two %s slots in that order.
        setDescriptionArgs(Vocabulary.forIndex(ballCount), Vocabulary.forIndex(giveBall));
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        ChoiceBlockTemplate template = new ChoiceBlockTemplate(context, choiceCount, 1);
        template.setDescription(getDescription());

        // content group
        HorizontalLayout content = new HorizontalLayout();
        content.setGravity(17);
        template.contentPanel.addChild(content);

        HorizontalLayout animals = new HorizontalLayout();
        animals.setGravity(17);

        Entity rabbit = context.createEntity(rabbitAsset.atlas);
        rabbit.setGravity(81);
        // A 150 gap to the right of the rabbit separates it from the cat.
        rabbit.setMarginRight(150);
        animals.addChild(rabbit);

        Entity cat = context.createEntity(catAsset.atlas);
        cat.setGravity(81);
        animals.addChild(cat);

        content.addChild(animals);

        List<Entity> choices = new ArrayList<>();
        for (Integer countNum : this.choices) {
            choices.add(context.createText(String.valueOf(countNum), 60, Color.WHITE));
        }

        template.setChoices(choices);
        return template;
    }


    /**
     * ballNum is the total of both animals, not the rabbit's count; field names are the JSON keys.
     */
    public static class BallState {
        int ballNum;
        List<Integer> choices;
        int give;
    }
}
