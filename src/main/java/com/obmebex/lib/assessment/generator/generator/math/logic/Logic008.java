/*
 * Multiple-choice question about drinks on a three-shelf rack: the top shelf holds 2 and each
 * lower shelf holds a random amount more than the one above. serialize picks that step, computes
 * the total and stores the step with choices built from it as JSON. deserialize fills the
 * description from the step, and createTemplate shows an illustration with one label per stored
 * choice.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import app.vocabulary.Vocabulary;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Logic008 extends ChoiceCircleGenerator {

    //state
    private List<Integer> choices;

    //config
    private final static int choiceCount = 4;
    /**
     * Three shelves, the top with 2 drinks, each lower one %s more; asks for the total.
     */
    private final String questionText = "超市的货架一共有3层，最上面一层放了2瓶饮料，往下每一层都比它的上一层多%s瓶，这个货架一共有多少瓶饮料？";

    private final Asset illustrationAsset = new Asset(getLevelAsset(), "illustration");

    @Override
    public String serialize(String xml) {
        Checks.check(xml);
        int addition = ListShuffler.randomInt(1, 4, true);

        AdditionState state = new AdditionState();
        state.addition = addition;
        // Shelves hold 2, 2 + a and 2 + 2a, summing to 3a + 6; with a = 2 that is 2 + 4 + 6 = 12.
        // The total is kept only inside the generated choices.
        state.choices = ChoiceBuilder.createChoices(addition * 3 + 2 * 3);
        return new Json().toJson(state, AdditionState.class);
    }

    @Override
    public void deserialize(String xml) {
        AdditionState state = (new Json()).fromJson(AdditionState.class, xml);
        choices = state.choices;
        // The step passes through Vocabulary.forIndex before filling the %s in the description.
        setDescriptionArgs(Vocabulary.forIndex(state.addition));
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(context, choiceCount, 1);
        //question
        template.setDescription(getDescription());
        // Sets the description text to size 40 after the description has been applied.
        template.descriptionLayout.getTextEntity().setTextSize(40);

        // content group
        Entity illustration = context.createEntity(illustrationAsset.texture);
        illustration.setGravity(17);
        template.contentPanel.addChild(illustration);

        List<Entity> choices = new ArrayList<>();
        for (Integer count : this.choices) {
            choices.add(context.createLabel(String.valueOf(count)));
        }

        template.setChoices(choices);
        return template;
    }


    /**
     * Field names are the JSON keys written by serialize.
     */
    public static class AdditionState {
        int addition;
        List<Integer> choices;
    }
}
