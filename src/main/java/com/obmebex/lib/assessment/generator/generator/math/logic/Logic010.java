/*
 * Matchstick puzzle chosen by an index from 1 to 8. serialize reads an optional idx from the JSON
 * parameter, falling back to a random index when it is missing or out of range, and stores it as
 * JSON. deserialize builds the puzzle through StickSetFactory and picks the matching description
 * variant, and createTemplate passes the puzzle's sticks, move count and answer to the template.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import com.obmebex.gdx.param.Checks;
import core.shared.engine.text.NumberText;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.lib.assessment.generator.generator.base.StickGenerator;
import com.obmebex.lib.assessment.generator.generator.math.logic.matchstick.StickSetFactory;
import com.obmebex.lib.assessment.generator.generator.math.logic.matchstick.MatchPuzzle;
import com.obmebex.lib.assessment.qon.template.StickTemplate;

import java.util.ArrayList;
import java.util.Arrays;

public class Logic010 extends StickGenerator {

    // config
    private final int maxIndex = 8;

    // state
    private MatchPuzzle stickSet;

    @Override
    public String serialize(String param) {
        JsonValue paramJson = Checks.check(param);
        // The random default is drawn even when idx is present, since getInt needs it as its
        // fallback.
        int defaultIndex = ListShuffler.randomInt(1, 8, true);
        int index = paramJson.getInt("idx", defaultIndex);

        // Values outside 1..8 fall back to the default, so idx 12 or 0 yields the random index
        // while idx 3 is kept.
        if (index > 8 || index < 1) {
            index = defaultIndex;
        }

        IndexState state = new IndexState();
        state.index = index;
        return new Json().toJson(state, IndexState.class);
    }

    @Override
    public void deserialize(String xml) {
        IndexState state = (new Json()).fromJson(IndexState.class, xml);
        int index = state.index;
        stickSet = (new StickSetFactory()).create(index);
        // Variant names are zero-based: index 3 selects the text for 2.
        setDescriptionVariant(NumberText.toText(index - 1));
    }

    @Override
    public StickTemplate createTemplate() {
        StickTemplate template = new StickTemplate(context);
        template.setDescription(getDescription());

        // A new ArrayList, so changes to the list do not touch the puzzle's array; the stick
        // objects themselves are shared.
        ArrayList sticks = new ArrayList<>(Arrays.asList(stickSet.sticks));
        template.setSticks(sticks, stickSet.moveCount, stickSet.answer);
        return template;
    }

    public static class IndexState {
        int index;
    }
}
