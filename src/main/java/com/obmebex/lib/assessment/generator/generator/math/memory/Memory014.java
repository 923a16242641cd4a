/*
 * Builds a listen-and-recall choice question over four fixed word lists, one per story. serialize
 * picks a story and a mode, then builds four item names. In one mode, a single word from the story
 * sits among three words absent from it; in the other, a single absent word sits among three story
 * words. deserialize restores the items and story and passes the mode to setQuestion.
 * createOpening plays the matching story audio and targets the panel id that createTemplate sets.
 */
package com.obmebex.lib.assessment.generator.generator.math.memory;

import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import core.shared.engine.text.NumberText;
import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.opening.ListeningQuestionOpening;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * 听故事再回忆 找出出现过（或没出现过）的事物
 */
public class Memory014 extends ChoiceCircleGenerator {

    /**
     * JSON shape: objects are the item asset names in stored order, story is the word list index
     * and findExist is the chosen mode.
     */
    public static class ObjectData {
        String[] objects;
        int story;
        boolean findExist;
    }

    private final String trueText = "true";
    private final String falseText = "false";
    private final int choiceCount = 4;
    private final int circleCount = 4;
    private String[][] wordGroups;
    private String[] objects;
    private String layoutId;
    private int story;

    public Memory014() {
        String[] story1 = new String[]{"carrot", "apple", "rabbit", "cat"};
        String[] story2 = new String[]{"dog", "bone", "bee", "peach"};
        String[] story3 = new String[]{"rabbit", "drum", "schoolbag", "cat"};
        String[] story4 = new String[]{"rabbit", "squirrel", "ball", "car"};

        wordGroups = new String[][]{story1, story2, story3, story4};
    }

    @Override
    public QuestionOpening createOpening() {
        ListeningQuestionOpening opening = new ListeningQuestionOpening();
        QuestionAssetPair questionPair = QuestionAssets.load(getAssetPath(), "listening");
        QuestionAssetPair storyPair = QuestionAssets.load(getAssetPath(),
                "story_" + NumberText.toText(story));

        opening.setVoice(QonFactory.createAudio(questionPair.getAudio()));
        opening.setText(questionPair.getText());

        opening.setStoryVoice(QonFactory.createAudio(storyPair.getAudio()));
        opening.setTargetId(layoutId);

        return opening;
    }

    @Override
    public String serialize(String seed) {
        // The story comes from the seed's story key when present, otherwise from
        // ListShuffler.randomInt(wordGroups.length); either way it indexes wordGroups directly.
        int story = Checks.parse(seed).getInt("story", ListShuffler.randomInt(wordGroups.length));

        String[] exists = wordGroups[story];

        // The HashSet drops words shared by several stories, such as rabbit or cat, so all holds
        // each word once, 13 words here.
        List<String> all = new ArrayList<>(new HashSet<>(Arrays.asList(ArrayUtils
                .flatten(wordGroups))));

        // others are words outside the chosen story: story 0 requests 13 - 4 = 9 words, which is
        // every word not in it. Because exclusion is by word, a word the story shares with another
        // story still counts as present.
        String[] others = ListUtils.sampleExcluding(all, all.size() - exists.length, Arrays.asList(exists))
                .toArray(new String[0]);

        boolean findExist = ListShuffler.randomBoolean();
        List<String> targets = new ArrayList<>();
        // The single odd item is added first, then choiceCount - 1 items from the other group,
        // giving choiceCount items in all.
        if (findExist) {
            targets.add(ListShuffler.randomElement(exists));
            targets.addAll(ListUtils.sample(Arrays.asList(others), choiceCount - 1));
        } else {
            targets.add(ListShuffler.randomElement(others));
            targets.addAll(ListUtils.sample(Arrays.asList(exists), choiceCount - 1));
        }

        ObjectData data = new ObjectData();
        data.findExist = findExist;
        data.objects = targets.toArray(new String[0]);
        data.story = story;

        return new Json().toJson(data, ObjectData.class);
    }

    @Override
    public void deserialize(String question) {
        ObjectData data = new Json().fromJson(ObjectData.class, question);
        this.objects = data.objects;
        this.story = data.story;
        // Only the mode reaches setQuestion, encoded as the trueText or falseText string.
        this.setQuestion(data.findExist ? trueText : falseText);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(this.factory, circleCount, choiceCount - 1);
        template.setQuestion(this.getQuestion());
        FrameLayout panel = new FrameLayout();
        // A new random id is set on every call and read by createOpening as its target.
        this.layoutId = UUID.randomUUID().toString();
        panel.setGravity(17);
        panel.setId(layoutId);
        template.contentPanel.addChild(panel);

        List<Entity> entities = new ArrayList<>();
        for (String obj : objects) {
            // Each stored name is used as an asset name under getAssetPath, and the item is drawn
            // from that asset's texture.
            Asset asset = new Asset(getAssetPath(), obj);
            Entity entity = factory.createSprite(asset.texture);
            entity.setGravity(17);
            entities.add(entity);
        }
        template.setChoices(entities);

        return template;
    }
}
