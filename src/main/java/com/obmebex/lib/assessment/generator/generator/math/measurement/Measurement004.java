/*
 * Builds a choice-block question that shows a row of blocks with a row of line segments above it,
 * where part of the segment row is marked, and asks how many blocks long the marked line is.
 * serialize picks the colors, the row length, and the start and length of the marked span, then
 * builds four numeric choices and returns the whole set as JSON. deserialize copies that JSON into
 * fields, and createTemplate draws one segment and one block per cell from those fields.
 */
package com.obmebex.lib.assessment.generator.generator.math.measurement;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.model.action.Action;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.List;

public class Measurement004 extends ChoiceBlockGenerator {

    private final int choiceCount = 4;
    private final int spacing = 20;

    private int blockLength;
    private int segmentStart;
    private int segmentLength;
    private Asset segmentAsset;
    private Asset blockAsset;
    private List<Integer> choices;

    // config
    private final String equalType = "equal";
    private final String shorterType = "shorter";
    /**
     * Used as the fallback pool when the config string sets no questionType; "equal" makes the
     * line span the whole row, while "shorter" makes it cover only part of it.
     */
    private String[] questionTypes = new String[]{equalType, shorterType};
    private final Integer minLength = 5;
    private final Integer maxLength = 10;
    private final Asset whiteBlock = new Asset(getAssetFolder(), "block/white");
    private final Asset yellowBlock = new Asset(getAssetFolder(), "block/yellow");
    private final Asset blueBlock = new Asset(getAssetFolder(), "block/blue");
    private final Asset greenBlock = new Asset(getAssetFolder(), "block/green");
    private final Asset pinkBlock = new Asset(getAssetFolder(), "block/pink");
    private final Asset[] blockAssets = new Asset[]{whiteBlock, yellowBlock, blueBlock, greenBlock, pinkBlock};
    private final Asset blueSegment = new Asset(getAssetFolder(), "segment/blue");
    private final Asset greenSegment = new Asset(getAssetFolder(), "segment/green");
    private final Asset orangeSegment = new Asset(getAssetFolder(), "segment/orange");
    private final Asset pinkSegment = new Asset(getAssetFolder(), "segment/pink");
    public final Asset[] segmentAssets = new Asset[]{blueSegment, greenSegment, orangeSegment, pinkSegment};
    private final String questionText = "看一看%s的线是几个格子的长度？";

    public Measurement004() {
    }

    /**
     * JSON shape passed from serialize to deserialize. The chosen Asset objects are stored in it
     * directly, not as names.
     */
    public static class Question {
        int blockLength;
        int segmentStart;
        int segmentLength;
        Asset segmentAsset;
        Asset blockAsset;
        List<Integer> choices;
    }

    @Override
    public String serialize(String qon) {
        Checks config = Checks.parse(qon);
        String questionType = config.get("questionType", ListShuffler.randomElement(questionTypes));

        Question question = new Question();
        question.segmentAsset = ListShuffler.randomElement(segmentAssets);
        question.blockAsset = ListShuffler.randomElement(blockAssets);
        if (questionType.equals(equalType)) {
            // For an "equal" question, the row and the line have the same length, drawn between
            // minLength and maxLength, and the line starts at the first cell.
            question.blockLength = question.segmentLength = ListShuffler.randomInt(minLength, maxLength, true);
            question.segmentStart = 0;
        } else if (questionType.equals(shorterType)) {
            // For a "shorter" question, the line length is capped at maxLength - 1 so that there
            // is room for a row at least one cell longer.
            question.segmentLength = ListShuffler.randomInt(minLength, maxLength - 1, true);
            question.blockLength = ListShuffler.randomInt(question.segmentLength + 1, maxLength, true);
            // The start is bounded by the spare cells. For example, a line of 6 in a row of 9
            // draws from randomInt(3), so that a start below 3 keeps the last marked cell inside
            // the row. A questionType matching neither branch leaves every length and the start at
            // 0.
            question.segmentStart = ListShuffler.randomInt(question.blockLength - question.segmentLength);
        }

        // Choices come from the correct length plus the nearby values segmentLength - 2 to
        // segmentLength + 2. For example, a line of 7 draws its distractors from around 5 to 9.
        question.choices = ChoiceBuilder.build(question.segmentLength, ListUtils.range(question.segmentLength - 2, question.segmentLength + 2), choiceCount);

        Json json = new Json();
        return json.toJson(question, Question.class);
    }

    @Override
    public void deserialize(String qon) {
        Json json = new Json();
        Question question = json.fromJson(Question.class, qon);
        blockLength = question.blockLength;
        segmentStart = question.segmentStart;
        segmentLength = question.segmentLength;
        segmentAsset = question.segmentAsset;
        blockAsset = question.blockAsset;
        choices = question.choices;
        setDescriptionArgs(new Action[0]);
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        ChoiceBlockTemplate r = new ChoiceBlockTemplate(factory, 4, 1);

        r.setEntities(getDescription());

        // Vertical stacking puts the segment row, added first, directly above the block row, so
        // that cell i of each row lines up.
        EntityGroup panel = new VerticalLayout();
        r.contentPanel.addChild(panel);

        HorizontalLayout segmentPanel = new HorizontalLayout();
        segmentPanel.setMargin(spacing);
        panel.addChild(segmentPanel);

        HorizontalLayout blockPanel = new HorizontalLayout();
        blockPanel.setMargin(spacing);
        panel.addChild(blockPanel);

        // Each pass adds one segment and one block, so both rows always have blockLength cells.
        for (int i = 0; i < blockLength; i++) {
            Entity segment = factory.createSpriteFromTexture(segmentAsset.texture);
            segmentPanel.addChild(segment);
            Entity block = factory.createSpriteFromTexture(blockAsset.texture);
            blockPanel.addChild(block);
            // The marked span is the half-open range from segmentStart to segmentStart +
            // segmentLength. For example, a start of 2 and a length of 5 give visibility 0 to
            // cells 2 through 6 and visibility 1 to every other cell.
            if(i >= segmentStart && i< segmentStart + segmentLength){
                segment.setVisibility(0);
            }else {
                segment.setVisibility(1);
            }
        }
        // The choices are shown as white number texts at size 60, in the order ChoiceBuilder
        // returned them.
        r.setChoices(factory.createNumberTexts(choices, 60, Color.WHITE));
        return r;
    }
}
