/*
 * Builds a text-choice question about times of day. serialize stores a fixed list of four Chinese
 * labels in SaveState as libGDX Json, deserialize reads that list back into choiceLabels, and
 * createTemplate turns each label into a text choice bound to the matching Vocabulary action.
 * Because createTemplate iterates choiceLabels, deserialize must run before it. The prompt image
 * comes from the "image" asset under getAssetPath(), resolved when the instance is initialized.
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

public class Ses025 extends ChoiceCircleGenerator {

    private static final int choiceCount = 4;

    private List<String> choiceLabels;

    private final Asset imageAsset = new Asset(getAssetPath(), "image");

    /**
     * Maps each of the four labels to its Vocabulary word action by exact string match. Any other
     * label gives null, and that null is then passed to bindAction.
     */
    private static Action timeOfDayImage(String timeOfDay) {
        if (timeOfDay.equals("傍晚")) {
            return Vocabulary.word_傍晚;
        } else if (timeOfDay.equals("下午")) {
            return Vocabulary.word_下午;
        } else if (timeOfDay.equals("深夜")) {
            return Vocabulary.word_深夜;
        } else if (timeOfDay.equals("早晨")) {
            return Vocabulary.word_早晨;
        }
        return null;
    }

    /**
     * 序列化状态
     */
    @Override
    public String serialize(String answer) {
        Checks.checkNotNull(answer);
        SaveState sState = new SaveState();

        // 初始化选项
        sState.choices = new ArrayList<>(Arrays.asList("傍晚", "下午", "深夜", "早晨"));

        Json json = new Json();
        return json.toJson(sState, SaveState.class);
    }

    /**
     * 还原状态
     */
    @Override
    public void deserialize(String state) {
        Json s = new Json();
        SaveState savedState = s.fromJson(SaveState.class, state);
        choiceLabels = savedState.choices;

        // This runs after choiceLabels is set; the empty array replaces any earlier actions.
        setActions(new Action[0]);
    }

    public static class SaveState {
        /**
         * This is the only saved data; for example, the JSON carries the four labels in the order
         * set by serialize.
         */
        List<String> choices;

        public SaveState() {
        }
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(entityFactory, choiceCount, 1);
        template.setQuestion(getQuestion());
        Entity image = entityFactory.createImage(imageAsset.texture);
        image.setGravity(17);
        template.contentPanel.addEntity(image);

        // create choices
        List<Entity> choices = new ArrayList<>();
        for (String label : choiceLabels) {
            // String.valueOf turns a null label into the text "null" instead of throwing.
            TextEntity choice = entityFactory.createText(String.valueOf(label));
            // Each text choice carries its word's action, so the list of choices pairs each label
            // with its own Vocabulary entry.
            bindAction(choice, timeOfDayImage(label));
            choices.add(choice);
        }

        template.setChoices(choices);

        return template;
    }
}
