/*
 * Builds a picture choice question: a prompt image plus four image options loaded by name from
 * this generator's component. The options keep the order of imageNames, so the asset named answer
 * is always the first one passed to setChoices. deserialize parses an empty config and registers
 * an empty action array, and no option has an action bound. Unlike its sibling generators, it
 * builds the template with an extra constructor argument.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Ses035 extends ChoiceCircleGenerator {

    private static final int choiceCount = 4;

    /**
     * Initialized during construction through getComponent(). It is the prompt picture above the
     * options.
     */
    private final Asset imageAsset = new Asset(getComponent(), "image");

    /**
     * Four option asset names, in the order the options are handed over. The count matches
     * choiceCount.
     */
    private String[] imageNames = new String[] { "answer", "choice1", "choice2", "choice3" };

    @Override
    public String serialize(String name) {
        Checks.check(name);

        Ses035Config data = new Ses035Config();
        return new Json().toJson(data, Ses035Config.class);
    }

    @Override
    public void deserialize(String data) {
        Ses035Config config = new Json().fromJson(Ses035Config.class, data);
        registerActions(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        // Uses the four-argument template constructor, passing 3 before the final 1.
        ChoiceCircleTemplate task = new ChoiceCircleTemplate(entityFactory, choiceCount, 3, 1);
        task.setTitle(getTitle());

        Entity image = entityFactory.createImage(imageAsset.texture);
        image.setGravity(17);
        task.contentPanel.addChild(image);

        String component = getComponent();
        List<Entity> imageChoiceList = new ArrayList<Entity>();
        for (String name : imageNames) {
            // A separate Asset is built for each option name on every createTemplate call.
            Asset imageChoiceAsset = new Asset(component, name);
            Entity imageChoice = entityFactory.createImage(imageChoiceAsset.texture);
            imageChoiceList.add(imageChoice);
        }

        task.setChoices(imageChoiceList);
        return task;
    }

    public static class Ses035Config {
    }
}
