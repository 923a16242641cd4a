/*
 * Builds a fixed question with image choices. serialize stores nothing but an empty Data object in
 * JSON, and deserialize parses it only so that setInstruction is called. createTemplate shows the
 * main image followed by four images named answer, choice1, choice2 and choice3. Every board built
 * by this class is therefore the same.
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

public class Ses008 extends ChoiceCircleGenerator {

    /**
     * Initialised with the instance, after the superclass constructor, from the folder
     * getAssetFolder gives then.
     */
    private final Asset imageAsset = new Asset(getAssetFolder(), "image");

    private final static int choiceCount = 4;

    public static class Data {
    }

    /**
     * The array order is the order of the choices, with the asset named answer in first place.
     */
    private String choiceNames[] = new String[]{"answer","choice1","choice2","choice3"};

    @Override
    public String serialize(String seed) {
        Checks.check(seed);

        Data params = new Data();

        return new Json().toJson(params, Data.class);
    }

    @Override
    public void deserialize(String seed) {
        Data params = new Json().fromJson(Data.class, seed);

        setInstruction();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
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
            // Fetched once and shared by the four choice assets.
            String folder = getAssetFolder();
            List<Entity> choiceEntities = new ArrayList<Entity>();
            for(String choice : choiceNames
           ) {
                Asset asset = new Asset(folder, choice);
                Entity entity = entityFactory.createImage(asset.texture);

                choiceEntities.add(entity);
            }

            board.setChoices(choiceEntities);
        }

        return board;
    }
}
