/*
 * Question on how many pens a given sum buys when the sum is not a multiple of the pen price.
 * serialize picks a budget of 15, 20 or 25 and a unit price drawn by randomInt(2, 6, true) that
 * does not divide it, then stores both as a GridPosition pair plus choices built from the
 * rounded-down count. deserialize fills the description with price then budget, and createTemplate
 * shows a pen image and one white text per choice.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import algebra.GridPosition;
import app.vocabulary.Vocabulary;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Logic012 extends ChoiceBlockGenerator {

    //state
    private List<Integer> choices;

    //config
    private final String assetGroup = "logic012";
    private final int choiceCount = 4;
    private final String questionText = "一支签字笔%s元， %s元最多可以买几支";

    private final Asset penAsset = new Asset(assetGroup, "pen");

    @Override
    public String serialize(String xml) {
        Checks.check(xml);

        // Here price is the budget, the second %s in the question.
        Integer[] validPrices = new Integer[]{15, 20, 25};
        int price = ListShuffler.randomElement(validPrices);
        // answer holds the unit price; starting at 1 forces at least one draw, since every budget
        // is divisible by 1, and each budget has a non-divisor among 2 to 6 (2 for 15 and 25, 3
        // for 20).
        int answer = 1;
        // pick a unit price that does not divide the total evenly
        while (price % answer == 0) {
            answer = ListShuffler.randomInt(2, 6, true);
        }
        // Integer division floors the count: budget 20 with unit price 3 gives 6, leaving 2
        // unspent.
        int total = price / answer;

        PriceState state = new PriceState();
        // a holds the unit price and b the budget, matching the order of the description
        // arguments.
        state.price = new GridPosition(answer, price);
        // The count lives only inside the generated choices; it is not stored on its own.
        state.choices = ChoiceBuilder.createChoices(total);
        return new Json().toJson(state, PriceState.class);
    }

    @Override
    public void deserialize(String xml) {
        PriceState state = (new Json()).fromJson(PriceState.class, xml);
        GridPosition price = state.price;
        this.choices = state.choices;
        setDescriptionArgs(Vocabulary.forIndex(price.a), Vocabulary.forIndex(price.b));
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        ChoiceBlockTemplate template = new ChoiceBlockTemplate(context, choiceCount, 1);
        template.setDescription(getDescription());

        // content group
        Entity pen = context.createEntity(penAsset.texture);
        pen.setGravity(17);
        template.contentPanel.addChild(pen);

        List<Entity> choiceEntities = new ArrayList<>();
        for (Integer value : choices) {
            choiceEntities.add(context.createText(String.valueOf(value), 60, Color.WHITE));
        }

        template.setChoices(choiceEntities);
        return template;
    }


    /**
     * Field names are the JSON keys written by serialize.
     */
    public static class PriceState {
        List<Integer> choices;
        GridPosition price;
    }
}
