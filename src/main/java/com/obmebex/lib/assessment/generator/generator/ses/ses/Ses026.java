/*
 * Builds a four-option text choice question shown under one image. serialize writes a fixed list
 * of four words to JSON under the key choices. deserialize reads that list into the choices field
 * and registers an empty action array. createTemplate then turns each word, in list order, into a
 * text entity bound to the action resolveImage returns for it. deserialize must run before
 * createTemplate, because the loop there reads the choices field.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import app.vocabulary.Vocabulary;
import com.obmebex.gdx.model.action.Action;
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

/**
 *     - choices : 四选一: String
 */
public class Ses026 extends ChoiceCircleGenerator {

    /**
     * Passed to the template as its choice count, matching the four words that serialize writes.
     */
    private static final int choiceCount = 4;

    /**
     * This is a field initializer, so it runs during construction and getComponent() must already
     * return this generator's component at that point. Its texture is the picture placed above the
     * choices.
     */
    private final Asset imageAsset = new Asset(getComponent(), "image");

    private List<String> choices; // 选项

    @Override
    public String serialize(String name) {
        Checks.check(name);

        Ses026Choices data = new Ses026Choices();
        data.choices =  new ArrayList<String>(Arrays.asList("妹妹", "奶奶", "外公", "外婆"));
        return new Json().toJson(data, Ses026Choices.class);
    }

    @Override
    public void deserialize(String data) {
        // Replaces any earlier list. If the JSON has no choices key, the field is left null and
        // the loop in createTemplate would then fail.
        choices = new Json().fromJson(Ses026Choices.class, data).choices;
        registerActions(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate task = new ChoiceCircleTemplate(entityFactory, choiceCount, 1);
        task.setTitle(getTitle());

        Entity image = entityFactory.createImage(imageAsset.texture);
        image.setGravity(17);
        task.contentPanel.addChild(image);

        List<TextEntity> choiceEntities = new ArrayList<TextEntity>();
        for (String choice : choices) {
            TextEntity choiceEntity = entityFactory.createText(String.valueOf(choice));
            bindAction(choiceEntity, resolveImage(choice));
            choiceEntities.add(choiceEntity);
        }
        task.setChoices(choiceEntities);
        return task;
    }

    /**
     * Matches a word by exact string equality. For example, "奶奶" fails the first test and returns
     * Vocabulary.word_奶奶. Any string outside the four returns null.
     */
    private static Action resolveImage(String choice) {
        Action action = null;
        if (choice.equals("妹妹")) {
            action = Vocabulary.word_妹妹;
        }
        else if (choice.equals("奶奶")) {
            action = Vocabulary.word_奶奶;
        }
        else if (choice.equals("外公")) {
            action = Vocabulary.word_外公;
        }
        else if (choice.equals("外婆")) {
            action = Vocabulary.word_外婆;
        }
        return action;
    }

    /**
     * JSON shape shared by serialize and deserialize. Its one field name is the key the data is
     * stored under.
     */
    public static class Ses026Choices {
        List<String> choices; // 选项
    }
}
