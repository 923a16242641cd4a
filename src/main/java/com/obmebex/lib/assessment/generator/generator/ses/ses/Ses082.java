/*
 * Builds a four-choice text question whose correct answer is the label "6个". serialize writes the
 * fixed labels as Choices JSON, and deserialize stores them before setActions. createTemplate
 * makes one text entity per stored label, attaches the Vocabulary action that pickIcon returns,
 * and passes the entity equal to targetLabel to setAnswerChoices as the answer.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import app.vocabulary.Vocabulary;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ses082 extends ChoiceCircleGenerator {

    public static class Choices {

        List<String> choices;
    }

    private static final int choiceCount = 4;

    /**
     * Shared by serialize, pickIcon and createTemplate, so changing it here keeps the answer, its
     * audio action and the list entry in step.
     */
    private static final String targetLabel = "6个";

    private List<String> choices;

    @Override
    public String serialize(String configJson) {
        Checks.parse(configJson);

        Choices choices = new Choices();
        // The list order is the display order; the target sits second.
        choices.choices = new ArrayList<String>(Arrays.asList("5个", targetLabel, "7个", "8个"));

        return new Json().toJson(choices, Choices.class);
    }

    @Override
    public void deserialize(String configJson) {
        Choices choices = new Json().fromJson(Choices.class, configJson);

        this.choices = choices.choices;

        setActions();
    }

    /**
     * Exact-match lookup from label to Vocabulary action; any unlisted label returns null.
     */
    private static Action pickIcon(String choice) {
        if (choice.equals("5个")) {
            return Vocabulary.word_五个;
        } else if (choice.equals(targetLabel)) {
            return Vocabulary.word_六个;
        } else if (choice.equals("7个")) {
            return Vocabulary.word_七个;
        } else if (choice.equals("8个")) {
            return Vocabulary.word_八个;
        }
        return null;
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, choiceCount, 1);
        template.setQuestion(getQuestion());
        template.setColumnCount(2);
        List<Entity> choiceEntities = new ArrayList<Entity>();

        // Stays null unless some stored choice equals targetLabel; with duplicate labels the last
        // matching entity is chosen.
        TextEntity targetEntity = null;

        for (String choice : choices) {
            TextEntity choiceEntity = factory.createTextEntity(String.valueOf(choice));
            attachAction(choiceEntity, pickIcon(choice));
            choiceEntities.add(choiceEntity);
            if (choice.equals(targetLabel)) {
                targetEntity = choiceEntity;
            }
        }

        template.setAnswerChoices(targetEntity, choiceEntities);
        return template;
    }
}
