/*
 * Builds a fixed word question. serialize always writes the same four Chinese words as JSON.
 * deserialize reads them back and sets the instruction. createTemplate shows the image asset and
 * one text choice per word, and attaches to each the Vocabulary action that textureFor returns for
 * it. textureFor knows only these four words, so the serialized list and that method have to
 * change together.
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

public class Ses003 extends ChoiceCircleGenerator {

    /**
     * Created during instance initialisation, after the superclass constructor, from the folder
     * getAssetFolder returns at that moment.
     */
    private final Asset imageAsset = new Asset(getAssetFolder(), "image");

    private final static int choiceCount = 4;

    public static class Choices {
        List<String> choices;
    }

    private List<String> choices;

    @Override
    public String serialize(String seed) {
        Checks.check(seed);

        Choices params = new Choices();

        // Each string here must exactly match a branch in textureFor, or its choice gets a null
        // action.
        params.choices = new ArrayList<String>(Arrays.asList("奶奶","姐姐","外公","外婆"));

        return new Json().toJson(params, Choices.class);
    }

    @Override
    public void deserialize(String seed) {
        Choices params = new Json().fromJson(Choices.class, seed);
        choices = params.choices;

        setInstruction();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate board = new ChoiceCircleTemplate(entityFactory, choiceCount, 1);
        board.setQuestion(getQuestion());

        // display the asset
        {
            Entity entity = entityFactory.createImage(imageAsset.texture);
            entity.setGravity(17);
            board.contentPanel.addChild(entity);
        }

        // choices
        {
            List<Entity> choiceEntities = new ArrayList<Entity>();
            for(String choice : choices) {
                // The choice is already a String, so the label is the word exactly as it was
                // serialized.
                TextEntity entity = entityFactory.createText(String.valueOf(choice));
                // The action is attached before the entity is added to the list. attachAction
                // receives null for any word that textureFor does not recognise.
                attachAction(entity, textureFor(choice));
                choiceEntities.add(entity);

            }

            board.setChoices(choiceEntities);
        }

        return board;
    }

    /**
     * Compares the text exactly against the four serialized words and returns null for anything
     * else.
     */
    private static Action textureFor(String text) {
        if (text.equals("奶奶")) {
            return Vocabulary.word_奶奶;
        } else if (text.equals("姐姐")) {
            return Vocabulary.word_姐姐;
        } else if (text.equals("外公")) {
            return Vocabulary.word_外公;
        } else if (text.equals("外婆")) {
            return Vocabulary.word_外婆;
        } else {
            return null;
        }
    }
}
