/*
 * Builds a four-option circle question with image options and no content image. The data object
 * carries nothing, so serialize and deserialize only check the seed, parse and register actions.
 * createTemplate loads one texture per choiceNames entry from the asset directory and passes them
 * to setChoices in array order.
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

public class Ses072 extends ChoiceCircleGenerator {

    /**
     * Has no fields, so the serialized JSON is the same for every seed.
     */
    public static class Ses072Data {
    }

    private static final int optionCount = 4;

    @Override
    public String serialize(String seed) {
        Checks.check(seed);
        Ses072Data data = new Ses072Data();
        return new Json().toJson(data, Ses072Data.class);
    }

    /**
     * Asset names looked up under getAssetDirectory; each one becomes one image option.
     */
    private String[] choiceNames = new String[] {
            "answer",
            "choice1",
            "choice2",
            "choice3"
    };

    @Override
    public void deserialize(String dataStr) {
        Ses072Data data = new Json().fromJson(Ses072Data.class, dataStr);
        registerActions();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        // This constructor takes an extra argument, 3, between optionCount and the last value.
        // Nothing is added to contentPanel here.
        ChoiceCircleTemplate tpl = new ChoiceCircleTemplate(context, optionCount, 3, 1);
        tpl.setDescription(getDescription());

        String imageBase = getAssetDirectory();

        List<Entity> options = new ArrayList<Entity>();
        // Options keep array order, with the asset named answer first.
        for (String choiceName : choiceNames) {
            Asset a = new Asset(imageBase, choiceName);
            options.add(context.createImage(a.texture));
        }
        tpl.setChoices(options);

        return tpl;
    }

}
