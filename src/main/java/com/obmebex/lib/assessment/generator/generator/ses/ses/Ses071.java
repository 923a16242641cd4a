/*
 * Builds a four-option circle question with text options from the fixed numbers 8, 6, 9 and 10,
 * shown under the shared image. serialize stores that list as JSON, and deserialize restores it
 * into choiceList before registering actions. createTemplate turns each entry into a text option
 * in stored order. No answer entity is passed; setChoices receives only the option list.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ses071 extends ChoiceCircleGenerator {

    private static final int optionCount = 4;

    private final Asset imageAsset = new Asset(getAssetDirectory(), "image");

    @Override
    public String serialize(String seed) {
        // The seed is only checked; the same four numbers are written for every seed.
        Checks.check(seed);
        Ses071Data data = new Ses071Data();
        data.choices = new ArrayList<String>(Arrays.asList(
                "8",
                "6",
                "9",
                "10"
        ));
        return new Json().toJson(data, Ses071Data.class);
    }

    @Override
    public void deserialize(String dataStr) {
        // deserialize must run before createTemplate, since createTemplate iterates choiceList.
        choiceList = new Json().fromJson(Ses071Data.class, dataStr).choices;
        registerActions();
    }

    private List<String> choiceList;

    public static class Ses071Data {
        List<String> choices;
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate tpl = new ChoiceCircleTemplate(context, optionCount, 1);
        tpl.setDescription(getDescription());

        // content
        Entity image = context.createImage(this.imageAsset.texture);
        image.setLayoutGravity(17);
        tpl.contentPanel.addChild(image);

        List<TextEntity> options = new ArrayList<TextEntity>();
        // One text per stored entry, so the option count comes from the data, while the template
        // was built for optionCount options.
        for (String c : choiceList) {
            options.add(context.createText(c + ""));
        }
        tpl.setChoices(options);

        return tpl;
    }

}
