/*
 * Builds a three-choice circle question whose choices are text labels, each bound to a spoken
 * word, with one fixed label as the answer. serialize writes a fixed list of labels as JSON.
 * deserialize reads such JSON back into choices and then sets up voices. createTemplate turns
 * those choices into the template, so deserialize must run before createTemplate.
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
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ses087 extends ChoiceCircleGenerator {

    private static final int CHOICE_COUNT = 3;

    /**
     * The choice whose text equals this becomes the answer. If no deserialized choice matches,
     * null is passed as the answer; if two match, the later one wins.
     */
    private static final String ANSWER_LABEL = "11点";

    private List<String> choices;

    /**
     * 配置类
     */
    public static class ChoiceData {
        List<String> choices;
    }

    /**
     * Maps a label to its Vocabulary voice action by exact match; any other label yields null,
     * which createTemplate passes to bindVoice unchanged.
     */
    private static Action toTexture(String point) {
        if (point.equals("9点")) {
            return Vocabulary.word_九点;
        } else if (point.equals("10点")) {
            return Vocabulary.word_十点;
        } else if (point.equals("11点")) {
            return Vocabulary.word_十一点;
        }
        return null;
    }

    final private Asset asset = new Asset(getQuestionId(),"image");

    @Override
    public String serialize(String s) {
        Checks.check(s);
        ChoiceData choiceData = new ChoiceData();
        // Past the check, the result does not depend on s. The labels are always written in this
        // fixed order, which becomes the on-screen choice order after deserialize.
        choiceData.choices = new ArrayList<>(Arrays.asList(new String[] { "9点", "10点", "11点"}));
        return new Json().toJson(choiceData, ChoiceData.class);
    }

    @Override
    public void deserialize(String s) {
        ChoiceData choiceData = new Json().fromJson(ChoiceData.class, s);
        this.choices = choiceData.choices;

        setupVoices();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate choiceCircleTemplate = new ChoiceCircleTemplate(factory, CHOICE_COUNT, 1);
        Action titleVoice = getTitleAction();
        choiceCircleTemplate.setTitleAction(titleVoice);
        choiceCircleTemplate.setStyle(2);

        Entity contentImage = factory.createSpriteFromTexture(asset.texture);
        contentImage.setGravity(17);
        choiceCircleTemplate.contentPanel.addChild(contentImage);

        List<TextEntity> choiceEntity = new ArrayList<>();
        TextEntity answerEntity = null;
        for (String choice : choices) {
            TextEntity choiceText = factory.createTextEntity(String.valueOf(choice));
            bindVoice(choiceText, toTexture(choice));
            choiceEntity.add(choiceText);
            if (choice.equals(ANSWER_LABEL)) {
                answerEntity = choiceText;
            }
        }

        choiceCircleTemplate.setAnswerChoices(answerEntity, choiceEntity);

        return choiceCircleTemplate;
    }
}
