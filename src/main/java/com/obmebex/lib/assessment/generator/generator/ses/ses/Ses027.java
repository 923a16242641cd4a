/*
 * Builds a four-option text choice question beneath a single image. serialize emits four fixed
 * phrases as JSON under the key choices, and deserialize loads them back into the choices field
 * before registering an empty action array. createTemplate keeps the list order: each phrase
 * becomes a text entity, gets the Vocabulary action that resolveImage picks for it, and the list
 * goes to the template. createTemplate depends on deserialize having run first, since it iterates
 * choices.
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
public class Ses027 extends ChoiceCircleGenerator {

    /**
     * Number of choices the template is built for. It equals the length of the list serialize
     * writes.
     */
    private static final int choiceCount = 4;

    /**
     * Initialized during construction, which requires getComponent() to be usable by then. Its
     * texture becomes the centred picture in the content panel.
     */
    private final Asset imageAsset = new Asset(getComponent(), "image");

    private List<String> choices; // 选项

    @Override
    public String serialize(String name) {
        Checks.check(name);

        Ses027Choices data = new Ses027Choices();
        data.choices =  new ArrayList<String>(Arrays.asList("再见", "早上好", "谢谢", "对不起"));
        return new Json().toJson(data, Ses027Choices.class);
    }

    @Override
    public void deserialize(String data) {
        // Each call overwrites the list. Data lacking the choices key leaves it null.
        choices = new Json().fromJson(Ses027Choices.class, data).choices;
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
     * The branches test in a different order from the serialized list, but each is an exact
     * equality test, so order has no effect. For example, "再见" reaches the third branch and yields
     * Vocabulary.word_再见. Unknown strings yield null.
     */
    private static Action resolveImage(String choice) {
        Action action = null;
        if (choice.equals("早上好")) {
            action = Vocabulary.word_早上好;
        }
        else if (choice.equals("谢谢")) {
            action = Vocabulary.word_谢谢;
        }
        else if (choice.equals("再见")) {
            action = Vocabulary.word_再见;
        }
        else if (choice.equals("对不起")) {
            action = Vocabulary.word_对不起;
        }
        return action;
    }

    /**
     * Carrier type for the JSON round trip. Its field name choices is the key in the serialized
     * text.
     */
    public static class Ses027Choices {
        List<String> choices; // 选项
    }
}
