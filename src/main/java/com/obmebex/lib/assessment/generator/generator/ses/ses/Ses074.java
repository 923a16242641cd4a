/*
 * Builds a four-option circle question in mode 2 with text options and no content image. serialize
 * writes a fixed label list, and deserialize stores it in choiceList and registers actions.
 * createTemplate makes one text per label, binds each one to the action from resolveImageType, and
 * picks as the answer the option whose label equals answerLabel. deserialize must run first,
 * because the loop reads choiceList.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ses074 extends ChoiceCircleGenerator {

    private static final int optionCount = 4;

    /**
     * Label compared with each choice to find the answer entity in createTemplate.
     */
    private static final String answerLabel = "";
    private final Asset imageAsset = new Asset(getAssetDirectory(), "image");

    /**
     * Maps a choice label to a Vocabulary action. The checks run in order, so the first match
     * wins; a label matching none yields null.
     */
    private static Action resolveImageType(String s) {
        if (s.equals("")) {
            return Vocabulary.word_ses07401;
        }

        if (s.equals("")) {
            return Vocabulary.word_ses07402;
        }

        if (s.equals("")) {
            return Vocabulary.word_ses07403;
        }

        if (s.equals("")) {
            return Vocabulary.word_ses07404;
        }

        return null;
    }

    @Override
    public String serialize(String seed) {
        // The seed is only checked; the stored labels do not depend on it.
        Checks.check(seed);
        Ses074Data data = new Ses074Data();
        data.choices = new ArrayList<String>(Arrays.asList(
                "",
                "",
                "",
                ""
        ));
        return new Json().toJson(data, Ses074Data.class);
    }

    @Override
    public void deserialize(String dataStr) {
        choiceList = new Json().fromJson(Ses074Data.class, dataStr).choices;
        registerActions();
    }

    private List<String> choiceList;

    public static class Ses074Data {
        List<String> choices;
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate tpl = new ChoiceCircleTemplate(context, optionCount, 1);
        tpl.setDescription(getDescription());
        tpl.setMode(2);

        List<TextEntity> options = new ArrayList<TextEntity>();
        TextEntity answer = null;

        for (String c : choiceList) {
            TextEntity e = context.createText(c + "");
            bindAction(e, resolveImageType(c));
            options.add(e);

            // Each later match overwrites answer, so the last equal label wins; if no label
            // matches, answer stays null.
            if (c.equals(answerLabel)) {
                answer = e;
            }
        }

        // The answer is passed as the entity object itself, so it has to be one of the entries in
        // options, which it is whenever a match was found.
        tpl.setAnswerAndChoices(answer, options);

        return tpl;
    }

}
