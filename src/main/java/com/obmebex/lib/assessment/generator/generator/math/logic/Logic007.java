/*
 * Deprecated parity question about a basket of apples taken two at a time, answered by choosing
 * odd or even. serialize stores one random flag as JSON; deserialize turns it into a description
 * variant and an ordered pair of choice labels. createTemplate renders those labels under an
 * illustration, so deserialize must come first.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class Logic007 extends ChoiceCircleGenerator {

    //state
    private List<String> choiceLabels;

    //config
    private static final int choiceCount = 2;

    /**
     * Labels for odd and even; the two question strings give the apple wording with one left over
     * and with none left over.
     */
    private final String oddLabel = "单数";
    private final String evenLabel = "双数";
    private final String oddQuestion = "有一筐苹果，2个2个的拿，最后还剩1个，问这筐苹果的个数是单数还是双数";
    private final String evenQuestion = "有一筐苹果，2个2个的拿，最后刚好拿完，问这筐苹果的个数是单数还是双数";

    private final Asset illustrationAsset = new Asset(getLevelAsset(), "illustration");

    @Override
    public String serialize(String xml) {
        Checks.check(xml);

        // Only the parity flag is stored; the labels are rebuilt on load.
        boolean isOdd = ListShuffler.randomBoolean();
        OddFlagState state = new OddFlagState();
        state.isOdd = isOdd;
        return new Json().toJson(state, OddFlagState.class);
    }

    @Override
    public void deserialize(String xml) {
        OddFlagState state = (new Json()).fromJson(OddFlagState.class, xml);
        boolean isOdd = state.isOdd;
        choiceLabels = new ArrayList<>();
        // The label matching the flag is always added first, so odd yields odd then even, and even
        // yields even then odd; the variant name is odd or even to match.
        if (isOdd) {
            setDescriptionVariant("odd");
            choiceLabels.add(oddLabel);
            choiceLabels.add(evenLabel);
        } else {
            setDescriptionVariant("even");
            choiceLabels.add(evenLabel);
            choiceLabels.add(oddLabel);
        }
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        // choiceCount of two matches the two labels added in deserialize.
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(context, choiceCount, 1);
        //question
        template.setDescription(getDescription());

        // content group
        Entity illustration = context.createEntity(illustrationAsset.texture);
        illustration.setGravity(17);
        template.contentPanel.addChild(illustration);

        List<Entity> choices = new ArrayList<>();
        for (String label : choiceLabels) {
            choices.add(context.createLabel(String.valueOf(label)));
        }

        template.setChoices(choices);
        return template;
    }


    public static class OddFlagState {
        boolean isOdd;
    }
}
