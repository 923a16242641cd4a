/*
 * Deprecated generator for a three-by-three number-pattern question. Each of three scene panels
 * shows a Sum's two operands and a third value derived from the Sum by one shared rule, and one
 * cell is replaced by a question mark for the learner to fill from the choices. serialize reads
 * optional logic and isSummation settings from the input JSON, draws the operands, the hidden cell
 * and the position order, and returns JSON. deserialize restores the fields, and createTemplate
 * builds one panel per row with buildRow plus the choice circles.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import core.framework.assessment.library.common.asset.Assets;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;
import core.shared.app.assessment.generator.model.expression.library.ExpressionLibrary;
import algebra.sum.Sum;
import algebra.sum.SumFactory;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Deprecated
public class Pattern014 extends ChoiceCircleGenerator {

    private final int count = 4;

    private final int rowCount = 3;

    private final int columnCount = 3;

    private final Assets.Math.Pattern.Scene[] scenes = Assets.Math.Pattern.TripleScenes.scenes;

    private final Asset missingAsset = Assets.Math.Pattern.questionMark;
    /**
     * These are the values the input's logic key can take; serialize's switch adds 0, +1 or -1 to
     * the Sum's sum for the third cell of each row.
     */
    private final String logicSum = "sum";
    private final String logicSumPlus1 = "sum+1";
    private final String logicSumMinus1 = "sum-1";
    private final String[] logics = new String[]{logicSum, logicSumPlus1, logicSumMinus1};
    private List<Integer> numbers;
    private final String prompt = "根据下面图片的规律，找出问号应该对应的数字。";
    private int missingPosition;
    private List<Integer> choices;
    private Assets.Math.Pattern.Scene scene;
    private List<Vector2> positions;

    @Override
    public String serialize(String input) {
        JsonValue jsonValue = Checks.parse(input);
        // A setting given in the input wins; when the key is missing, serialize falls back to a
        // random logic name or a random summation flag.
        String logic = jsonValue.getString("logic", ListShuffler.randomElement(logics));

        boolean showSummation = jsonValue.getBoolean("isSummation", ListShuffler.randomBoolean());
        // summation questions always hide the last column
        int randomColumn = showSummation ? columnCount - 1 : ListShuffler.randomInt(columnCount - 1);

        int sceneNo = ListShuffler.randomInt(scenes.length);
        // Cells are numbered row * columnCount + column; for example, row 2 with the last column
        // gives 2 * 3 + 2 = 8, the final entry of numbers.
        int missingIndex = ListShuffler.randomInt(rowCount) * columnCount + randomColumn;

        List<Sum> candidates = makeCandidates(rowCount);
        List<Integer> numbers = new ArrayList<>();

        // Each Sum adds three entries in row order: first, second and the derived value; first 3
        // and second 4 with sum+1 give 3, 4, 8.
        for (Sum candidate : candidates) {
            numbers.add(candidate.first);
            numbers.add(candidate.second);

            switch (logic) {
                case logicSum:
                    numbers.add(candidate.sum);
                    break;
                case logicSumPlus1:
                    numbers.add(candidate.sum + 1);
                    break;
                // The default branch covers sum-1 and also any other logic string the input
                // supplies.
                default:
                    numbers.add(candidate.sum - 1);
                    break;
            }
        }

        Assets.Math.Pattern.Scene scene = scenes[sceneNo];
        // A copy of the scene positions, shuffled only when the scene allows it. The same order
        // serves every row, because buildRow indexes positions by column.
        List<Vector2> positions = new ArrayList<>(Arrays.asList(scene.positions));
        if (scene.shufflePositions) {
            ListShuffler.shuffle(positions);
        }

        Pattern014Data metadata = new Pattern014Data();
        metadata.missingPosition = missingIndex;
        metadata.numbers = numbers;
        metadata.sceneNo = sceneNo;
        // The correct answer is the value at the hidden cell, whichever column was chosen.
        metadata.choices = ChoiceBuilder.createChoices(numbers.get(missingIndex), 4);
        metadata.positions = positions;

        Json json = new Json();

        String serialized = json.toJson(metadata, Pattern014Data.class);

        return serialized;
    }

    @Override
    public void deserialize(String input) {
        Pattern014.Pattern014Data deserialized = new Json().fromJson(Pattern014.Pattern014Data.class, input);

        this.scene = scenes[deserialized.sceneNo];
        this.missingPosition = deserialized.missingPosition;
        this.choices = deserialized.choices;
        this.numbers = deserialized.numbers;
        this.positions = deserialized.positions;

        setActions(new Action[0]);
    }

    /**
     * Draws row rowIndex as one scene picture holding cells rowIndex * 3 to rowIndex * 3 + 2 of
     * numbers. Column j is placed at the j-th stored position relative to the scene origin, and
     * the hidden cell shows the question mark.
     */
    private FrameLayout buildRow(int rowIndex) {
        FrameLayout row = new FrameLayout();

        row.addChild(entityFactory.createEntity(this.scene.background.texture));

        for (int j = 0; j < columnCount; j++) {
            int index = rowIndex * columnCount + j;
            Entity e;
            if (index == missingPosition) {
                e = entityFactory.createEntity(missingAsset.texture);
            } else {
                e = entityFactory.createText(String.valueOf(numbers.get(index)), 30, Color.WHITE, "shared/font/arial.ttf");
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
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(entityFactory, count, 1);
        template.setEntities(getEntities());

        // The three rows are laid out side by side, each as its own scene panel.
        HorizontalLayout scene = new HorizontalLayout();
        for (int i = 0; i < rowCount; i++) {
            scene.addChild(buildRow(i));
        }
        template.contentPanel.addChild(scene);

        List options = new ArrayList<>();
        for (Integer number : choices) {
            options.add(entityFactory.createNumber(number));
        }
        template.setChoices(options);

        return template;
    }

    /**
     * Wraps expressions generated from a clone of the library catalog into Sums, keeps the ones
     * filterBelow accepts with limit 10, and samples count of them, one Sum per row.
     */
    private List<Sum> makeCandidates(int count) {
        List<ExpressionContext> candidates = new ExpressionLibrary().catalog.clone().generate(10, 0, 0);

        List<Sum> pool = new ArrayList<>();
        for (ExpressionContext candidate : candidates) {
            pool.add(new Sum(candidate));
        }

        SumFactory factory = new SumFactory();

        List<Sum> sums = factory.filterBelow(pool, 10);
        return ListUtils.sample(sums, count);
    }

    /**
     * positions is stored because its order can be random, and rendering must use the order that
     * was drawn.
     */
    public static class Pattern014Data {
        List<Integer> choices;
        int missingPosition;
        List<Integer> numbers;
        List<Vector2> positions;
        int sceneNo;
    }
}
