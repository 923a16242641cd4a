/*
 * Builds a choice-grid question whose prompt action depends on an operator and a view type. The
 * answer count comes from a configurable range, and the prompt passes a neighbouring value: count
 * - 1 for + and count + 1 for -. serialize reads the difficulty config, fills any missing key with
 * a default or a random pick, and returns the state as JSON. deserialize chooses one of four
 * actions from the operator and view type, and createTemplate only turns the choices into strings
 * for the grid.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import app.vocabulary.AssetLoader;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Json;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceGridGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceGridTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Counting022 extends ChoiceGridGenerator {

    private final Asset[] assets = AssetLoader.Items.objects;
    private final String[] operators = new String[]{"+", "-"};
    private final List<String> viewTypes = Arrays.asList("text", "number");

    private List<Integer> choices;

    @Override
    public String serialize(String difficultyInfo) {
        JsonValue config = Checks.parse(difficultyInfo);
        // The defaults 2 and 19 apply when the config has no min or max. If viewType or
        // computeType is absent, it is drawn at random from its list, so a config can fix either
        // one or leave it to chance.
        int min = config.getInt("min", 2);
        int max = config.getInt("max", 19);
        String viewType = config.getString("viewType",
                ListShuffler.randomElement(viewTypes));
        String computeType = config.getString("computeType",
                ListShuffler.randomElement(operators));

        Counting022State stateData = new Counting022State();
        // The count is drawn from min to max with the inclusive flag, and the choices are built
        // around it.
        stateData.count = ListShuffler.randomInt(min, max, true);
        stateData.computeType = computeType;
        stateData.viewType = viewType;
        stateData.asset = ListShuffler.randomElement(assets);
        stateData.choices = ChoiceBuilder.createChoices(stateData.count);
        return new Json().toJson(stateData, Counting022State.class);
    }

    @Override
    public void deserialize(String stateData) {
        Json json = new Json();
        Counting022State stateObject = json.fromJson(Counting022State.class, stateData);
        int count = stateObject.count;
        String viewType = stateObject.viewType;
        String computeType = stateObject.computeType;
        Asset asset = stateObject.asset;
        choices = stateObject.choices;

        // Only + or - combined with text or number sets an action here, and any other combination
        // sets none. The text variants also pass the picture asset.
        if (computeType.equals("+")) {
            // For example, a count of 7 with + passes Vocabulary.forIndex(6), while with - it
            // passes forIndex(8). Under the defaults the index ranges over 1 to 18 for + and 3 to
            // 20 for -.
            int addValue = count - 1;
            if (viewType.equals("text")) {
                setAction("add_text", Vocabulary.forIndex(addValue), asset);

            } else if (viewType.equals("number")) {
                setAction("add_number", Vocabulary.forIndex(addValue));
            }

        } else if (computeType.equals("-")) {
            int subValue = count + 1;
            if (viewType.equals("text")) {
                setAction("sub_text", Vocabulary.forIndex(subValue), asset);

            } else if (viewType.equals("number")) {
                setAction("sub_number", Vocabulary.forIndex(subValue));
            }
        }
    }

    @Override
    public ChoiceGridTemplate createTemplate() {
        ChoiceGridTemplate template = new ChoiceGridTemplate(qonFactory);
        template.setGameInfo(getGameInfo());

        // The choices are handed over as plain strings, so no entities are built for them here.
        List<String> choiceEntities = new ArrayList<String>();
        for (Integer choice : choices) {
            String s = String.valueOf(choice);
            choiceEntities.add(s);
        }
        template.setChoices(choiceEntities);

        return template;
    }

    public static class Counting022State {
        int count;
        String computeType;
        String viewType;
        Asset asset;
        List<Integer> choices;
    }
}
