/*
 * Builds a fixed numeric question. serialize always writes the same four numbers as JSON, in the
 * order 3, 4, 5, 6. deserialize reads them back and sets the instruction. createTemplate shows the
 * image asset above one text choice per number. The seed has no effect on the list, so every item
 * from this class is the same.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ses001 extends ChoiceCircleGenerator {

    /**
     * Created once per instance during field initialisation, after the superclass constructor has
     * run, from whatever getAssetFolder returns at that point.
     */
    private final Asset imageAsset = new Asset(getAssetFolder(), "image");

    private final static int choiceCount = 4;

    public static class Choices {
        List<Integer> choices;
    }

    private List<Integer> choices;

    @Override
    public String serialize(String seed) {
        Checks.check(seed);

        Choices params = new Choices();

        // This order is kept as written, because nothing shuffles the list.
        params.choices = new ArrayList<Integer>(Arrays.asList(3,4,5,6));

        return new Json().toJson(params, Choices.class);
    }

    @Override
    public void deserialize(String seed) {
        Choices params = new Json().fromJson(Choices.class, seed);
        choices = params.choices;

        setInstruction();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        // The loop below iterates choices, so deserialize must have set it before this runs.
        ChoiceCircleTemplate board = new ChoiceCircleTemplate(entityFactory, choiceCount, 1);
        board.setQuestion(getQuestion());

        // display the asset
        {
            Entity entity = entityFactory.createImage(imageAsset.texture);
            entity.setGravity(17);
            board.contentPanel.addChild(entity);
        }

        // choices
        {
            List<Entity> choiceEntities = new ArrayList<Entity>();
            for(Integer choice : choices) {
                // Each number is shown as its decimal text, with no action attached.
                TextEntity entity = entityFactory.createText(String.valueOf(choice));
                choiceEntities.add(entity);

            }

            board.setChoices(choiceEntities);
        }

        return board;
    }
}
