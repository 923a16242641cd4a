/*
 * Builds a counting-pattern question: three positions each show a number of copies of two chosen
 * shapes, one position is replaced by a question mark, and the learner picks the row of shapes
 * that fills the gap. serialize turns a pattern string into number sequences with SequenceBuilder,
 * pairs two of them with two shapes, and builds the choices around the correct pair of counts.
 * deserialize restores these into fields that createTemplate and createRow read. Each choice is a
 * GridPosition whose a and b are the counts of the first and second shape.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import algebra.GridPosition;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import core.shared.assessment.generator.support.model.data.pair.Pair;
import app.vocabulary.AssetLoader;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.generator.generator.math.pattern.progression.SequenceBuilder;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;
import com.obmebex.lib.assessment.widget.choice.ChoiceCircleEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Pattern011 extends ChoiceCircleGenerator {


    /**
     * Number of circled choices, passed both to ChoiceBuilder.build and to the template so the two
     * always agree.
     */
    private final int choiceCount = 4;

    private final Asset[] shapeAssets = AssetLoader.Shapes.ASSETS;
    private final Asset interrogationAsset = new Asset(getAssetDirectory(), "interrogation");

    private final String instruction = "根据下面图片的规律，找出问号应该对应的图片。";

    /**
     * JSON payload: the two shapes, the two count sequences, the hidden position and the choices.
     */
    public static class MatrixQuestion {
        Pair<Asset, Asset> assets;
        Pair<ExpressionContext, ExpressionContext> data;
        int missingPosition;
        List<GridPosition> choices;
    }

    private Pair<Asset, Asset> assetPair;
    private Pair<ExpressionContext, ExpressionContext> dataPair;
    private int index;
    private List<GridPosition> choices;


    /**
     * Draws a choice as layout.a copies of the first shape followed by layout.b copies of the
     * second, at half scale.
     */
    private HorizontalLayout createRow(GridPosition layout) {
        HorizontalLayout row = new HorizontalLayout();
        for (int i = 0; i < layout.a; i++) {
            row.addChild(QuestionFactory.createScaledSprite(assetPair.first.texture, 0.5F));
        }
        for (int i = 0; i < layout.b; i++) {
            row.addChild(QuestionFactory.createScaledSprite(assetPair.second.texture, 0.5F));
        }
        return row;
    }

    @Override
    public String serialize(String dataJson) {
        JsonValue data = Checks.parse(dataJson);
        // Hidden position, 0 to 2, taken from the argument or drawn at random.
        int missingPosition = data.getInt("missingPosition", ListShuffler.randomInt(3));

        String strPattern = data.getString("pattern", "1+&2!");
        // Pattern parts are separated by "&", and each part is a digit followed by an operator;
        // the default "1+&2!" splits into "1+" and "2!".
        String[] expressionSet = strPattern.split("&");

        int texLength = expressionSet.length;

        SequenceBuilder sequenceBuilder = new SequenceBuilder();

        int[][] sequenceSet = new int[texLength][];
        for (int i = 0; i < texLength; i++) {
            // Subtracting 48, the character code of '0', turns the leading digit into its value,
            // so '2' gives 2; only one digit is read.
            int count = expressionSet[i].charAt(0) - 48;
            char operator = expressionSet[i].charAt(1);
            switch (operator) {
                case '+':
                    sequenceSet[i] = sequenceBuilder.parseSequence("+1", count, 3);
                    break;
                case '-':
                    sequenceSet[i] = sequenceBuilder.parseSequence("-1", count, 3);
                    break;
                case '!':
                    sequenceSet[i] = sequenceBuilder.parseSequence("!", count, 3);
                    break;
            }
        }

        MatrixQuestion matrixQuestion = new MatrixQuestion();

        // Two shapes are taken from the shared shape list, one for each sequence.
        List<Asset> assets = ListUtils.sample(Arrays.asList(shapeAssets), 2);
        Pair<Asset, Asset> assetPair = new Pair<>(assets.get(0), assets.get(1));

        List<ExpressionContext> expressionContextList = new ArrayList<>();
        for (int i = 0; i < texLength; i++) {
            expressionContextList.add(new ExpressionContext(sequenceSet[i]));
        }
        // Shuffling decides which sequence goes with which shape. Only the first two are used, so
        // the pattern needs at least two parts or get(1) fails.
        ListUtils.shuffle(expressionContextList);

        Pair<ExpressionContext, ExpressionContext> data1 = new Pair<>(expressionContextList.get(0), expressionContextList.get(1));

        matrixQuestion.missingPosition = missingPosition;
        matrixQuestion.assets = assetPair;
        matrixQuestion.data = data1;

        GridPosition answer = new GridPosition();
        // The correct counts are the values of both sequences at the hidden position.
        answer.a = data1.first.getValues().get(missingPosition);
        answer.b = data1.second.getValues().get(missingPosition);
        List<Integer> virtualChoiceSet = ListUtils.range(1, 3, true);
        // Every combination of the counts from range(1, 3, true) for the two shapes forms the
        // distractor pool.
        List<GridPosition> choices = GridPosition.combine(virtualChoiceSet, virtualChoiceSet);
        // Replaces answer with the matching pool element so that remove below finds that exact
        // object; if no element matches, answer stays the newly built one.
        for (int i = 0; i < choices.size(); i++) {
            if ((data1.first.getValues().get(missingPosition) == choices.get(i).a) && (data1.second.getValues().get(missingPosition) == choices.get(i).b)) {
                answer = choices.get(i);
                break;
            }
        }

        GridPosition question = answer;
        // When answer is an element of this list, removing it leaves only distractors for
        // createChoices.
        choices.remove(question);

        choices = ChoiceBuilder.build(answer, choices, choiceCount);

        matrixQuestion.choices = choices;

        return new Json().toJson(matrixQuestion, MatrixQuestion.class);
    }

    @Override
    public void deserialize(String json) {
        MatrixQuestion matrixQuestion = new Json().fromJson(MatrixQuestion.class, json);
        assetPair = matrixQuestion.assets;
        dataPair = matrixQuestion.data;
        index = matrixQuestion.missingPosition;
        choices = matrixQuestion.choices;

        setActions(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(QuestionFactory, choiceCount, 3);

        template.setInstruction(getInstruction());

        // The cells become one flat list: for each shown position, the first shape repeated by its
        // count and then the second shape, and a single question mark at the hidden position.
        List<Entity> cellEntities = new ArrayList<>();
        final int CELL_COUNT = 3;
        for (int i = 0; i < CELL_COUNT; i++) {
            if (i != index) {
                for (int j = 0; j < dataPair.first.getValues().get(i); j++) {
                    Entity entity = QuestionFactory.createSprite(assetPair.first.texture);
                    cellEntities.add(entity);
                }

                for (int j = 0; j < dataPair.second.getValues().get(i); j++) {
                    Entity entity = QuestionFactory.createSprite(assetPair.second.texture);
                    cellEntities.add(entity);
                }

            } else {
                Entity entity = QuestionFactory.createSprite(interrogationAsset.texture);
                cellEntities.add(entity);
            }
        }

        for (Entity entity : cellEntities) {
            entity.setGravity(17);
            entity.setMargin(2F);
        }

        // All entities share one 10-column table, so positions are told apart only by their order
        // and can wrap onto a new row.
        final int GRID_COLUMN_COUNT = 10;
        TableLayout cell = QuestionFactory.createTable(cellEntities, GRID_COLUMN_COUNT);

        template.contentPanel.addChild(cell);

        List<EntityGroup> layouts = new ArrayList<>();
        for (GridPosition position : choices) {
            layouts.add(createRow(position));
        }

        for (ChoiceCircleEntity choiceEntity : template.choiceEntities) {
            choiceEntity.setGravity(3);
        }

        template.setChoices(layouts);

        template.choicePanel.setGravity(17);

        return template;
    }
}
