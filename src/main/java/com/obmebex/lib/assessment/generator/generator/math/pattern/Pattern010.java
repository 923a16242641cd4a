/*
 * Builds a picture-pattern question with circled choices: a fixed group of three pattern pictures
 * is shown followed by a question mark, and the learner picks from that group's choice pictures.
 * serialize randomises and stores only the group index. deserialize looks up the group and trims
 * any group with more than four choices down to four. createTemplate then builds the question row
 * and the choice sprites from those fields, so deserialize must run first.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.AssetLoader;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Pattern010 extends ChoiceCircleGenerator {

    private Asset[] questionAssets;
    private Asset[] choiceAssets;

    public final int choiceCount = 4;
    public final int choiceGroups = 5;

    /**
     * One entry per picture group: element 0 holds the three question pictures, and element 1
     * holds the group's choice pictures.
     */
    private Asset[][][] assetGroups = new Asset[5][][];

    private final Asset interrogationAsset = new Asset(getAssetDirectory(), "question");

    private final String instruction = "根据下面图片的规律，找出问号应该对应的图片。";

    /**
     * Question pictures are numbered 1 to 3 under index/question, and choices 1 to choiceCount
     * under index/choices; the parameter shadows the choiceCount field.
     */
    public Asset[][] loadAssets(int index, int choiceCount) {
        return new Asset[][] {
                AssetLoader.loadRange(getAssetDirectory(), index + "/question/%d", 1, 3, true),
                AssetLoader.loadRange(getAssetDirectory(), index + "/choices/%d", 1, choiceCount, true)
        };
    }

    /**
     * Group 2 has five choices and group 3 only three, so the number of choices the template
     * receives varies by group.
     */
    public Pattern010() {
        assetGroups[0] = loadAssets(1, 4);
        assetGroups[1] = loadAssets(2, 5);
        assetGroups[2] = loadAssets(3, 3);
        assetGroups[3] = loadAssets(4, 4);
        assetGroups[4] = loadAssets(5, 4);
    }

    public static class AssetQuestion {
        int assetId;
    }

    /**
     * Choices are sprites at 30% scale, in the same order as choiceAssets.
     */
    private List<SpriteEntity> createChoiceEntities() {
        List<SpriteEntity> choiceEntities = new ArrayList<>();
        for (Asset choiceAsset : choiceAssets) {
            choiceEntities.add(QuestionFactory.createScaledSprite(choiceAsset.texture, 0.3F));
        }
        return choiceEntities;
    }

    /**
     * Question pictures appear at half scale, followed by the centred question mark at its own
     * size, all in one horizontal row.
     */
    private EntityGroup createQuestionRow() {
        EntityGroup questionRow = new HorizontalLayout();

        for (int i = 0; i < questionAssets.length; i++) {
            questionRow.addChild(QuestionFactory.createScaledSprite(questionAssets[i].texture, 0.5F));
        }

        Entity interrogationEntity = QuestionFactory.createSprite(interrogationAsset.texture);
        interrogationEntity.setGravity(17);

        questionRow.addChild(interrogationEntity);

        return questionRow;
    }

    @Override
    public String serialize(String argumentJson) {
        AssetQuestion assetQuestion = new AssetQuestion();
        // Only the group index is stored; deserialize derives the pictures and choices from it.
        assetQuestion.assetId = ListShuffler.randomInt(assetGroups.length);

        return new Json().toJson(assetQuestion, AssetQuestion.class);
    }

    @Override
    public void deserialize(String json) {
        AssetQuestion assetQuestion = new Json().fromJson(AssetQuestion.class, json);

        Asset[][] assetSet = assetGroups[assetQuestion.assetId];
        questionAssets = assetSet[0];
        choiceAssets = assetSet[1];

        // Reduces the choices to four and always keeps choiceAssets[0]; groups with three or four
        // choices are used as loaded.
        if (choiceAssets.length > 4) {
            choiceAssets = ListUtils.pickIncluding(Arrays.asList(choiceAssets), 4, Collections.singletonList(choiceAssets[0])).toArray(new Asset[0]);
        }

        setActions(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        // The choice count follows choiceAssets.length, so it is 3 for group 3 and 4 for all other
        // groups.
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(QuestionFactory, choiceAssets.length, 1);
        template.setInstruction(getInstruction());

        template.contentPanel.addChild(createQuestionRow());

        List<SpriteEntity> choiceEntities = createChoiceEntities();
        template.setChoices(choiceEntities);

        return template;
    }
}
