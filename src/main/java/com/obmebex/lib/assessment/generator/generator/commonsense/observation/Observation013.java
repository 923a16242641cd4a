/*
 * Builds a four-choice question from one of six images named by a number. serialize picks a name,
 * parses it as the answer, builds candidate numbers with ChoiceBuilder and stores everything as
 * JSON. deserialize restores the state and prepares the default question. createTemplate shows the
 * image with the numbers as text choices. deserialize must run first, because createTemplate reads
 * choices and assetName.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.observation;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Observation013 extends ChoiceCircleGenerator {

    private static final int CHOICE_COUNT = 4;

    private List<Integer> choices;
    private String assetName;

    /**
     * Each entry is both the image asset name and the answer, so a new entry needs a matching
     * image and a value that Integer.parseInt accepts.
     */
    private final String[] options = new String[]{"1", "2", "3", "4", "5", "6"};

    @Override
    public String serialize(String data) {
        Checks.check(data);

        String assetName = ListShuffler.randomElement(options);
        int answer = Integer.parseInt(assetName);

        ChoiceCircleSettings settings = new ChoiceCircleSettings();
        settings.assetName = assetName;
        // For asset "4" the answer is 4, and ChoiceBuilder builds the stored candidates from it.
        settings.choices = ChoiceBuilder.createChoices(answer);

        return new Json().toJson(settings, ChoiceCircleSettings.class);
    }

    @Override
    public void deserialize(String data) {
        ChoiceCircleSettings s = new Json().fromJson(ChoiceCircleSettings.class, data);
        this.choices = s.choices;
        this.assetName = s.assetName;
        this.prepareDefaultQuestion(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, CHOICE_COUNT, 1);
        template.setQuestion(this.getQuestion());

        Asset asset = new Asset(getAssetPath(), assetName);
        Entity imageEntity = factory.createSprite(asset.texture);
        imageEntity.setLayoutGravity(17);
        template.contentPanel.addChild(imageEntity);

        List<Entity> options = new ArrayList<Entity>();
        // Choices are shown as text in the stored order, and nothing is shuffled here.
        for (Integer x : choices) {
            options.add(factory.createText(String.valueOf(x)));
        }
        template.setChoices(options);

        return template;
    }

    public static class ChoiceCircleSettings {
        String assetName;
        List<Integer> choices;
    }

}
