/*
 * Builds a number-sequence question from step rules joined by "&" in the input, which default to
 * +1&+1&-1. SequenceBuilder turns the rules into sequences, and the three terms are spread across
 * three scene panels, so panel k holds term k of each sequence. One term is hidden behind a
 * question mark, and the learner picks it from number blocks. serialize reads the rules, picks a
 * scene set that fits the rule count, chooses the hidden cell and returns JSON; deserialize
 * restores the fields, and createTemplate draws the panels and choices.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import core.framework.assessment.library.common.asset.Assets;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.lib.assessment.generator.generator.math.pattern.progression.SequenceBuilder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Pattern015 extends ChoiceBlockGenerator {

    private final int count = 4;

    private final int cellCount = 3;

    private final Assets.Math.Pattern.Scene[] threeCellScenes = Assets.Math.Pattern.TripleScenes.scenes;
    private final Assets.Math.Pattern.Scene[] otherScenes = Assets.Math.Pattern.ExtendedScenes.scenes;
    private final Asset missingAsset = Assets.Math.Pattern.questionMark;

    private final String prompt = "根据下面图片的规律，找出问号应该对应的数字。";
    private int missingPosition;
    private List<Integer> numbers;
    private List<Integer> choices;
    private List<Vector2> positions;
    private Assets.Math.Pattern.Scene scene;
    private int patternSize;

    @Override
    public String serialize(String input) {
        JsonValue jsonValue = Checks.parse(input);
        final String patterns = jsonValue.getString("patterns", "+1&+1&-1");

        String[] patternSequence = patterns.split("&");

        Assets.Math.Pattern.Scene[] eligibleScenes;
        // Three rules use TripleScenes and any other count uses ExtendedScenes; deserialize
        // repeats this choice from patternSize so that sceneNo indexes the same array.
        if (patternSequence.length == cellCount) {
            eligibleScenes = threeCellScenes;
        } else {
            eligibleScenes = otherScenes;
        }

        int sceneNo = ListShuffler.randomInt(eligibleScenes.length);
        Assets.Math.Pattern.Scene scene = eligibleScenes[sceneNo];

        // Cells are numbered panel * ruleCount + rule, so missingPosition % patternSequence.length
        // is the rule whose term is hidden.
        int missingPosition = ListShuffler.randomInt(patternSequence.length * cellCount);
        List<Integer> missingPositions = new ArrayList<>();
        for (int i = 0; i < patternSequence.length; i++) {
            // A "!" rule marks a sequence whose term must not be hidden, and its index is
            // collected here.
            if (patternSequence[i].equals("!")) {
                missingPositions.add(i);
            }
        }

        // 不能让缺失位置落在变化规律为缺失的行列上
        while (missingPositions.contains(missingPosition % patternSequence.length)) {
            // Worked case for the redraw: with +1&!&-1, a draw of 4 gives 4 % 3 = 1 and is drawn
            // again, while 5 gives 2 and stays.
            missingPosition = ListShuffler.randomInt(patternSequence.length * cellCount);
        }

        SequenceBuilder builder = new SequenceBuilder();
        int[][] sequence = builder.buildSequences(patternSequence, cellCount);

        List<Integer> numbers = new ArrayList<>();
        // numbers is filled column by column, so entry column * sequence.length + row holds
        // sequence[row][column]; with three rows, index 4 is sequence[1][1]. buildRow reads panel
        // rowIndex at rowIndex * patternSize + j, which is term rowIndex of sequence j when
        // sequence.length equals patternSize.
        for (int column = 0; column < cellCount; column++) {
            for (int row = 0; row < sequence.length; row++) {
                numbers.add(sequence[row][column]);
            }
        }

        // Positions are always shuffled, and one order is shared by every panel. The scene needs
        // at least patternSize positions, because buildRow reads positions.get(j) for each rule.
        List<Vector2> positions = new ArrayList<>(Arrays.asList(scene.positions));
        ListShuffler.shuffle(positions);

        Pattern015Data metadata = new Pattern015Data();
        metadata.missingPosition = missingPosition;
        metadata.numbers = numbers;
        metadata.sceneNo = sceneNo;
        metadata.choices = ChoiceBuilder.createChoices(numbers.get(missingPosition), 4);
        metadata.positions = positions;
        // patternSize is saved so that deserialize can choose the scene array and buildRow knows
        // how many cells each panel has.
        metadata.patternSize = patternSequence.length;

        Json json = new Json();

        String serialized = json.toJson(metadata, Pattern015Data.class);

        return serialized;
    }

    @Override
    public void deserialize(String input) {
        Pattern015.Pattern015Data deserialized = new Json().fromJson(Pattern015.Pattern015Data.class, input);

        this.patternSize = deserialized.patternSize;
        int sceneNo = deserialized.sceneNo;
        this.missingPosition = deserialized.missingPosition;
        this.choices = deserialized.choices;
        this.numbers = deserialized.numbers;
        this.positions = deserialized.positions;

        if (patternSize == cellCount) {
            scene = threeCellScenes[sceneNo];
        } else {
            scene = otherScenes[sceneNo];
        }

        setActions(new Action[0]);
    }

    /**
     * Draws panel rowIndex: the background, then one cell per rule at the j-th stored position
     * relative to the scene origin. Each cell shows its number in black at size 60, or the
     * question mark for the hidden cell.
     */
    private Entity buildRow(int rowIndex) {
        FrameLayout row = new FrameLayout();

        row.addChild(entityFactory.createEntity(this.scene.background.texture));
        for (int j = 0; j < patternSize; j++) {
            int index = rowIndex * patternSize + j;
            Entity e;
            if (index == missingPosition) {
                e = entityFactory.createEntity(missingAsset.texture);
            } else {
                e = entityFactory.createText(String.valueOf(numbers.get(index)), 60, Color.BLACK, "shared/font/arial.ttf");
            }
            e.setMarginLeft(this.positions.get(j).x - this.scene.origin.x);
            e.setMarginTop(this.positions.get(j).y - this.scene.origin.y);
            row.addChild(e);
        }

        for (Entity e : row.getChildren()) {
            e.setGravity(17);
        }

        return row;
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        ChoiceBlockTemplate template = new ChoiceBlockTemplate(entityFactory, count, 1);
        template.setEntities(getEntities());

        HorizontalLayout scene = new HorizontalLayout();
        // There is one panel per term, and every panel except the last gets a right margin of 50
        // to keep the panels apart.
        for (int i = 0; i < cellCount; i++) {
            Entity row = buildRow(i);
            if (i != cellCount - 1) {
                row.setMarginRight(50f);
            }

            scene.addChild(row);
        }
        template.contentPanel.addChild(scene);

        // create data & widget
        List options = new ArrayList<>();
        // Choices are shown as white numbers at the same size as the text in the cells.
        for (Integer number : choices) {
            options.add(entityFactory.createColoredNumber(number, 60, Color.WHITE));
        }
        template.setChoices(options);

        return template;
    }

    /**
     * JSON shape passed from serialize to deserialize; patternSize decides which scene array
     * sceneNo refers to.
     */
    public static class Pattern015Data {
        List<Integer> choices;
        int missingPosition;
        List<Integer> numbers;
        int patternSize;
        List<Vector2> positions;
        int sceneNo;
    }
}
