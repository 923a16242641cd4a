/*
 * Builds a picture question with one central image and four picture choices. serialize reads the
 * incoming config, discards it and writes an empty Config, and deserialize reads that back before
 * setActions, so every instance builds the same question from the asset folder.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Ses080 extends ChoiceCircleGenerator {

    /**
     * Has no fields, so the JSON written by serialize is an empty object.
     */
    public static class Config {
    }

    private static final int choiceCount = 4;

    private final Asset imageAsset;

    /**
     * Asset names looked up in the asset folder. "answer" comes first, and the list goes to
     * setChoices in this order with no shuffling here.
     */
    private String[] choiceNames = { "answer", "choice1", "choice2", "choice3" };

    public Ses080() {
        String pack = getAssetFolder();

        imageAsset = new Asset(pack, "image");
    }

    @Override
    public String serialize(String configJson) {
        // The parsed value is discarded, so the output does not depend on the input config.
        Checks.parse(configJson);

        Config config = new Config();

        return new Json().toJson(config, Config.class);
    }

    @Override
    public void deserialize(String configJson) {
        Config config = new Json().fromJson(Config.class, configJson);

        setActions();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, choiceCount, 1);
        template.setQuestion(getQuestion());

        // The image goes into the content panel and the choices are set separately below.
        Entity image = factory.createEntity(imageAsset.texture);
        image.setGravity(17);
        template.contentPanel.addChild(image);

        String pack = getAssetFolder();
        List<Entity> choices = new ArrayList<Entity>();
        for (String name : choiceNames) {
            Asset asset = new Asset(pack, name);
            choices.add(factory.createEntity(asset.texture));
        }
        template.setChoices(choices);

        return template;
    }
}
