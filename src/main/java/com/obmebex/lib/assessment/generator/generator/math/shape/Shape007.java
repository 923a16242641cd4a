/*
 * Builds a pick-one question about a circle, rectangle or square divided into two, three or four
 * equal parts, and then draws it. serialize picks the division count and the shape, taking each
 * from the qon or at random. It draws the answer from the equal-division pictures for that pair
 * and three more pictures from that shape's set of other pictures, then writes them as JSON with
 * the shape and the count. deserialize restores the choices and builds the title from a shape word
 * and a division word. createTemplate lays the four choices out in a shuffled table, so
 * deserialize has to run before it.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import app.vocabulary.AssetLoader;
import app.vocabulary.Vocabulary;

import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Shape007 extends PickOneGenerator {

    private final String circleType = "circle";
    private final String rectangleType = "rectangle";
    private final String squareType = "square";
    private final String[] shapeTypes = new String[]{circleType, rectangleType, squareType};
    private final int divisionTwo = 2;
    private final int divisionThree = 3;
    private final int divisionFour = 4;
    /**
     * These are the counts used when the qon gives none; a count d selects row d - 2 of the
     * shape's equal-division groups.
     */
    private final Integer[] divisionTypes = new Integer[]{divisionTwo, divisionThree, divisionFour};

    // 圆形等分
    private final Asset[] circleHalfEqual = AssetLoader.loadRange(getAssetDirectory(), "circle/half/equal/%d", 1, 3, true);
    private final Asset[] circleThirdEqual = AssetLoader.loadRange(getAssetDirectory(), "circle/third/equal/%d", 1, 1, true);
    private final Asset[] circleQuarterEqual = AssetLoader.loadRange(getAssetDirectory(), "circle/quarter/equal/%d", 1, 2, true);
    private final Asset[] circleEmpty = new Asset[]{};

    private final Asset[] circleThirdInequal = AssetLoader.loadRange(getAssetDirectory(), "circle/third/inequal/%d", 1, 5, true);
    private final Asset[] circleQuarterInequal = AssetLoader.loadRange(getAssetDirectory(), "circle/quarter/inequal/%d", 1, 2, true);
    // 按照等分子数组呈现

    private Asset[][] circleGroups = new Asset[][]{
            circleHalfEqual, circleThirdEqual, circleQuarterEqual
    };


    // 圆形不等分
    private Set<Asset> circleOthers = new HashSet<>(Arrays.asList(ArrayUtils.flatten(new Asset[][]{circleEmpty, circleThirdInequal, circleQuarterInequal})
    ));

    // 矩形等分
    private final Asset[] rectangleHalfEqual = AssetLoader.loadRange(getAssetDirectory(), "rectangle/half/equal/%d", 1, 3, true);
    private final Asset[] rectangleThirdEqual = AssetLoader.loadRange(getAssetDirectory(), "rectangle/third/equal/%d", 1, 2, true);
    private final Asset[] rectangleQuarterEqual = AssetLoader.loadRange(getAssetDirectory(), "rectangle/quarter/equal/%d", 1, 1, true);

    private final Asset[] rectangleHalfInequal = AssetLoader.loadRange(getAssetDirectory(), "rectangle/half/inequal/%d", 1, 4, true);
    private final Asset[] rectangleThirdInequal = AssetLoader.loadRange(getAssetDirectory(), "rectangle/third/inequal/%d", 1, 3, true);
    private final Asset[] rectangleEmpty = new Asset[]{};

    // 按照等分子数组呈现
    private Asset[][] rectangleGroups = new Asset[][] {
            rectangleHalfEqual, rectangleThirdEqual, rectangleQuarterEqual
    };

    // 矩形不等分
    private Set<Asset> rectangleOthers = new HashSet<>(Arrays.asList(ArrayUtils.flatten(new Asset[][]{rectangleHalfInequal, rectangleThirdInequal, rectangleEmpty
    })));


    // 正方形等分
    private final Asset[] squareHalfEqual = AssetLoader.loadRange(getAssetDirectory(), "square/half/equal/%d", 1, 2, true);
    private final Asset[] squareThirdEqual = AssetLoader.loadRange(getAssetDirectory(), "square/third/equal/%d", 1, 2, true);
    private final Asset[] squareQuarterEqual = AssetLoader.loadRange(getAssetDirectory(), "square/quarter/equal/%d", 1, 4, true);
    private final Asset[] squareHalfInequal = AssetLoader.loadRange(getAssetDirectory(), "square/half/inequal/%d", 1, 3, true);
    private final Asset[] squareThirdInequal = AssetLoader.loadRange(getAssetDirectory(), "square/third/inequal/%d", 1, 3, true);
    private final Asset[] squareQuarterInequal = AssetLoader.loadRange(getAssetDirectory(), "square/quarter/inequal/%d", 1, 2, true);

    // 按照等分子数组呈现
    private Asset[][] squareGroups = new Asset[][] {
            squareHalfEqual, squareThirdEqual, squareQuarterEqual
    };

    // 正方形不等分
    private Set<Asset> squareOthers = new HashSet<>(Arrays.asList(ArrayUtils.flatten(new Asset[][]{squareHalfInequal, squareThirdInequal, squareQuarterInequal})));


    private List<Asset> choices = new ArrayList<>();

    /**
     * Any count other than 2 or 3 falls through to the quarters word.
     */
    private Action divisionLabel(int divisionType) {
        switch (divisionType) {
            case 2:
                return Vocabulary.word_两半;
            case 3:
                return Vocabulary.word_三块;
            default:
                return Vocabulary.word_四块;
        }
    }

    /**
     * Any unknown shape type gets the square word, which matches the default branch in serialize.
     */
    private Action shapeLabel(String shapeType) {
        switch (shapeType) {
            case circleType:
                return Vocabulary.word_圆形;
            case squareType:
                return Vocabulary.word_正方形;
            case rectangleType:
                return Vocabulary.word_长方形;
            default:
                return Vocabulary.word_正方形;
        }
    }

    @Override
    public String serialize(String qon) {
        JsonValue params = Checks.parse(qon);

        // 共有 3种类型： circle, rectangle, square
        // 有3种等分：(1/ 2， 1/ 3, 1/ 4)
        int divisionType = params.getInt("divisionType", ListShuffler.randomElement(divisionTypes));
        String shapeType = params.getString("shapeType", ListShuffler.randomElement(shapeTypes));

        ShapeQuestionData shapeQuestionData = new ShapeQuestionData();
        shapeQuestionData.divisionType = divisionType;
        shapeQuestionData.shapeType = shapeType;

        Asset[] circleSubAssets;

        // Any shapeType other than circle or rectangle takes the square rows here.
        switch (shapeType) {
            case circleType:
                circleSubAssets = circleGroups[divisionType - 2];
                break;
            case rectangleType:
                circleSubAssets = rectangleGroups[divisionType - 2];
                break;
            default:
                circleSubAssets = squareGroups[divisionType - 2];
                break;
        }

        // The answer is one picture from the equal-division row chosen above.
        Asset answer = ListShuffler.randomElement(circleSubAssets);
        List<Asset> others = new ArrayList<>();

        // Only the three named types match in this switch; any other shapeType leaves others as
        // the empty list created above.
        switch (shapeType) {
            case circleType:
                // Three distractors are sampled from the shape's other pictures, with every
                // picture of the chosen equal-division row excluded. For example, a square
                // quarters question gets three pictures from the square's unequal halves, thirds
                // and quarters.
                others = ListUtils.sampleExcluding(new ArrayList<>(circleOthers), 3, Arrays.asList(circleSubAssets));
                break;
            case rectangleType:
                others = ListUtils.sampleExcluding(new ArrayList<>(rectangleOthers), 3, Arrays.asList(circleSubAssets));
                break;
            case squareType:
                others = ListUtils.sampleExcluding(new ArrayList<>(squareOthers), 3, Arrays.asList(circleSubAssets));
                break;
        }

        // The answer goes first, followed by the sampled distractors.
        shapeQuestionData.choices = new ArrayList<>();
        shapeQuestionData.choices.add(answer);
        shapeQuestionData.choices.addAll(others);
        ChoiceChecker.check(shapeQuestionData.choices);

        return new Json().toJson(shapeQuestionData, ShapeQuestionData.class);
    }

    @Override
    public void deserialize(String qon) {
        ShapeQuestionData questionData = new Json().fromJson(ShapeQuestionData.class, qon);
        String shapeType = questionData.shapeType;
        int divisionType = questionData.divisionType;

        this.choices = questionData.choices;

        // The title is built from two words, the shape and the division, both taken from the
        // stored data rather than picked again.
        setTitle(shapeLabel(shapeType), divisionLabel(divisionType));
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate form = new PickOneTemplate(factory);
        form.setTitle(getTitle());

        float padding = 50f;

        List<Entity> choiceFrames = new ArrayList<>();
        for (Asset asset : choices) {
            FrameLayout choiceFrame = new FrameLayout();
            choiceFrame.setGravity(17);

            Entity contentEntity = factory.createEntity(asset.texture);
            contentEntity.setGravity(17);
            choiceFrame.addChild(contentEntity);
            choiceFrame.setMarginLeft(padding);
            choiceFrame.setMarginRight(padding);

            choiceFrames.add(choiceFrame);
        }

        // The shuffled permutation affects only the table's display order; see setChoices below.
        List<Integer> ids = ListUtils.range(0, choices.size());
        ListShuffler.shuffle(ids);
        List<Entity> shuffledFrames = ListUtils.reorder(choiceFrames, ids);

        float choiceSpacing = 50f;
        TableLayout choiceTable = factory.createTable(shuffledFrames, 2, choiceSpacing);
        choiceTable.setGravity(17);
        form.contentPanel.addChild(choiceTable);

        // setChoices receives the unshuffled frames, with the answer at index 0, while the table
        // shows them in shuffled order.
        form.setChoices(choiceFrames);
        form.setChoiceLayout(choiceTable);

        return form;
    }

    /**
     * JSON payload passed from serialize to deserialize. divisionType holds the raw count 2, 3 or
     * 4, not the row index.
     */
    public static class ShapeQuestionData {
        String shapeType;
        int divisionType;
        List<Asset> choices;
    }
}
