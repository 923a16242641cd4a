/*
 * Builds a fixed numeric question. serialize always writes the four numbers 13, 11, 12 and 14 as
 * JSON, in that order. deserialize restores them and sets the instruction. createTemplate places
 * the image asset in the content panel and adds one text choice per number. Because nothing
 * depends on the seed, every item produced here is identical.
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

public class Ses002 extends ChoiceCircleGenerator {

    /**
     * Resolved while the instance is being initialised, after the superclass constructor, using
     * the folder getAssetFolder returns then.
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

        // The choices are not sorted or shuffled, so they appear on the board in exactly this
        // order.
        params.choices = new ArrayList<Integer>(Arrays.asList(13,11,12,14));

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
        // Relies on deserialize having filled choices first.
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
                // Numbers are turned into text with String.valueOf, and no action is attached.
                TextEntity entity = entityFactory.createText(String.valueOf(choice));
                choiceEntities.add(entity);

            }

            board.setChoices(choiceEntities);
        }

        return board;
    }
}
