/*
 * Builds a fixed question whose choices are digit strings. serialize always writes the same four
 * strings as JSON. deserialize reads them back and sets the instruction. createTemplate shows the
 * image asset above four text choices. Unlike the other generators here, it builds the board with
 * an extra constructor argument, 2, and gives each text choice a padding of 20 on both axes.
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

public class Ses011 extends ChoiceCircleGenerator {

    /**
     * Created during instance initialisation, after the superclass constructor, from what
     * getAssetFolder returns then.
     */
    private final Asset imageAsset = new Asset(getAssetFolder(), "image");

    private final static int choiceCount = 4;

    public static class Choices {
        List<String> choices;
    }

    private List<String> choices;

    @Override
    public String serialize(String seed) {
        Checks.check(seed);

        Choices params = new Choices();

        // Kept as strings rather than numbers, so each label shows exactly the characters written
        // here.
        params.choices = new ArrayList<String>(Arrays.asList("62837192", "6283732", "62827192", "62951792"));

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
        // The loop below needs choices, so deserialize must have run first.
        ChoiceCircleTemplate board = new ChoiceCircleTemplate(entityFactory, choiceCount, 2, 1);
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
            for(String choice : choices) {
                TextEntity entity = entityFactory.createText(String.valueOf(choice));
                // The same padding is set on both axes of every choice.
                entity.setPaddingX(20);
                entity.setPaddingY(20);
                choiceEntities.add(entity);

            }

            board.setChoices(choiceEntities);
        }

        return board;
    }
}
