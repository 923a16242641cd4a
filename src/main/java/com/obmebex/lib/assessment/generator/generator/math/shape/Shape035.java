/*
 * Builds a question that asks the player to name a shape. serialize picks choiceCount of the seven
 * solid names, shuffles them and writes them as JSON. deserialize reads that JSON back into the
 * choices field and sets the instruction. createTemplate shows the picture of the first name in
 * the list and one text choice per name, with each label and action taken from ShapeLookup.
 * deserialize has to run before createTemplate, or choices is still null.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.generator.generator.math.shape.lookup.ShapeLookup;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Shape035 extends ChoiceCircleGenerator {

    /**
     * Every name here must have a matching branch in ShapeLookup.find, because createTemplate
     * calls getText on the action it returns.
     */
    private final String[] shapeNames = new String[]{
            "cone", "cylinder", "prism", "six_prism", "sphere", "cuboid", "cube"
    };

    private final static int choiceCount = 4;

    public static class Choices {
        List<String> choices;
    }

    private List<String> choices;

    @Override
    public String serialize(String seed) {
        Checks.check(seed);

        // Copied into an ArrayList so that the shuffle works on a list this method owns.
        List<String> choices = new ArrayList<String>(ListUtils.sample(Arrays.asList(shapeNames), choiceCount));
        ListShuffler.shuffle(choices);

        Choices params = new Choices();
        params.choices = choices;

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
        ChoiceCircleTemplate board = new ChoiceCircleTemplate(entityFactory, choiceCount, 1);
        board.setQuestion(getQuestion());

        // display the asset
        {
            // After the shuffle, whichever name lands first becomes the picture. For example, the
            // list cube, cone, sphere, prism shows the cube asset.
            Asset asset = new Asset(getAssetFolder(), choices.get(0));
            Entity entity = entityFactory.createImage(asset.texture);
            entity.setGravity(17);
            board.contentPanel.addChild(entity);
        }

        // choices
        {
            List<Entity> choiceEntities = new ArrayList<Entity>();
            for(String choice : choices) {
                Action action = ShapeLookup.find(choice);
                // The label text comes from the looked-up action, not from the English key stored
                // in the JSON.
                TextEntity entity = entityFactory.createText(action.getText());
                choiceEntities.add(entity);

                attachAction(entity, action);
            }

            board.setChoices(choiceEntities);
        }

        return board;
    }

}
