/*
 * Builds a two-option circle-the-answer question whose options are text labels. serialize writes a
 * fixed list of labels to JSON, and deserialize reads that list back into choiceList before
 * calling registerActions. createTemplate then puts the shared image in the content panel and adds
 * one text option per label, each bound to the action that resolveImageType picks for it.
 * createTemplate loops over choiceList, so deserialize must run first or the loop fails on a null
 * list.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ses067 extends ChoiceCircleGenerator {

    /**
     * Passed to the template as its option count; it matches the two labels that serialize writes.
     */
    private static final int optionCount = 2;

    private final Asset imageAsset = new Asset(getAssetDirectory(), "image");

    /**
     * Maps a choice label to a Vocabulary action by testing the checks in order, so the first
     * matching check wins; a label that matches none yields null, and bindAction receives that
     * null.
     */
    private static Action resolveImageType(String s) {
        if (s.equals("")) {
            return Vocabulary.word_ses06701;
        }

        if (s.equals("")) {
            return Vocabulary.word_ses06702;
        }

        return null;
    }

    @Override
    public String serialize(String seed) {
        // The seed is only checked; the label list below is the same for every seed.
        Checks.check(seed);
        Ses067Data data = new Ses067Data();
        data.choices = new ArrayList<String>(Arrays.asList(
                "",
                ""
        ));
        return new Json().toJson(data, Ses067Data.class);
    }

    @Override
    public void deserialize(String dataStr) {
        // Replaces any earlier list, and registerActions runs only once the new data is in place.
        choiceList = new Json().fromJson(Ses067Data.class, dataStr).choices;
        registerActions();
    }

    private List<String> choiceList;

    public static class Ses067Data {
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
        for (String c : choiceList) {
            TextEntity e = context.createText(c + "");
            // Options are added in choiceList order, so each text keeps the action resolved from
            // its own label.
            bindAction(e, resolveImageType(c));
            options.add(e);
        }
        tpl.setChoices(options);
        return tpl;
    }

}
