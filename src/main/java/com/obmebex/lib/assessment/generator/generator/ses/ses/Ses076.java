/*
 * Builds a four-option circle question with the shared image in the content panel and padded text
 * options from the fixed numbers 6, 4, 5 and 7. serialize writes that list to JSON, and
 * deserialize restores it into choiceList before registerActions. createTemplate creates one
 * padded text entity per entry and passes them to setChoices in stored order, so deserialize must
 * have run first.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ses076 extends ChoiceCircleGenerator {

    private static final int optionCount = 4;

    private final Asset imageAsset = new Asset(getAssetDirectory(), "image");

    @Override
    public String serialize(String seed) {
        // The seed is only checked; the numbers are the same every time.
        Checks.check(seed);
        Ses076Data data = new Ses076Data();
        data.choices = new ArrayList<String>(Arrays.asList(
                "6",
                "4",
                "5",
                "7"
        ));
        return new Json().toJson(data, Ses076Data.class);
    }

    @Override
    public void deserialize(String dataStr) {
        // The parsed list replaces choiceList wholesale and is used as-is by createTemplate.
        choiceList = new Json().fromJson(Ses076Data.class, dataStr).choices;
        registerActions();
    }

    private List<String> choiceList;

    public static class Ses076Data {
        List<String> choices;
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        // Uses the four-argument constructor with 2 as its third value, unlike the three-argument
        // form used with other text options.
        ChoiceCircleTemplate tpl = new ChoiceCircleTemplate(context, optionCount, 2, 1);
        tpl.setDescription(getDescription());

        // content
        Entity image = context.createImage(this.imageAsset.texture);
        image.setLayoutGravity(17);
        tpl.contentPanel.addChild(image);

        List<Entity> options = new ArrayList<Entity>();
        for (String c : choiceList) {
            Entity e = context.createText(c + "");
            // Padding of 40 on every side enlarges each text option's area beyond the bare glyphs.
            e.setPadding(40f);
            options.add(e);
        }

        tpl.setChoices(options);

        return tpl;
    }

}
