/*
 * Builds an image-choice question on a ChoiceCircleTemplate. createTemplate adds the prompt image,
 * keyed "image" under getAssetPath(), to the content panel, then adds four image choices keyed by
 * choiceKeys. serialize and deserialize pass an empty SaveState through libGDX Json, so no
 * question data is stored, and deserialize sets the actions to an empty array.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Ses019 extends ChoiceCircleGenerator {

    private static final int choiceCount = 4;

    /**
     * Read in this order, so the "answer" image is the first entry given to setChoices; the number
     * of keys matches choiceCount.
     */
    private String[] choiceKeys = {"answer", "choice1", "choice2", "choice3"};

    /**
     * Built during instance initialization, so getAssetPath() must already return this question's
     * path at that point.
     */
    private final Asset imageAsset = new Asset(getAssetPath(), "image");

    /**
     * 序列化状态
     */
    @Override
    public String serialize(String answer) {
        Checks.checkNotNull(answer);
        SaveState sState = new SaveState();

        Json json = new Json();
        return json.toJson(sState, SaveState.class);
    }

    /**
     * 还原状态
     */
    @Override
    public void deserialize(String state) {
        Json s = new Json();
        SaveState savedState = s.fromJson(SaveState.class, state);

        setActions(new Action[0]);
    }

    /**
     * Has no fields; libGDX Json builds it through the public no-arg constructor when reading.
     */
    public static class SaveState {

        public SaveState() {
        }
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(entityFactory, choiceCount, 1);
        template.setQuestion(getQuestion());
        Entity image = entityFactory.createImage(imageAsset.texture);
        image.setGravity(17);
        template.contentPanel.addEntity(image);

        // create choices
        String path = getAssetPath();
        List<Entity> choices = new ArrayList<>();
        for (String key : choiceKeys) {
            Asset asset = new Asset(path, key);
            Entity choice = entityFactory.createImage(asset.texture);
            choices.add(choice);
        }

        template.setChoices(choices);

        return template;
    }
}
