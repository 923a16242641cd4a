/*
 * Builds a pick-one exercise from four of seven sign images. serialize samples four names,
 * shuffles them and stores them as JSON. deserialize restores the list and passes its first entry
 * to prepareAnswer. createTemplate loads one sprite per name and shows the sprites in a freshly
 * shuffled order. The choice list keeps the stored order, so index 0 of the choices is the sprite
 * for the answer name.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.transport;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Transport019 extends PickOneGenerator {

    private final String[] options = {"children", "construction", "cyclepath", "sidewalk", "parking", "roundabout", "slow"};

    private List<String> choices;

    @Override
    public String serialize(String seed) {
        Checks.check(seed);
        List<String> choicePool = new ArrayList<>(ListUtils.sample(Arrays.asList(options), 4));
        // Shuffling after sampling makes the name that lands first, and so becomes the answer,
        // random.
        ListShuffler.shuffle(choicePool);

        ChoiceData data = new ChoiceData();
        data.choices = choicePool;
        return new Json().toJson(data, ChoiceData.class);

    }

    @Override
    public void deserialize(String data) {
        //choice name in template represents the asset name
        this.choices = new Json().fromJson(ChoiceData.class, data).choices;
        // The list needs at least four entries, because createTemplate reads indices 0 to 3.
        prepareAnswer(choices.get(0));
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate pickOne = new PickOneTemplate(factory);
        pickOne.setPrompt(getPrompt());
        String context = getAssetPath();

        //build all choices
        List<Entity> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Each stored name loads the asset of the same name under the asset path, so sidewalk
            // loads sidewalk.
            Asset asset = new Asset(context, choices.get(i));
            Entity entity = factory.createSprite(asset.texture);
            entity.setGravity(17);
            items.add(entity);
        }

        //build view
        HorizontalLayout horizontalLayout = new HorizontalLayout();
        horizontalLayout.setGravity(17);
        pickOne.contentPanel.addChild(horizontalLayout);

        // A separate copy is shuffled for display so that items keeps the stored order.
        List<Entity> shuffledItems = new ArrayList<>();
        shuffledItems.addAll(items);
        ListShuffler.shuffle(shuffledItems);
        for (Entity entity : shuffledItems) {
            entity.setMarginLeft(20);
            entity.setMarginRight(20);
            horizontalLayout.addChild(entity);
        }

        // items is passed rather than shuffledItems, so the first choice is the sprite for the
        // name given to prepareAnswer.
        pickOne.setChoices(items);
        pickOne.setView(horizontalLayout);
        return pickOne;
    }

    public static class ChoiceData {
        List<String> choices;
    }
}
