/*
 * Builds ten-frame questions using pictures from one of seven shape families, each loaded as ten
 * images. In "find.frame" mode each choice is a row of full-frame pictures, and the question asset
 * is keyed by count * 10. In "merge.frame" mode the content is frame pictures totalling
 * blockCount, and each choice is the frame image for one number. serialize draws count, the mode
 * and a family index and builds four choices with the correct count first. deserialize restores
 * these and registers the question asset, and createTemplate renders according to the mode, so it
 * depends on deserialize for questionType, assets and choices.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import app.vocabulary.AssetLoader;
import app.vocabulary.Vocabulary;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Counting007 extends ChoiceCircleGenerator {

    /**
     * Each family holds ten assets loaded over the range 1..10, and the code below uses indexes 0
     * to 9, with index 9 as the last one.
     */
    public final Asset[] circleAssets = AssetLoader.loadRange(getResourcePath() + "/circle", "%d", 1, 10, true);
    public final Asset[] heartAssets = AssetLoader.loadRange(getResourcePath() + "/heart", "%d", 1, 10, true);
    public final Asset[] ovalAssets = AssetLoader.loadRange(getResourcePath() + "/oval", "%d", 1, 10, true);
    public final Asset[] pentagonAssets = AssetLoader.loadRange(getResourcePath() + "/pentagon", "%d", 1, 10, true);
    public final Asset[] starAssets = AssetLoader.loadRange(getResourcePath() + "/star", "%d", 1, 10, true);
    public final Asset[] trapezoidAssets = AssetLoader.loadRange(getResourcePath() + "/trapezoid", "%d", 1, 10, true);
    public final Asset[] triangleAssets = AssetLoader.loadRange(getResourcePath() + "/triangle", "%d", 1, 10, true);
    /**
     * The position in this array is the assetId stored in the config, so reordering it changes
     * which family a saved config refers to.
     */
    private final Asset[][] shapeAssets = {circleAssets, heartAssets, ovalAssets, pentagonAssets, starAssets, trapezoidAssets, triangleAssets};
    private final String findFrameType = "find.frame";
    private final String mergeFrameType = "merge.frame";
    private Asset[] assets;
    private List<Integer> choices;
    private int blockCount;
    private String questionType;

    @Override
    public String serialize(String parameter) {
        JsonValue jsonValue = Checks.parse(parameter);
        int min = jsonValue.getInt("min", 1);
        int max = jsonValue.getInt("max", 5);
        String questionType = jsonValue.getString("questionType", findFrameType);

        FrameConfig frameConfig = new FrameConfig();
        frameConfig.count = ListShuffler.randomInt(min, max, true);
        frameConfig.questionType = questionType;
        // The family is chosen by index so that the config stores a plain number rather than asset
        // arrays.
        frameConfig.assetId = ListShuffler.randomInt(shapeAssets.length);

        if (questionType.equals(findFrameType)) {
            frameConfig.choices = new ArrayList<>();
            // The correct count goes first, followed by three distinct values from the pool other
            // than count, giving four choices.
            frameConfig.choices.add(frameConfig.count);
            List<Integer> allChoices = ListUtils.range(1, 5);
            frameConfig.choices.addAll(ListUtils.sampleExcluding(allChoices, 3, Collections.singletonList(frameConfig.count)));
        } else if (questionType.equals(mergeFrameType)) {
            frameConfig.choices = new ArrayList<>();
            frameConfig.choices.add(frameConfig.count);
            // Merge mode draws its distractors from a wider pool, and createTemplate later maps
            // each value v to assets[v - 1], so the values must stay within 1..10.
            List<Integer> allChoices = ListUtils.range(1, 10, true);
            frameConfig.choices.addAll(ListUtils.sampleExcluding(allChoices, 3, Collections.singletonList(frameConfig.count)));
        }
        // Validates the finished choice list, with the correct count first, before it is
        // serialized.
        ChoiceChecker.check(frameConfig.choices);
        return new Json().toJson(frameConfig, FrameConfig.class);
    }

    @Override
    public void deserialize(String config) {
        FrameConfig frameConfig = new Json().fromJson(FrameConfig.class, config);
        questionType = frameConfig.questionType;
        int count = frameConfig.count;
        assets = shapeAssets[frameConfig.assetId];
        choices = frameConfig.choices;

        String findFrame = "find_frame";
        String mergeFrame = "merge_frame";
        if (questionType.equals(findFrameType)) {
            // For count 3 this looks up vocabulary index 30 in find mode, while merge mode below
            // looks up index 13.
            setAsset(findFrame, Vocabulary.forIndex(count * 10));
        } else if (questionType.equals(mergeFrameType)) {
            setAsset(mergeFrame, Vocabulary.forIndex(count + 10));
            // blockCount is assigned only in merge mode, and it is the only mode that draws
            // content pictures.
            blockCount = 10;
        }
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate choiceCircleTemplate;
        if (questionType.equals(findFrameType)) {
            choiceCircleTemplate = new ChoiceCircleTemplate(qonFactory, 4, 2);
        } else {
            choiceCircleTemplate = new ChoiceCircleTemplate(qonFactory, 4, 3);
            choiceCircleTemplate.choicePanel.setGravity(17);
        }
        choiceCircleTemplate.setGameInfo(createGameInfo());

        //图片
        if (questionType.equals(mergeFrameType)) {
            List<Entity> imageList = new ArrayList<>();
            int bcount = this.blockCount;
            // The total is split into tens, using the last image for each full ten and image
            // bcount - 1 for the remainder. With blockCount 10 this gives one assets[9], and 23
            // would give assets[9], assets[9] and assets[2].
            while (bcount > 0) {
                if (bcount > 10) {
                    Entity blockEntity = qonFactory.createEntity(assets[9].texture);
                    blockEntity.setMargin(5);
                    imageList.add(blockEntity);
                    bcount -= 10;
                } else {
                    Entity blockEntity = qonFactory.createEntity(assets[bcount - 1].texture);
                    blockEntity.setMargin(5);
                    imageList.add(blockEntity);
                    bcount = 0;
                }
            }

            // The content pictures are placed in a table created with 5 as its second argument.
            TableLayout tableLayout = qonFactory.createTable(imageList, 5);
            choiceCircleTemplate.contentPanel.addChild(tableLayout);
        }
        //选项
        if (questionType.equals(findFrameType)) {
            List<Entity> entityList = new ArrayList<>();
            for (int i = 0; i < choices.size(); i++) {
                EntityGroup entityGroup = new HorizontalLayout();
                // Choice value v is shown as a horizontal row of v copies of the last frame image,
                // so a row's length is its answer.
                for (int j = 0; j < choices.get(i); j++) {
                    Entity blockEntity = qonFactory.createEntity(assets[9].texture);
                    blockEntity.setMarginLeft(5);
                    blockEntity.setMarginRight(5);
                    entityGroup.addChild(blockEntity);
                }
                entityList.add(entityGroup);
            }
            choiceCircleTemplate.setChoices(entityList);
            for (int i = 0; i < choiceCircleTemplate.choiceEntities.length; i++) {
                // Adds vertical spacing between the choice rows of pictures.
                choiceCircleTemplate.choiceEntities[i].setMarginTop(10);
                choiceCircleTemplate.choiceEntities[i].setMarginBottom(10);
            }
        } else if (questionType.equals(mergeFrameType)) {
            List<Entity> entityList = new ArrayList<>();
            for (int i = 0; i < choices.size(); i++) {
                // Choice v is shown as image v - 1 of the family, so each value must be between 1
                // and 10.
                Entity entity = qonFactory.createEntity(assets[choices.get(i) - 1].texture);
                entityList.add(entity);
            }
            choiceCircleTemplate.setChoices(entityList);
        }
        return choiceCircleTemplate;
    }

    public static class FrameConfig {
        int count;
        int assetId;
        String questionType;
        List<Integer> choices;
    }


}
