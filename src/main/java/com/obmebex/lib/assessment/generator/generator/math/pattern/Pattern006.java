/*
 * Builds a toggle question on a 3x3 grid of pictures. Each row shows one picture from a first set,
 * one from a second set, and both overlaid, in a column order chosen by variantType. serialize
 * chooses the variant, a picture family and three pictures per part, works out the pair that
 * belongs in the last cell, and builds four candidate pairs, storing all of it as JSON.
 * deserialize loads that JSON into fields, and createTemplate reads them to draw the grid, with a
 * toggle button and the shuffled candidates in the bottom-right cell. buildChoices runs inside
 * createTemplate before setAnswerEntities, because buildChoices is what sets answerEntity.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.AssetLoader;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import core.shared.assessment.generator.support.model.data.pair.Pair;
import core.lib.assessment.content.common.helper.layout.EntityPlacer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.gdx.widget.TableRow;
import com.obmebex.lib.assessment.generator.generator.base.ToggleGenerator;
import com.obmebex.lib.assessment.qon.template.ToggleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Pattern006 extends ToggleGenerator {

    // 三行三列
    private final int optionCount = 4;
    private final int rowCount = 3;
    private final int columnCount = 3;
    // 问号的位置：左格，中格，右格
    private final String positionLeft = "left";
    private final String positionMiddle = "middle";
    private final String positionRight = "right";
    private final int padding = 10;
    // 说明
    private final String instruction = "根据下面图片的规律，找出问号应该对应的图片。";
    /**
     * Holds the same three strings as the position constants, so a randomly picked name always
     * matches one of the switch cases.
     */
    private final String[] positionNames = {"left", "middle", "right"};
    // 正方形部分
    private final Asset[] squareA = {
            new Asset(getAssetDir(), "square/a1"),
            new Asset(getAssetDir(), "square/a2"),
            new Asset(getAssetDir(), "square/a3")
    };

    private final Asset[] squareB = {
            new Asset(getAssetDir(), "square/b1"),
            new Asset(getAssetDir(), "square/b2"),
            new Asset(getAssetDir(), "square/b3"),
            new Asset(getAssetDir(), "square/b4"),
            new Asset(getAssetDir(), "square/b5"),
            new Asset(getAssetDir(), "square/b6"),
            new Asset(getAssetDir(), "square/b7")
    };

    // 圆圈部分
    private final Asset[] circleA = {
            new Asset(getAssetDir(), "circle/a1"),
            new Asset(getAssetDir(), "circle/a2"),
            new Asset(getAssetDir(), "circle/a3")
    };

    private final Asset[] circleB = {
            new Asset(getAssetDir(), "circle/b1"),
            new Asset(getAssetDir(), "circle/b2"),
            new Asset(getAssetDir(), "circle/b3")
    };

    // 立体块部分
    private final Asset[] blockA = {
            new Asset(getAssetDir(), "block/a1"),
            new Asset(getAssetDir(), "block/a2"),
            new Asset(getAssetDir(), "block/a3"),
            new Asset(getAssetDir(), "block/a4")
    };

    private final Asset[] blockB = {
            new Asset(getAssetDir(), "block/b1"),
            new Asset(getAssetDir(), "block/b2"),
            new Asset(getAssetDir(), "block/b3"),
            new Asset(getAssetDir(), "block/b4")
    };

    /**
     * setsA and setsB are parallel arrays. The same index selects the square, circle or block
     * family for both parts, so a question never mixes families.
     */
    private final Asset[][] setsA = new Asset[][] {
            squareA,
            circleA,
            blockA
    };

    private final Asset[][] setsB = new Asset[][] {
            squareB,
            circleB,
            blockB
    };

    private final Asset panelAsset = new Asset(getAssetDir(), "panel");
    private final Asset interrogationAsset = new Asset(getAssetDir(), "interrogation");
    /**
     * Grid offsets passed to EntityPlacer.placeInGrid for all nine cells.
     */
    private final Vector2 cornerOffset = new Vector2(122, 150);

    // 传回的format
    public static class Pattern006Payload {
        // 使用哪三个图案
        Asset[] setA;
        /**
         * setA and setB hold the picture of each row, in row order. Within choices, buildChoices
         * treats the pair at index 0 as the correct one.
         */
        Asset[] setB;
        // 问号位置
        String variantType;
        // 候选卡片
        List<Pair<Asset, Asset>> choices;
    }

    // 每行的图片集合
    private Asset[] firstAssets;
    private Asset[] secondAssets;
    private String variantType;
    /**
     * Filled by deserialize and read by buildChoices, which takes its first pair as the answer.
     */
    private List<Pair<Asset, Asset>> choicePairs;
    // 正确答案
    private Entity answerEntity;

    @Deprecated
    private TableLayout buildTable() {
        TableLayout tableLayout = new TableLayout();
        tableLayout.setBorderColor(Color.GRAY);
        tableLayout.setBorderWidth(2);

        for(int i = 0; i < rowCount; i++) {
            TableRow row = new TableRow();
            tableLayout.addChild(row);

            Asset aAsset = firstAssets[i];
            Asset bAsset = secondAssets[i];
            Entity aEntity = uiMaker.createImage(aAsset.texture);
            aEntity.setGravity(17);
            aEntity.setMargin(padding);
            Entity bEntity = uiMaker.createImage(bAsset.texture);
            bEntity.setGravity(17);
            bEntity.setMargin(padding);
            FrameLayout mixedLayout = new FrameLayout();
            mixedLayout.setGravity(17);
            mixedLayout.setMargin(padding);
            mixedLayout.addChild(uiMaker.createImage(aAsset.texture));
            mixedLayout.addChild(uiMaker.createImage(bAsset.texture));

            switch(variantType) {
                case positionLeft:
                    row.addChild(mixedLayout);
                    row.addChild(bEntity);
                    row.addChild(aEntity);
                    break;
                case positionMiddle:
                    row.addChild(aEntity);
                    row.addChild(mixedLayout);
                    row.addChild(bEntity);
                    break;
                default:
                    row.addChild(aEntity);
                    row.addChild(bEntity);
                    row.addChild(mixedLayout);
            }

            if(i == 2) {
                row.removeChild(row.getChildren().get(2));

                Entity interrogation = uiMaker.createImage(interrogationAsset.atlas);
                interrogation.setGravity(17);
                row.addChild(interrogation);
            }
        }

        return tableLayout;
    }

    private FrameLayout buildChoices() {
        List<Entity> choices = new ArrayList<>();

        // Each candidate is a frame with its two pictures overlaid. The frame for the first pair
        // is stored in answerEntity before the shuffle, so the answer is still known after the
        // display order changes.
        for(Pair<Asset, Asset> pair : choicePairs) {
            FrameLayout choiceLayout = new FrameLayout();
            choiceLayout.addChild(uiMaker.createImage(pair.first.texture));
            choiceLayout.addChild(uiMaker.createImage(pair.second.texture));
            choiceLayout.setGravity(17);
            choices.add(choiceLayout);
            if(choicePairs.indexOf(pair) == 0) {
                answerEntity = choiceLayout;
            }
        }
        // Only the entity list is shuffled, so index 0 of choicePairs keeps meaning the answer
        // while the stacked order varies.
        ListShuffler.shuffle(choices);

        FrameLayout choiceLayout = new FrameLayout();
        Entity interrogation = uiMaker.createImage(interrogationAsset.atlas);
        interrogation.setGravity(17);
        choiceLayout.addChild(interrogation);

        // Takes exactly optionCount candidates, so choicePairs must hold at least four pairs or
        // get throws. The question-mark image was added first and sits underneath them.
        for(int i = 0; i < optionCount; i++) {
            choiceLayout.addChild(choices.get(i));
        }
        choiceLayout.setGravity(17);

        return choiceLayout;
    }


    /**
     * If the variantType option is given, it decides which column holds the overlaid picture;
     * otherwise one of the three names is picked at random.
     */
    @Override
    public String serialize(String data) {
        // 问号可以是任意位置
        String variantType = Checks.parse(data).get("variantType", ListShuffler.randomElement(positionNames));

        Pattern006Payload payload = new Pattern006Payload();
        payload.variantType = variantType;

        int independentSetSize = setsA.length;
        // One random index picks the family for both parts. Three of its pictures are then sampled
        // per part, one per row; for example, three of the seven square/b pictures.
        int index = ListShuffler.randomInt(independentSetSize);
        Asset[] setA = setsA[index];
        Asset[] setB = setsB[index];

        payload.setA = ListUtils.sample(Arrays.asList(setA), rowCount).toArray(new Asset[0]);
        payload.setB = ListUtils.sample(Arrays.asList(setB), rowCount).toArray(new Asset[0]);

        Pair<Asset, Asset> answer = null;

        // The missing cell is always the third cell of the last row, so the answer is what that
        // cell would show. For left the row reads overlaid, b, a, so the answer is setA[2] with a
        // blank. For middle it reads a, overlaid, b, giving a blank with setB[2]. Otherwise it is
        // setA[2] and setB[2] together.
        switch(variantType) {
            case positionLeft:
                answer = new Pair<>(payload.setA[2], ((AssetLoader.Shared) null).blank);
                break;
            case positionMiddle:
                answer = new Pair<>(((AssetLoader.Shared) null).blank, payload.setB[2]);
                break;
            default:
                answer = new Pair<>(payload.setA[2], payload.setB[2]);
        }

        // Candidate pairs are combined from the whole family, not just the sampled pictures. A
        // blank is added to the first list so that pairs missing their first part can occur.
        List<Asset> choicesA = new ArrayList<Asset>(Arrays.asList(setA));
        choicesA.add(((AssetLoader.Shared) null).blank);
        List<Asset> choicesB = new ArrayList<Asset>(Arrays.asList(setB));
        List<Pair<Asset, Asset>> choices = Pair.combine(choicesA, choicesB);

        // ChoiceBuilder picks optionCount pairs from the answer and the combined list, and
        // ChoiceChecker validates them before they are stored.
        payload.choices = ChoiceBuilder.build(answer, choices, optionCount);
        ChoiceChecker.check(payload.choices);

        Json json = new Json();
        return json.toJson(payload, Pattern006Payload.class);
    }

    @Override
    public void deserialize(String data) {
        Json json = new Json();
        // createTemplate and buildChoices read all four fields copied here, so they depend on this
        // having run.
        Pattern006Payload payload = json.fromJson(Pattern006Payload.class, data);
        this.variantType = payload.variantType;
        this.firstAssets = payload.setA;
        this.secondAssets = payload.setB;
        this.choicePairs = payload.choices;
        initialize(new Action[0]);
    }

    @Override
    public ToggleTemplate createTemplate() {
        ToggleTemplate template = new ToggleTemplate(uiMaker, 1);
        template.setTitle(getTitle());

        FrameLayout tableBackground = new FrameLayout();
        template.contentPanel.addChild(tableBackground);
        Entity panel = uiMaker.createImage(panelAsset.atlas);
        panel.setGravity(17);
        tableBackground.addChild(panel);

        // The bottom-right cell is a frame with the toggle button underneath the stacked
        // candidates built by buildChoices.
        FrameLayout imageLayout = new FrameLayout();
        imageLayout.setGravity(17);
        ButtonEntity answerButton = uiMaker.createButton();
        answerButton.setGravity(17);
        imageLayout.addChild(answerButton);

        FrameLayout choiceLayout = buildChoices();
        imageLayout.addChild(choiceLayout);

        int count = 0;
        for(int i = 0; i < rowCount; i++) {
            // 每次不同
            Entity[] images = new Entity[rowCount];
            Asset aAsset = firstAssets[i];
            Asset bAsset = secondAssets[i];

            Entity aEntity = uiMaker.createImage(aAsset.texture);
            aEntity.setGravity(17);
            Entity bEntity = uiMaker.createImage(bAsset.texture);
            bEntity.setGravity(17);
            FrameLayout mixedLayout = new FrameLayout();
            mixedLayout.setGravity(17);
            mixedLayout.addChild(uiMaker.createImage(aAsset.texture));
            mixedLayout.addChild(uiMaker.createImage(bAsset.texture));

            // The answer chosen in serialize assumes this column order: the third entity of each
            // variant is the one the missing cell stands for.
            switch(variantType) {
                case positionLeft:
                    images[0] = mixedLayout;
                    images[1] = bEntity;
                    images[2] = aEntity;
                    break;
                case positionMiddle:
                    images[0] = aEntity;
                    images[1] = mixedLayout;
                    images[2] = bEntity;
                    break;
                default:
                    images[0] = aEntity;
                    images[1] = bEntity;
                    images[2] = mixedLayout;
            }
            // In the last row the third entity is replaced by the answer cell, whatever the
            // variant.
            if(i == 2) {
                images[2] = imageLayout;
            }

            for(int j = 0; j < columnCount; j++) {
                // count runs from 0 to 8 across the rows, giving each of the nine cells its own
                // grid index.
                EntityPlacer.placeInGrid(cornerOffset.x, cornerOffset.y, count++, images[j]);
                images[j].setGravity(17);
                tableBackground.addChild(images[j]);
            }
        }

        // One toggle: the candidate frame, the answer frame recorded by buildChoices and the
        // button are registered as parallel one-element arrays.
        template.setToggleLayouts(new FrameLayout[] {choiceLayout});
        template.setAnswerEntities(new Entity[] {answerEntity});
        template.setToggleButtons(new ButtonEntity[] {answerButton});

        template.view.setSpacing(36);
        template.view.setColumnCount(3);
        return template;
    }
}
