/*
 * Builds a four-option circle question in mode 2, with text options taken from a fixed list of
 * numbers. The first option is passed to the template as the answer. serialize writes the list to
 * JSON, and deserialize reads it into choiceList and registers actions. createTemplate adds the
 * shared image and one text per entry, and needs deserialize to have run first.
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

public class Ses070 extends ChoiceCircleGenerator {

    private static final int optionCount = 4;

    private final Asset imageAsset = new Asset(getAssetDirectory(), "image");

    @Override
    public String serialize(String seed) {
        Checks.check(seed);
        Ses070Data data = new Ses070Data();
        // Order matters: createTemplate takes the first entry, 2, as the answer.
        data.choices = new ArrayList<String>(Arrays.asList(
                "2",
                "3",
                "4",
                "5"
        ));
        return new Json().toJson(data, Ses070Data.class);
    }

    @Override
    public void deserialize(String dataStr) {
        // The list is kept exactly as parsed, so the JSON order decides which entry becomes the
        // answer.
        choiceList = new Json().fromJson(Ses070Data.class, dataStr).choices;
        registerActions();
    }

    private List<String> choiceList;

    public static class Ses070Data {
        List<String> choices;
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate tpl = new ChoiceCircleTemplate(context, optionCount, 1);
        tpl.setDescription(getDescription());
        // Mode 2 is set here, and this template gets its answer explicitly through
        // setAnswerAndChoices rather than through setChoices.
        tpl.setMode(2);

        // content
        Entity image = context.createImage(this.imageAsset.texture);
        image.setLayoutGravity(17);
        tpl.contentPanel.addChild(image);

        List<TextEntity> options = new ArrayList<TextEntity>();
        for (String c : choiceList) {
            options.add(context.createText(c + ""));
        }

        // The answer is the first entity in options, which is the text 2 for the data from
        // serialize; an empty choice list would make get(0) throw.
        tpl.setAnswerAndChoices(options.get(0), options);

        return tpl;
    }

}
