/*
 * Builds a four-option number choice question under one image. serialize writes the integers 3, 4,
 * 5 and 6 to JSON under the key choices, and deserialize stores them in the numbers field and
 * registers an empty action array. createTemplate renders each number as text in list order and
 * binds no action to any choice.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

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
 *     - choices : 四选一: Integer
 */
public class Ses029 extends ChoiceCircleGenerator {

    /**
     * Choice count given to the template, equal to the four integers written by serialize.
     */
    private static final int choiceCount = 4;

    /**
     * Set during construction through getComponent(). Its texture is the picture shown above the
     * numbers.
     */
    private final Asset imageAsset = new Asset(getComponent(), "image");

    /**
     * Filled from the choices key by deserialize. It must be set before createTemplate iterates
     * it.
     */
    private List<Integer> numbers; // 选项

    @Override
    public String serialize(String name) {
        Checks.check(name);

        Ses029Choices data = new Ses029Choices();
        data.choices =  new ArrayList<Integer>(Arrays.asList(3,4,5,6));
        return new Json().toJson(data, Ses029Choices.class);
    }

    @Override
    public void deserialize(String data) {
        numbers = new Json().fromJson(Ses029Choices.class, data).choices;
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
        for (Integer number : numbers) {
            // String.valueOf gives the decimal text of each Integer, so 5 becomes "5". A null
            // element would become "null".
            TextEntity choiceEntity = entityFactory.createText(String.valueOf(number));
            choiceEntities.add(choiceEntity);
        }
        task.setChoices(choiceEntities);
        return task;
    }

    /**
     * JSON shape. Its key is choices even though the generator stores the values in numbers.
     */
    public static class Ses029Choices {
        List<Integer> choices; // 选项
    }
}
