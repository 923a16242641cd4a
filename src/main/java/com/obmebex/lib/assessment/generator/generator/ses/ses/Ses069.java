/*
 * Builds a four-option circle-the-answer question whose options are images. The serialized data is
 * an empty object, so serialize only checks the seed, and deserialize only parses its input and
 * registers actions. createTemplate puts the shared image in the content panel and then loads one
 * texture per entry of choiceNames from the generator's asset directory, keeping array order.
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

public class Ses069 extends ChoiceCircleGenerator {

    /**
     * Has no fields, so every seed yields the same JSON and the question never varies.
     */
    public static class Ses069Data {
    }

    private static final int optionCount = 4;

    private final Asset imageAsset = new Asset(getAssetDirectory(), "image");

    @Override
    public String serialize(String seed) {
        Checks.check(seed);
        Ses069Data data = new Ses069Data();
        return new Json().toJson(data, Ses069Data.class);
    }

    @Override
    public void deserialize(String dataStr) {
        // The parsed object is not read; parsing runs on the incoming string before actions are
        // registered.
        Ses069Data data = new Json().fromJson(Ses069Data.class, dataStr);
        registerActions();
    }

    /**
     * Asset names under getAssetDirectory. Their array order is the order in which the options
     * reach setChoices.
     */
    private String[] choiceNames = new String[] {
            "answer",
            "choice1",
            "choice2",
            "choice3"
    };

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate tpl = new ChoiceCircleTemplate(context, optionCount, 1);
        tpl.setDescription(getDescription());

        // content
        Entity image = context.createImage(this.imageAsset.texture);
        image.setLayoutGravity(17);
        tpl.contentPanel.addChild(image);

        String imageBase = getAssetDirectory();

        List<Entity> options = new ArrayList<Entity>();
        // Each name becomes a new Asset and one image option, so adding a name adds an option
        // while optionCount stays 4.
        for (String choiceName : choiceNames) {
            Asset a = new Asset(imageBase, choiceName);
            options.add(context.createImage(a.texture));
        }

        tpl.setChoices(options);

        return tpl;
    }
}
