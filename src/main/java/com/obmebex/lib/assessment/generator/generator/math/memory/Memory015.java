/*
 * Builds a listen-and-count choice question in which each story has a fixed set of preset choice
 * numbers. serialize pads that set to four with other numbers and stores the choices and story as
 * JSON. deserialize restores them and sets the question key from the story, and createTemplate
 * renders each choice as a number entity. createOpening plays the prompt audio and the story audio
 * selected by the same story index.
 */
package com.obmebex.lib.assessment.generator.generator.math.memory;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import core.shared.engine.text.NumberText;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.opening.ListeningQuestionOpening;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 听故事再回忆 "花"字出现几次
 */
public class Memory015 extends ChoiceCircleGenerator {

    /**
     * JSON shape: choices in display order, and story as the index into choiceSets.
     */
    public static class ChoiceSetData {
        List<Integer> choices;
        int story;
    }

    private final int optionCount = 4;
    private final int choiceCount = 4;

    /**
     * Preset numbers per story, indexed by story; a set may be shorter than choiceCount and is
     * then padded in serialize.
     */
    private Integer[][] choiceSets;
    private List<Integer> choices;
    private int story;

    private String instruction = "请问“花”字出现了几次";

    public Memory015() {
        choiceSets = new Integer[][]{
                new Integer[]{8, 12, 4},
                new Integer[]{4, 3},
                new Integer[]{10, 8, 5},
                new Integer[]{6, 4, 3},
        };
    }

    @Override
    public QuestionOpening createOpening() {
        ListeningQuestionOpening opening = new ListeningQuestionOpening();
        QuestionAssetPair questionPair = QuestionAssets.load(getAssetPath(), "listening");
        QuestionAssetPair storyPair = QuestionAssets.load(getAssetPath(), "story_" + NumberText.toText(story));
        opening.setVoice(QonFactory.createAudio(questionPair.getAudio()));
        opening.setText(questionPair.getText());
        opening.setStoryVoice(QonFactory.createAudio(storyPair.getAudio()));
        return opening;
    }

    @Override
    public String serialize(String seed) {
        // The story comes from the seed's story key if present, otherwise from
        // ListShuffler.randomInt(choiceSets.length).
        int story = Checks.parse(seed).getInt("story", ListShuffler.randomInt(choiceSets.length));
        List<Integer> numbers = ListUtils.range(1, 12, true);
        List<Integer> choices = new ArrayList<>(Arrays.asList(choiceSets[story]));
        // Pads with numbers from the range that are not already present: story 1 has {4, 3}, so 4
        // - 2 = 2 are added, while story 0 has three presets, so one is added. The preset numbers
        // keep their places at the front of the list.
        choices.addAll(ListUtils.sampleExcluding(numbers, choiceCount - choices.size(), choices));
        ChoiceChecker.check(choices);
        ChoiceSetData data = new ChoiceSetData();
        data.choices = choices;
        data.story = story;
        return new Json().toJson(data, ChoiceSetData.class);
    }

    @Override
    public void deserialize(String question) {
        ChoiceSetData data = new Json().fromJson(ChoiceSetData.class, question);
        this.choices = data.choices;
        this.story = data.story;
        // The question key follows the story, so story 2 gives "static_" + NumberText.toText(2).
        this.setQuestion("static_" + NumberText.toText(story));
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(this.factory, choiceCount, 1);
        template.setQuestion(this.getQuestion());

        List<Entity> options = new ArrayList<>();
        // Options are rendered in stored order, so the preset numbers come first.
        for (int choice : choices) {
            Entity entity = factory.createNumber(choice);
            entity.setGravity(17);
            options.add(entity);
        }
        template.setChoices(options);

        return template;
    }
}
