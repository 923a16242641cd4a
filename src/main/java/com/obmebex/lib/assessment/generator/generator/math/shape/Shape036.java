/*
 * Builds a numeric question about one shape in a picture. serialize picks one shapeValues entry
 * and one of three shape names, then reads that shape's answer out of the entry. It stores the
 * entry, the shape name and a list of numbers built around the answer as JSON. deserialize
 * restores the entry and the numbers and chooses the instruction variant by shape name.
 * createTemplate then shows the entry's image and one text choice per number.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Shape036 extends ChoiceCircleGenerator {

    private final String triangleName = "triangle";
    private final String rectangleName = "rectangle";
    private final String circleName = "circle";

    private final static int choiceCount = 4;

    public static class ShapeChoices {
        String assetName;
        List<Integer> choices;
        String type;
    }

    private List<Integer> choices;
    private String assetName;

    // each entry is an asset name holding the answers for circle, triangle and rectangle
    private final String[] shapeValues = new String[]{
            "3,9,6", "26,11,11", "12,13,3"
    };

    @Override
    public String serialize(String seed) {
        Checks.check(seed);

        // The chosen entry string is also the asset name that createTemplate loads later.
        String shapeValue = ListShuffler.randomElement(shapeValues);
        List<String> shape = Arrays.asList(triangleName, rectangleName, circleName);
        String shapeName = ListShuffler.randomElement(shape);
        // This stays 0 only if no branch below matches. shapeName is drawn from the same three
        // names that are tested, so one branch always runs.
        int trueValue = 0;
        String[] values = shapeValue.split(",");

        // Where the answer sits in the entry depends on the shape: circle reads index 0, triangle
        // index 1 and rectangle index 2. For example, "26,11,11" with circle gives 26, and with
        // triangle gives 11.
        if (shapeName.equals(circleName)) {
            trueValue = Integer.parseInt(values[0]);
        } else if (shapeName.equals(triangleName)) {
            trueValue = Integer.parseInt(values[1]);
        } else if (shapeName.equals(rectangleName)) {
            trueValue = Integer.parseInt(values[2]);
        }

        ShapeChoices params = new ShapeChoices();
        params.assetName = shapeValue;
        // ChoiceBuilder turns the single answer into the list of numbers shown as choices.
        params.choices = ChoiceBuilder.createChoices(trueValue);
        // The shape name is saved because deserialize needs it to pick the instruction variant.
        params.type = shapeName;

        return new Json().toJson(params, ShapeChoices.class);
    }

    @Override
    public void deserialize(String seed) {
        ShapeChoices params = new Json().fromJson(ShapeChoices.class, seed);
        choices = params.choices;
        assetName = params.assetName;

        setInstructionVariant(params.type);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate board = new ChoiceCircleTemplate(entityFactory, choiceCount, 1);
        board.setQuestion(getQuestion());

        // display the asset
        {
            Asset asset = new Asset(getAssetFolder(), assetName);
            Entity entity = entityFactory.createImage(asset.texture);
            entity.setGravity(17);
            board.contentPanel.addChild(entity);
        }

        // choices
        {
            List<Entity> choiceEntities = new ArrayList<Entity>();
            // Each number becomes a plain text choice with no action attached.
            for(Integer choice : choices) {
                TextEntity entity = entityFactory.createText(String.valueOf(choice));
                choiceEntities.add(entity);
            }

            board.setChoices(choiceEntities);
        }

        return board;
    }

}
